/*
 * Binds pop-up activity lists in which every item has the same kind: the activityType field picks
 * both the view type and the result class that keys are read from, so setActivityType must run
 * before items are bound.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.ActivityHolder;
import com.dravator.basic.core.holder.ActivityRftHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.live.LiveActivityListResult;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;

public class ActivityAdapter<T> extends MultiItemAdapter<T, XYBaseViewHolder> {
    public int activityType;

    public ActivityAdapter(Context context) {
        super(context);
        // Types 1 and 2 share one layout and differ only in holder class; type 1 pairs with live
        // activity results and type 2 with Rft activity results.
        registerItemType(1, R.layout.item_pop_activity, ActivityHolder.class);
        registerItemType(2, R.layout.item_pop_activity, ActivityRftHolder.class);
    }

    @Override
    public int getItemType(T item) {
        return activityType;
    }

    @Override
    public String getItemKey(T item) {
        // The cast follows activityType rather than the item itself, so a list holding the other
        // result class throws ClassCastException; any type other than 1 or 2 yields a null key.
        if (activityType == 1) {
            LiveActivityListResult result = (LiveActivityListResult) item;
            return result.getActivityId();
        }
        if (activityType == 2) {
            RftActivityListResult result = (RftActivityListResult) item;
            return result.getActivityId();
        }
        return null;
    }


    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }
}
