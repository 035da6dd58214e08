/*
 * Multi-type adapter for burst and shot lists. BurstBean items always use type 1, and every other
 * item takes the adapter-wide viewType, so one list shows either MyShotHolder rows (type 2) or
 * ShotListHolder video rows (type 3) beside any burst beans. Rows are keyed by the BurstBean or
 * ShotBean id.
 */
package adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.burst.BurstBean;
import com.dravator.basic.dao.model.response.shot.ShotBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.BurstListHolder;
import com.dravator.basic.me.shot.MyShotHolder;
import com.dravator.basic.me.shot.ShotListHolder;

public class BurstAdapter<T> extends MultiItemAdapter<T, XYBaseViewHolder> {

    public boolean filtering;
    public String keyword;
    /**
     * This starts at 0, which is not among the types registered in the constructor, so set it to 2
     * or 3 before non-BurstBean items are shown.
     */
    public int viewType;

    public BurstAdapter(Context context) {
        super(context);
        registerItemType(1, R.layout.item_burst_bean, BurstListHolder.class);
        registerItemType(2, R.layout.item_burst_bean, MyShotHolder.class);
        registerItemType(3, R.layout.item_shot_video, ShotListHolder.class);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemType(T t) {
        if (t instanceof BurstBean) {
            return 1;
        }
        return viewType;
    }

    public boolean isFiltering() {
        return filtering;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String getItemKey(T data) {
        if (data instanceof BurstBean){
            return ((BurstBean) data).getId();

        }
        if (data  instanceof ShotBean){
            return ((ShotBean) data).getId();

        }
        // Items of any other class get a null key.
        return null;
    }
}
