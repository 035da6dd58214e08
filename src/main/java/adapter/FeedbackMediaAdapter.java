/*
 * Shows each attachment of a feedback as one grid cell, with Glide loading its path into iv_media.
 */
package adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.feedback.FeedbackBean;
import com.dravator.basic.me.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures attached to one feedback, in a grid.
 */
public class FeedbackMediaAdapter extends BaseQuickAdapter<FeedbackBean.AttachBean, BaseViewHolder> {

    public FeedbackMediaAdapter() {
        super(R.layout.item_feedback_media);
    }

    public void setData(List<FeedbackBean.AttachBean> attachList) {
        // Copies the given list, so later changes to the caller's list do not change the shown
        // rows; a null list throws NullPointerException here.
        setList(new ArrayList<>(attachList));
    }

    @Override
    public void convert(BaseViewHolder helper, FeedbackBean.AttachBean item) {
        Glide.with(getContext()).load(item.getPath()).into((ImageView) helper.getView(R.id.iv_media));
    }
}
