/*
 * Binds one stage row; the stage number comes from the adapter position, not from the exam data.
 */
package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ExamBean;
import com.dravator.basic.me.R;

import adapter.ExamAdapter;

/**
 * One stage of the stage answering, numbered in list order, with its title.
 */
public class ExamBarrierListHolder extends BaseNewsHolder<ExamAdapter, XYBaseViewHolder, ExamBean> {

    public ExamBarrierListHolder(ExamAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ExamBean data, int position) {
        // The position is zero-based, so the first row (position 0) reads as stage 1 in
        // me_exam_stage_format.
        holder.setText(R.id.tv_exam_title, holder.getContext().getString(R.string.me_exam_stage_format, position + 1, data.getTitle()));
    }
}
