package subscription;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.subscribe.R;

/**
 * The media accounts of a style card or a search, one row each (a NewsItemBean holding its
 * SubscribeBean); the searched keyword is marked in the names.
 */
public class SubscribeListAdapter extends MultiItemAdapter<NewsItemBean, XYBaseViewHolder> {

    public final int style;
    public String keyword;

    public SubscribeListAdapter(Context context, int style) {
        super(context);
        this.style = style;
        registerItemType(1, R.layout.item_subs_more, SubscribeListItemHolder.class);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemType(NewsItemBean item) {
        return 1;
    }

    @Override
    public String getItemKey(NewsItemBean item) {
        return String.valueOf(item.getId());
    }
}
