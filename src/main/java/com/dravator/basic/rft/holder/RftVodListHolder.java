/*
 * Binds a ProgramBean into a grid cell by filtering and sizing its image through ImageSizer to
 * 16:9, loading the cover and showing the program name.
 */
package com.dravator.basic.rft.holder;

import android.widget.ImageView;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;

import app.util2.ImageSizer;

import app.rft.adapter.VodListAdapter;

public class RftVodListHolder extends BaseNewsHolder<VodListAdapter, XYBaseViewHolder, ProgramBean> {

    /**
     * Reassigned on each bind, so it holds only the last bound cell's image.
     */
    ImageView iv;

    public RftVodListHolder(VodListAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ProgramBean item, int position) {
        iv = holder.getImageView(R.id.iv_img);
        //设置滤镜
        iv.setColorFilter(1);
        // The ratio is applied before the cover is requested, so the image view already has its
        // size when the load starts.
        ImageSizer.getInstance().setRatioByColumns(holder.getContext(), iv, 2, "16:9", 20);
        holder.setImgView(R.id.iv_img, item.getCover());
        holder.setText(R.id.tv_name, item.getProgramName());
    }
}
