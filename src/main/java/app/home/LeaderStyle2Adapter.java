/*
 * Lists leader entries with two layouts. The entry at index 0 of the adapter data gets the larger
 * layout registered as type 0, and every other entry gets the type-1 layout.
 */
package app.home;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.LeaderStyle2ItemHolder;
import com.dravator.basic.main.holder.LeaderStyle2MaxItemHolder;

public class LeaderStyle2Adapter extends MultiItemAdapter<LeaderBean, XYBaseViewHolder> {
    public LeaderStyle2Adapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_max_leader_style2, LeaderStyle2MaxItemHolder.class);
        registerItemType(1, R.layout.item_other_leader_style2, LeaderStyle2ItemHolder.class);
    }

    @Override
    public String getItemKey(LeaderBean item) {
        return null;
    }

    @Override
    public int getItemType(LeaderBean item) {
        // indexOf matches by equals, so a later entry that equals the first one also gets type 0.
        // A list with a single entry shows only the large layout.
        if (getData().indexOf(item) == 0) {
            return 0; // 第一个 item 使用较大的布局
        }
        return 1;
    }
}
