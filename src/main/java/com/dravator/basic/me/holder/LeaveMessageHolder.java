/*
 * Binds one letter from a LeaveMessageBean, placing the reply count into a string resource and
 * passing the creation time through DateUtils2.formatTime.
 */
package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.LeaveMessageBean;
import com.dravator.basic.me.R;

import adapter.LeaveMessageAdapter;
import app.config.DateUtils2;

/**
 * One letter of the user: the account written to, the letter, how many replies came and the time.
 */
public class LeaveMessageHolder extends BaseNewsHolder<LeaveMessageAdapter, XYBaseViewHolder, LeaveMessageBean> {

    public LeaveMessageHolder(LeaveMessageAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LeaveMessageBean data, int position) {
        holder.setText(R.id.tv_media_name, data.getMediaName());
        holder.setText(R.id.tv_content, data.getContent());
        // The count is formatted into me_letter_replies, so a letter with 0 replies still shows
        // the text with a zero instead of hiding it.
        holder.setText(R.id.tv_reply, holder.getContext().getString(R.string.me_letter_replies, data.getReplyCount()));
        holder.setText(R.id.tv_time, DateUtils2.formatTime(data.getCreateTime(), false));
    }
}
