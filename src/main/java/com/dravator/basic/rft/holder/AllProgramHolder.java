package com.dravator.basic.rft.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;

import app.rft.adapter.AllProgramAdapter;

/**
 * A programme of a channel's full list, in the one-photo-left news row: cover and name.
 */
public class AllProgramHolder extends BaseNewsHolder<AllProgramAdapter, XYBaseViewHolder, ProgramBean> {

    public AllProgramHolder(AllProgramAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ProgramBean item, int position) {
        holder.setImgView(R.id.iv_news_pic, item.getCover());
        holder.getTextView(R.id.tv_news_title).setText(item.getProgramName());
    }
}
