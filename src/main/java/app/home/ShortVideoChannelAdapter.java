/*
 * Binds short-video news items to grid cells. Each item's counts are looked up by its id in a map
 * that the adapter shares with its owner.
 */
package app.home;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.main.R;

import java.util.Map;

/**
 * The short videos of a channel in a grid: cover, title and play count (from the shared
 * properties map, filled once the counts arrive).
 */
public class ShortVideoChannelAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    /**
     * The map is held by reference, so entries the owner adds later show only on the next bind;
     * the owner must refresh the list after filling it.
     */
    private final Map<String, NewsPropertiesBean> propertiesMap;

    public ShortVideoChannelAdapter(Map<String, NewsPropertiesBean> propertiesMap) {
        super(R.layout.item_short_video_channel);
        this.propertiesMap = propertiesMap;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewsItemBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        NewsPropertiesBean properties = propertiesMap.get(item.getId());
        // A missing entry writes an empty string, so a recycled cell never keeps another video's
        // count; otherwise the read count is followed by a fixed suffix.
        holder.setText(R.id.tv_count, properties == null ? "" : properties.getReadCount() + "次播放");
        ImageView cover = holder.getView(R.id.iv_cover);
        Glide.with(cover).load(item.getMCoverImg_s()).into(cover);
    }
}
