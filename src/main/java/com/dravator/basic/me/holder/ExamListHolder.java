/*
 * Shows an ExamBean's title and its end time, as given, in the exam row.
 */
package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ExamBean;
import com.dravator.basic.me.R;

import adapter.ExamAdapter;

/**
 * One exam of the fixed or random answering: its title and closing time.
 */
public class ExamListHolder extends BaseNewsHolder<ExamAdapter, XYBaseViewHolder, ExamBean> {

    public ExamListHolder(ExamAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ExamBean data, int position) {
        holder.setText(R.id.tv_exam_title, data.getTitle());
        // The end time is set as the bean's text with no formatting, unlike the rows that pass
        // their times through DateUtils2.
        holder.setText(R.id.tv_exam_time, data.getEndTime());
    }
}
