/*
 * Binds one score record of an ExamScoreListBean to the exam row layout, which has a score field.
 */
package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ExamScoreListBean;
import com.dravator.basic.me.R;

import adapter.ExamAdapter;

/**
 * One answer record: the exam, the score won and when.
 */
public class ExamScoreListHolder extends BaseNewsHolder<ExamAdapter, XYBaseViewHolder, ExamScoreListBean.ScoreBean> {

    public ExamScoreListHolder(ExamAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ExamScoreListBean.ScoreBean data, int position) {
        holder.setText(R.id.tv_exam_title, data.getTitle());
        // The score is turned into a string first, because an int passed to setText is taken as a
        // string resource id, as IntegralTaskHolder relies on.
        holder.setText(R.id.tv_exam_score, String.valueOf(data.getScore()));
        holder.setText(R.id.tv_exam_time, data.getCreatetime());
    }
}
