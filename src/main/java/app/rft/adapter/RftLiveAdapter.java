/*
 * Shows RTFLiveBean items in one layout bound by RftLiveHolder, keyed by item id.
 */
package app.rft.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.holder.RftLiveHolder;

import app.news.adapter.MultiItemAdapter;

public class RftLiveAdapter extends MultiItemAdapter<RTFLiveBean, XYBaseViewHolder> {

    public static final int LAYOUT_ID_HOR = 1;

    public RftLiveAdapter(Context context) {
        super(context);
        registerItemType(LAYOUT_ID_HOR, R.layout.rft_live_item, RftLiveHolder.class);
    }

    @Override
    public int getItemType(RTFLiveBean item) {
        return LAYOUT_ID_HOR;
    }

    @Override
    public String getItemKey(RTFLiveBean item) {
        // The item id serves as the key.
        return item.getId();
    }

}
