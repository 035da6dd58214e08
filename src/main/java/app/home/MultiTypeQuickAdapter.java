/*
 * Binds live items to the item_video_live row. It writes the title and loads the cover link
 * through ImageLoader with the adapter's context, not through Glide directly.
 */
package app.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.main.R;

import app.util.ImageLoader;

/**
 * List of lives: one row per live with its cover and title.
 */
public class MultiTypeQuickAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {

    public MultiTypeQuickAdapter() {
        super(R.layout.item_video_live);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveNewBean item) {
        // Title and cover are rewritten on every bind, so a recycled row never keeps the previous
        // live's values.
        holder.setText(R.id.tv_title, item.getTitle());
        ImageView cover = holder.getView(R.id.iv_cover);
        ImageLoader.with(getContext()).load(item.getCoverImg()).into(cover);
    }
}
