/*
 * Fills a row of the media comments from a MediaCommentListResponse with the same views and steps
 * as CommentHolder, but reads the region and content title fields instead of province and original
 * title.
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
import com.dravator.basic.dao.model.response.subscribe.MediaCommentListResponse;

/**
 * One of the user's own comments on media-account content: the text, the region, the content's title and the time.
 */
public class MediaCommentHolder extends BaseNewsHolder<CommentAdapter, XYBaseViewHolder, MediaCommentListResponse> {

    public MediaCommentHolder(CommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MediaCommentListResponse data, int position) {
        // The cast requires title_tv to be a MineExpandTextView in this row's layout.
        MineExpandTextView textView = (MineExpandTextView) holder.getView(R.id.title_tv);
        textView.setText(data.getTxt());
        // The listener is replaced on each bind and only flags the text as changed.
        holder.itemView.findViewById(R.id.expand_ll).setOnClickListener(view -> textView.setChanged(true));
        // Both branches set the visibility, so a recycled row does not keep the previous comment's
        // region; a non-empty region goes through from_format.
        if (TextUtils.isEmpty(data.getRegion())) {
            holder.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            holder.setText(R.id.tv_comment_ip, holder.getContext().getString(R.string.from_format, data.getRegion()));
        }
        ((TextView) holder.itemView.findViewById(R.id.originalTitle_tv)).setText("原文：" + data.getContentTitle());
        ((TextView) holder.itemView.findViewById(R.id.time_tv)).setText(DateUtils2.formatTime(data.getCreateTime(), false));
    }
}
