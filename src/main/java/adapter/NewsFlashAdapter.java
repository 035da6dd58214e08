package adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

import app.news.adapter.BaseItemAdapter;

import app.banner.BannerViewHolder;
import app.banner.BaseBannerAdapter;
import app.util.ImageLoader;

/**
 * Pages of the news-flash carousel: cover, title and time of one news item. videoTag names the
 * screen whose video player these pages use.
 */
public class NewsFlashAdapter extends BaseBannerAdapter<NewsItemBean> {

    public final String videoTag;

    public NewsFlashAdapter(List<NewsItemBean> list, String videoTag) {
        super(R.layout.item_news_flash_card, list);
        this.videoTag = videoTag;
    }

    /** The news-flash screen's list: the same rows, paged in by setItems. */
    public NewsFlashAdapter(Context context) {
        this(new ArrayList<>(), null);
    }

    /** Page 1 (clear) replaces the rows, later pages append. */
    public void setItems(boolean clear, List<NewsItemBean> items) {
        if (clear) {
            data.clear();
        }
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<NewsItemBean> getItems() {
        return data;
    }

    public void setItemClickListener(BaseItemAdapter.OnItemClickListener2<NewsItemBean> listener) {
        setOnItemClickListener((item, position) -> listener.itemClick(position, item, null));
    }

    @Override
    public void convert(@NonNull BannerViewHolder holder, NewsItemBean item) {
        ImageView cover = holder.itemView.findViewById(R.id.iv_cover);
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        TextView time = holder.itemView.findViewById(R.id.tv_time);
        title.setText(item.getTitle());
        time.setText(item.getPublishTime());
        ImageLoader.loadImage(0, holder.itemView.getContext(), cover, item.getMCoverImg_s(),
                R.drawable.vc_default_image_4_3, R.drawable.vc_default_image_4_3);
    }
}
