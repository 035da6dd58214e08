/*
 * Fills one item_header_leader_topic cell per NewsItemBean: the title goes into tv_title and the
 * carousel image into iv_img.
 */
package adapters;

import android.text.Html;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The leader topics of a channel header: cover and title of each topic.
 */
public class HeaderLeaderTopicAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public HeaderLeaderTopicAdapter(List<NewsItemBean> data) {
        // Copies the given list, so the caller's list is not shared with the adapter; a null list
        // gives an empty one.
        super(R.layout.item_header_leader_topic, data == null ? new ArrayList<>() : new ArrayList<>(data));
    }

    public void setNewData(List<NewsItemBean> data) {
        setList(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewsItemBean item) {
        // A null title shows empty text; any other title is parsed as HTML, so tags in it are
        // rendered rather than shown.
        holder.setText(R.id.tv_title, item.getTitle() == null ? "" : Html.fromHtml(item.getTitle()));
        // The 16:9 placeholder stays in iv_img until the carousel image has loaded.
        Glide.with(holder.itemView).load(item.getCarouselImg()).placeholder(R.drawable.vc_default_image_16_9)
                .into((android.widget.ImageView) holder.getView(R.id.iv_img));
    }
}
