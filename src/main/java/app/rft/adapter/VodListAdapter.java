/*
 * Feeds ProgramBean items to a multi-type list with one view type, 1, bound to rft_vod_list_item
 * and RftVodListHolder.
 */
package app.rft.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.holder.RftVodListHolder;

import app.news.adapter.MultiItemAdapter;

public class VodListAdapter extends MultiItemAdapter<ProgramBean, XYBaseViewHolder> {

    public VodListAdapter(Context context) {
        super(context);

        registerItemType(1, R.layout.rft_vod_list_item, RftVodListHolder.class);
    }

    @Override
    public String getItemKey(ProgramBean programBean) {
        // Uses the program id as the item key; a null bean would throw NullPointerException here.
        return programBean.getId();
    }

    @Override
    public int getItemType(ProgramBean programBean) {
        return 1;
    }
}
