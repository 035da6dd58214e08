package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.AnswerBean;
import com.dravator.basic.me.R;

import adapter.AnswerAdapter;
import app.config.DateUtils2;

/**
 * One question of the user: the account asked, the question, the account's first answer (or that
 * none came yet) and the time.
 */
public class AnswerHolder extends BaseNewsHolder<AnswerAdapter, XYBaseViewHolder, AnswerBean> {

    public AnswerHolder(AnswerAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, AnswerBean data, int position) {
        holder.setText(R.id.tv_media_name, data.getMediaName());
        holder.setText(R.id.tv_content, data.getContent());
        boolean answered = data.getList() != null && !data.getList().isEmpty();
        holder.setText(R.id.tv_reply, answered ? data.getList().get(0).getContent() : holder.getContext().getString(R.string.me_not_answered));
        holder.setText(R.id.tv_time, DateUtils2.formatTime(data.getCreateTime(), false));
    }
}
