package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.me.R;

import adapter.MediaContentAdapter;

/**
 * One media account of the Me page's account switcher: its name, marked while it is the selected
 * one (select 1).
 */
public class MediaNameHolder extends BaseNewsHolder<MediaContentAdapter, XYBaseViewHolder, MediaIdListBean> {

    public MediaNameHolder(MediaContentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MediaIdListBean item, int position) {
        holder.getTextView(R.id.tv_media_name).setText(item.getName());
        holder.getTextView(R.id.tv_media_name).setSelected(item.getSelect() == 1);
    }
}
