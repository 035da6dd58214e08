package com.dravator.basic.subscribe.holder;

import android.widget.TextView;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.subscribe.R;

import java.util.List;

import subscribe.adapter.FollowMoreAdapter;

/**
 * One media account of the grouped list: logo, name, description and its follow button. The
 * follow state is the local follow table's (the follow logics keep it in step with the back end),
 * so a redraw with any payload (11 after a follow change) shows it.
 */
public class FollowMoreItemHolder extends BaseNewsHolder<FollowMoreAdapter, XYBaseViewHolder, SubscribeBean> {

    public FollowMoreItemHolder(FollowMoreAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, SubscribeBean bean, int position) {
        holder.setImgViewCircle(R.id.iv_logo, bean.getLogo(), R.drawable.ic_circle_replace);
        holder.getTextView(R.id.tv_name).setText(bean.getName());
        holder.getTextView(R.id.tv_desc).setText(bean.getDescription());
        bindFollowState(holder, bean);
        setOnItemViewClickListener(holder.findViewById(R.id.btn_subs), position);
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, SubscribeBean bean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, bean, position, payloads);
        if (!payloads.isEmpty()) {
            bindFollowState(holder, bean);
        }
    }

    private void bindFollowState(XYBaseViewHolder holder, SubscribeBean bean) {
        boolean followed = AppDataBase.getInstance(holder.getContext()).getMediaFollowDao().findById(bean.getId()) != null;
        bean.setIsSubscribe(followed ? 1 : 0);
        TextView button = holder.getTextView(R.id.btn_subs);
        button.setText(followed ? R.string.string_followed : R.string.string_add_follow);
        button.setSelected(followed);
    }
}
