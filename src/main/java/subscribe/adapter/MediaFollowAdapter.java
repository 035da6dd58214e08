/*
 * Shows followed media entries in one layout with a single holder, keying each item by its id and
 * giving every item type 1, the type registered in the constructor.
 */
package subscribe.adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.holder.MediaFollowItemHolder;

public class MediaFollowAdapter extends MultiItemAdapter<SubscribeBean, XYBaseViewHolder> {

    public MediaFollowAdapter(Context context) {
        super(context);
        registerItemType(1, R.layout.item_media_follow, MediaFollowItemHolder.class);
    }

    @Override
    public String getItemKey(SubscribeBean subscribeBean) {
        return subscribeBean.getId();
    }

    @Override
    public int getItemType(SubscribeBean subscribeBean) {
        return 1;
    }
}
