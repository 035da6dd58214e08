/*
 * Fills a live channel row with its small cover, a title and the name of the programme now on air.
 */
package com.dravator.basic.rft.holder;

import android.text.TextUtils;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;

import app.rft.adapter.RftLiveAdapter;

/**
 * A live radio/TV channel: its cover, its name and the programme on air.
 */
public class RftLiveHolder extends BaseNewsHolder<RftLiveAdapter, XYBaseViewHolder, RTFLiveBean> {

    public RftLiveHolder(RftLiveAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, RTFLiveBean item, int position) {
        holder.setImgView(R.id.iv_cover, item.getCoverImg_s());
        // The title falls back to the channel name when getTitle is null or empty; for example, an
        // empty title with the channel name "News 1" shows "News 1".
        holder.getTextView(R.id.tv_title).setText(TextUtils.isEmpty(item.getTitle()) ? item.getChannelName() : item.getTitle());
        holder.getTextView(R.id.tv_program).setText(item.getLiveProgramName());
    }
}
