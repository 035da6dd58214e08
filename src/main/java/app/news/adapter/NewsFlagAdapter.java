/*
 * A NewsListAdapter whose isLinkItem returns true for every item.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NewsFlagAdapter extends NewsListAdapter {
    public NewsFlagAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isLinkItem(NewsItemBean item) {
        return true;
    }

}
