/*
 * Lists leave-message beans in a single row type, type 0, with the item_leave_message layout and
 * LeaveMessageHolder, and keys each row by the bean's id.
 */
package adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.LeaveMessageBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.LeaveMessageHolder;

public class LeaveMessageAdapter extends MultiItemAdapter<LeaveMessageBean, XYBaseViewHolder> {

    public LeaveMessageAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_leave_message, LeaveMessageHolder.class);
    }

    @Override
    public int getItemType(LeaveMessageBean data) {
        return 0;
    }

    @Override
    public String getItemKey(LeaveMessageBean data) {
        // This dereferences the bean, so a null entry fails here.
        return data.getId();
    }
}
