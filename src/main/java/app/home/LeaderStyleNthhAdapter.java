/*
 * Lists leader entries with a single item layout. Every entry is type 1 and uses the Nthh holder,
 * and no entry supplies an item key.
 */
package app.home;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderStyleNthhItemHolder;

public class LeaderStyleNthhAdapter extends MultiItemAdapter<LeaderBean, XYBaseViewHolder> {
    public LeaderStyleNthhAdapter(Context context) {
        super(context);
        registerItemType(1, R.layout.item_leader_style_nthh, LeaderStyleNthhItemHolder.class);

    }


    @Override
    public String getItemKey(LeaderBean item) {
        return null;
    }

    /**
     * This constant matches the only type registered in the constructor, so every row is created
     * from item_leader_style_nthh.
     */
    @Override
    public int getItemType(LeaderBean item) {
        return 1;
    }
}
