/*
 * Binds push message rows. An empty title hides the title view, and the time shown depends on
 * whether the push was scheduled.
 */
package adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;
import com.dravator.basic.me.R;

public class PushMessageAdapter extends BaseQuickAdapter<PushMsgChildEntity, BaseViewHolder> {
    public PushMessageAdapter() {
        super(R.layout.list_item_push_message);
    }

    @Override
    public void convert(BaseViewHolder helper, PushMsgChildEntity item) {

        if (TextUtils.isEmpty(item.getTitle())) {
            // Clearing the text as well as hiding the view means a recycled row shows no stale
            // title.
            helper.setText(R.id.tv_push_title, "");
            helper.setGone(R.id.tv_push_title, true);
        } else {
            helper.setText(R.id.tv_push_title, item.getTitle());
            helper.setGone(R.id.tv_push_title, false);
        }


        // Timed pushes (flag 1) show the scheduled time; any other flag value shows the creation
        // time.
        if (item.getIsTiming() == 1) {
            helper.setText(R.id.tv_push_msg_time, item.getTiming());
        } else {
            helper.setText(R.id.tv_push_msg_time, item.getCreatetime());
        }
    }
}
