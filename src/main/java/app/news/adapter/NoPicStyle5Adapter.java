/*
 * A NewsListAdapter variant that renders every item with the style-5 no-picture layout under type
 * 4. It also holds a showExtra flag that callers set and read.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsNoPicTopStyle5Holder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NoPicStyle5Adapter extends NewsListAdapter {
    public NoPicStyle5Adapter(Context context) {
        super(context);
        registerItemType(4, R.layout.news_item_no_pic_top_style5, NewsNoPicTopStyle5Holder.class);
    }

    @Override
    public int getItemType(NewsItemBean item) {
        // Every item gets type 4, the only type this adapter registers.
        return 4;
    }

    public boolean showExtra;

    public void setShowExtra(boolean showExtra) {
        this.showExtra = showExtra;
    }

    public boolean getShowExtra() {
        return showExtra;
    }

}
