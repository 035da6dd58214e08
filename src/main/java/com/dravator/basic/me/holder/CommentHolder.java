/*
 * Fills one row of the comment list from a CommentBean, setting each part of the view again on
 * every bind.
 */
package com.dravator.basic.me.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.me.R;
import com.dravator.basic.me.widget.MineExpandTextView;

import adapter.CommentAdapter;
import app.config.DateUtils2;
import app.util.ImageLoader;
import com.dravator.basic.dao.model.response.news.CommentBean;

/**
 * One of the user's own comments on news: the text (unfolds on the button), the region, the news title and the time.
 */
public class CommentHolder extends BaseNewsHolder<CommentAdapter, XYBaseViewHolder, CommentBean> {

    public CommentHolder(CommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, CommentBean data, int position) {
        // title_tv must be a MineExpandTextView in this layout, or the cast fails.
        MineExpandTextView textView = (MineExpandTextView) holder.getView(R.id.title_tv);
        textView.setText(data.getTxt());
        // The expand button only flags the text view as changed; the unfolding itself is left to
        // MineExpandTextView.
        holder.itemView.findViewById(R.id.expand_ll).setOnClickListener(view -> textView.setChanged(true));
        // Both branches set the visibility, so a recycled row that showed a region is hidden again
        // when this comment has none.
        if (TextUtils.isEmpty(data.getProvince())) {
            holder.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            // The region is placed into the from_format string rather than shown bare.
            holder.setText(R.id.tv_comment_ip, holder.getContext().getString(R.string.from_format, data.getProvince()));
        }
        ((TextView) holder.itemView.findViewById(R.id.originalTitle_tv)).setText("原文：" + data.getOriginalTitle());
        ((TextView) holder.itemView.findViewById(R.id.time_tv)).setText(DateUtils2.formatTime(data.getCreateTime(), false));
    }
}
