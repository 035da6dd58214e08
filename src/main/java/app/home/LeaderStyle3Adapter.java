/*
 * Lists leader entries in the style-3 look. The first entry of the adapter data is drawn with the
 * larger type-0 layout, and every following entry uses the type-1 layout.
 */
package app.home;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderStyle3ItemHolder;
import com.dravator.basic.main.holder.LeaderStyle3MaxItemHolder;

public class LeaderStyle3Adapter extends MultiItemAdapter<LeaderBean, XYBaseViewHolder> {
    public LeaderStyle3Adapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_max_leader_style3, LeaderStyle3MaxItemHolder.class);
        registerItemType(1, R.layout.item_other_leader_style3, LeaderStyle3ItemHolder.class);

    }


    @Override
    public String getItemKey(LeaderBean item) {
        return null;
    }

    @Override
    public int getItemType(LeaderBean item) {
        // Each call scans the data list from its start to find the item. For example, three
        // entries at indices 0, 1 and 2 come out as types 0, 1 and 1.
        if (getData().indexOf(item) == 0) {
            return 0;
        }
        return 1;
    }
}
