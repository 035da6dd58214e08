/*
 * Binds one private letter sent to a media account: the sender's portrait and name, the letter's
 * time and text, and a status line. The status line shows the reply count when there are replies
 * and the unanswered text otherwise.
 */
package com.dravator.basic.subscribe.holder;

import android.text.TextUtils;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.QueryMessageByMediaListBean;
import com.dravator.basic.subscribe.R;

import app.config.DateUtils2;
import subscribe.adapter.ChangeMediaContentAdapter;

/**
 * Binds one row of a media account's private letters: the sender, the letter, its time and the
 * number of replies.
 */
public class QueryGiveMessageByMediaHolder extends BaseNewsHolder<ChangeMediaContentAdapter, XYBaseViewHolder, QueryMessageByMediaListBean> {

    public QueryGiveMessageByMediaHolder(ChangeMediaContentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, QueryMessageByMediaListBean item, int position) {
        // A null or empty portrait URL shows the circular placeholder instead of loading an image.
        if (!TextUtils.isEmpty(item.getUserPortrait())) {
            holder.setHeadImgCircle(R.id.iv_quest_img, item.getUserPortrait());
        } else {
            holder.setImgViewResource(R.id.iv_quest_img, R.drawable.ic_circle_replace);
        }
        holder.getTextView(R.id.tv_quest_name).setText(item.getUserName());
        holder.getTextView(R.id.tv_quest_time).setText(DateUtils2.formatTime(item.getCreateTime(), false));
        holder.getTextView(R.id.qa_personal_content).setText(item.getContent());
        // Any count above zero is formatted into string_replied; for example, 3 gives the replied
        // text with 3. A count of zero or less shows string_unanswered.
        holder.getTextView(R.id.qa_status).setText(item.getReplyCount() > 0
                ? holder.getContext().getString(R.string.string_replied, item.getReplyCount())
                : holder.getContext().getString(R.string.string_unanswered));
    }
}
