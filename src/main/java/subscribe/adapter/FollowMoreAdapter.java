/*
 * Shows subscription entries in one layout and holder, keyed by each entry's id. It also carries a
 * column count given at construction and a group id that holders or callers can read.
 */
package subscribe.adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.holder.FollowMoreItemHolder;

public class FollowMoreAdapter extends MultiItemAdapter<SubscribeBean, XYBaseViewHolder> {

    public int columns;
    public String groupId;

    public FollowMoreAdapter(Context context, int columns) {
        super(context);
        this.columns = columns;
        registerItemType(1, R.layout.item_subs_more, FollowMoreItemHolder.class);
    }

    @Override
    public int getItemType(SubscribeBean subscribeBean) {
        return 1;
    }

    @Override
    public String getItemKey(SubscribeBean subscribeBean) {
        // The entry id serves as the item key, so entries with equal ids share a key.
        return subscribeBean.getId();
    }

    public String getGroupId() {
        return groupId;
    }

}
