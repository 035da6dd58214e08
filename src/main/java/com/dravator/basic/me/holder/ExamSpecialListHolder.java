/*
 * Binds an ExamSpecialBean's title into the shared exam row layout.
 */
package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ExamSpecialBean;
import com.dravator.basic.me.R;

import adapter.ExamAdapter;

/**
 * One special exam: its title.
 */
public class ExamSpecialListHolder extends BaseNewsHolder<ExamAdapter, XYBaseViewHolder, ExamSpecialBean> {

    public ExamSpecialListHolder(ExamAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ExamSpecialBean data, int position) {
        holder.setText(R.id.tv_exam_title, data.getTitle());
        // The time field is blanked, because a recycled row of this layout could otherwise keep an
        // earlier exam's time.
        holder.setText(R.id.tv_exam_time, "");
    }
}
