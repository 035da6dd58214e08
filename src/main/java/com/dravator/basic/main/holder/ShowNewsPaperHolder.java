/*
 * Binds one newspaper period to a grid cell: it sizes the cover image view to the grid ratio,
 * loads the period image into it with the same default drawable passed in both drawable slots, and
 * sets the period name.
 */
package com.dravator.basic.main.holder;

import app.home.NewsPaperAdapter;
import app.util.ImageLoader;
import app.util2.ImageSizer;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.main.R;

public class ShowNewsPaperHolder extends BaseNewsHolder<NewsPaperAdapter, XYBaseViewHolder, LastPeriodBean> {

    public ShowNewsPaperHolder(NewsPaperAdapter parentAdapter) {
        super(parentAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LastPeriodBean data, int position) {
        // Sizing is applied first to the same image view that the loader fills on the next line.
        ImageSizer.getInstance().setGridImageRatio(holder.getContext(), holder.getImageView(R.id.iv_read_pic));
        ImageLoader.loadWithPlaceholder(5, holder.getContext(), holder.getImageView(R.id.iv_read_pic), data.getPeriodImg(), R.drawable.vc_default_image_4_3, R.drawable.vc_default_image_4_3);
        holder.setText(R.id.tv_name, data.getName());
    }

}
