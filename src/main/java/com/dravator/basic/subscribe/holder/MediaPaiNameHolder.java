package com.dravator.basic.subscribe.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.subscribe.R;

import subscribe.adapter.ChangeMediaContentAdapter;

/**
 * One row of the user's media accounts that can post paipai: the account's name, marked while it is the selected one (select 1).
 */
public class MediaPaiNameHolder extends BaseNewsHolder<ChangeMediaContentAdapter, XYBaseViewHolder, MediaIdListBean> {

    public MediaPaiNameHolder(ChangeMediaContentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MediaIdListBean item, int position) {
        holder.getTextView(R.id.tv_media_name).setText(item.getName());
        holder.getTextView(R.id.tv_media_name).setSelected(item.getSelect() == 1);
    }
}
