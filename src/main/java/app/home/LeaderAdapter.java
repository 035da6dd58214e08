package app.home;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderItemHolder;

public class LeaderAdapter extends MultiItemAdapter<LeaderBean, XYBaseViewHolder> {
    public LeaderAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_max_leader, LeaderItemHolder.class);
        registerItemType(1, R.layout.item_other_leader, LeaderItemHolder.class);
    }


    @Override
    public String getItemKey(LeaderBean item) {
        // A null key for every item.
        return null;
    }

    @Override
    public int getItemType(LeaderBean item) {
        // Only the first item in getData() uses the large leader layout. The rest use the other layout.
        // indexOf finds the first equal item, so an item equal to the first one also gets type 0.
        if (getData().indexOf(item) == 0) {
            return 0;
        }
        return 1;
    }
}
