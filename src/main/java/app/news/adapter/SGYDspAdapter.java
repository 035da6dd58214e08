/*
 * Binds news items to the item_leader_live row and takes its first list from the constructor. Each
 * bind writes the title and loads the getMCoverImg_s link with Glide bound to the view.
 */
package app.news.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.R;

import java.util.List;

/**
 * The short videos of the home video block: cover and title of each.
 */
public class SGYDspAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public SGYDspAdapter(List<NewsItemBean> data) {
        // The given list becomes the adapter's starting data; later changes go through the base
        // adapter's list methods.
        super(R.layout.item_leader_live, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewsItemBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        ImageView cover = holder.getView(R.id.iv_cover);
        Glide.with(cover).load(item.getMCoverImg_s()).into(cover);
    }
}
