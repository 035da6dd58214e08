/*
 * Points list that mixes two item classes: IntegralDetailResponse rows use the detail layout with
 * IntegralHolder (type 0), and IntegralTaskBean rows use the task layout with IntegralTaskHolder
 * (type 1).
 */
package adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.integral.IntegralDetailResponse;
import com.dravator.basic.dao.model.response.integral.IntegralTaskBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.IntegralHolder;
import com.dravator.basic.me.holder.IntegralTaskHolder;

public class IntegralAdapter<T> extends MultiItemAdapter<T, XYBaseViewHolder> {

    public IntegralAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_integral_detail, IntegralHolder.class);
        registerItemType(1, R.layout.item_integral_task, IntegralTaskHolder.class);
    }

    @Override
    public int getItemType(T t) {
        if (t instanceof IntegralDetailResponse){
            return 0;
        } else if (t instanceof IntegralTaskBean){
            return 1;
        }
        // Items of any other class fall back to the detail row type.
        return 0;
    }

    @Override
    public String getItemKey(T data) {
        // Every item shares the same empty-string key.
        return "";
    }
}
