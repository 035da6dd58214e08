/*
 * Channel list adapter with a single item type: type 0 maps to the channel item layout and
 * ChannelItemHolder, and every item reports type 0.
 */
package app.home;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ChannelItemHolder;

public class ChannelAdapter extends MultiItemAdapter<ChannelBean, XYBaseViewHolder> {

    public ChannelAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.news_item_channel,
                ChannelItemHolder.class);
    }

    @Override
    public String getItemKey(ChannelBean item) {
        // No key is supplied for any item.
        return null;
    }

    @Override
    public int getItemType(ChannelBean item) {
        return 0;
    }
}
