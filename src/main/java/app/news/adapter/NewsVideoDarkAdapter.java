/*
 * A NewsListAdapter variant that binds every item as type 109 with a dark video layout and swaps
 * the like icons for dark versions. Child clicks are ignored through an empty override. A
 * showExtra flag is stored for callers to set and read.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsVideoDarkHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * description:视频列表Adapter
 */
public class NewsVideoDarkAdapter extends NewsListAdapter {
    public NewsVideoDarkAdapter(Context context) {
        super(context);
        registerItemType(109, R.layout.item_video_list_dark, NewsVideoDarkHolder.class);
    }

    @Override
    public Drawable getLikeIcon() {
        // Uses the context field held by the superclass.
        return ContextCompat.getDrawable(context, R.drawable.ic_video_dark_praise);
    }

    @Override
    public Drawable getLikedIcon() {
        return ContextCompat.getDrawable(context, R.drawable.ic_video_dark_praise_select);
    }

    public boolean showExtra;

    public void setShowExtra(boolean showExtra) {
        this.showExtra = showExtra;
    }

    public boolean getShowExtra() {
        return showExtra;
    }

    /**
     * Left empty, so child-view clicks on these rows trigger nothing.
     */
    @Override
    public void setOnItemChildClick(View view, int position) {

    }

    @Override
    public int getItemType(NewsItemBean item) {
        // Every item gets type 109, whatever its content.
        return 109;
    }

    @Override
    public String getItemKey(NewsItemBean item) {
        return super.getItemKey(item);
    }
}
