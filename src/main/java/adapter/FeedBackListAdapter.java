/*
 * Fills one item_feedback_list row per FeedbackBean with the content, the creation time and a
 * reply-status label.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.feedback.FeedbackBean;
import com.dravator.basic.me.R;

/**
 * The user's feedback list: the text, its time and whether it was replied to.
 */
public class FeedBackListAdapter extends BaseQuickAdapter<FeedbackBean, BaseViewHolder> {

    public FeedBackListAdapter() {
        super(R.layout.item_feedback_list);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedbackBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreatetime());
        // Only replyStatus 1 shows the replied text; any other value, such as 0, shows the
        // not-replied text.
        helper.setText(R.id.tv_status, item.getReplyStatus() == 1 ? R.string.me_reply : R.string.me_not_reply);
    }
}
