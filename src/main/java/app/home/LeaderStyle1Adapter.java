/*
 * Lists leader entries with a single item layout: every entry reports type 1, which is the only
 * type registered, so each row uses the style-1 holder and no entry supplies an item key.
 */
package app.home;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderStyle1ItemHolder;

public class LeaderStyle1Adapter extends MultiItemAdapter<LeaderBean, XYBaseViewHolder> {
    public LeaderStyle1Adapter(Context context) {
        super(context);
        registerItemType(1, R.layout.item_leader_style1, LeaderStyle1ItemHolder.class);
    }


    @Override
    public String getItemKey(LeaderBean item) {
        return null;
    }

    @Override
    public int getItemType(LeaderBean item) {
        return 1;
    }
}
