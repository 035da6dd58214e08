/*
 * A NewsListAdapter variant that renders every item with the style-8 no-picture layout under type
 * 4. Its showExtra flag has a setter, and the flag is read through the public field.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsNoPicTopStyle8Holder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NoPicStyle8Adapter extends NewsListAdapter {
    public NoPicStyle8Adapter(Context context) {
        super(context);
        registerItemType(4, R.layout.news_item_no_pic_top_style8, NewsNoPicTopStyle8Holder.class);
    }

    @Override
    public int getItemType(NewsItemBean item) {
        return 4;
    }

    public boolean showExtra;

    public void setShowExtra(boolean showExtra) {
        this.showExtra = showExtra;
    }

}
