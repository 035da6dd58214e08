/*
 * Binds message rows on the push message layout: the content goes into the title view and the
 * creation time into the time view.
 */
package adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.user.TranslationMsgListBean;
import com.dravator.basic.me.R;

public class TranslationMsgAdapter extends BaseQuickAdapter<TranslationMsgListBean, BaseViewHolder> {
    public TranslationMsgAdapter() {
        super(R.layout.list_item_push_message);
    }

    @Override
    public void convert(BaseViewHolder helper, TranslationMsgListBean item) {
        // Empty or null content writes an empty string, but unlike push rows the title view stays
        // visible.
        if (TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tv_push_title, "");
        } else {
            helper.setText(R.id.tv_push_title, item.getContent());
        }

        helper.setText(R.id.tv_push_msg_time, item.getCreateTime());
    }
}
