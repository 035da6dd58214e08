/*
 * Binds one media comment row: avatar, user name, date, folding content text, and a link label
 * shown only when the adapter's showHeader flag is set. A reply button forwards its clicks, with
 * this row's position, to the adapter's item click listener when one is set.
 */
package com.dravator.basic.core.holder;

import app.util.ImageLoader;

import android.annotation.TargetApi;
import android.view.View;
import android.widget.ImageView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FolderTextView;
import com.dravator.basic.dao.model.response.subscribe.MediaCommentResult;

import app.news.adapter.CommentAdapter2;

import app.config.DateUtils2;

public class MediaCommentListHolder extends BaseNewsHolder<CommentAdapter2, XYBaseViewHolder, MediaCommentResult> {

    /**
     * Holds the avatar view of the most recently bound row only; each bind overwrites it.
     */
    ImageView iv;

    public MediaCommentListHolder(CommentAdapter2 adapter) {
        super(adapter);
    }

    @TargetApi(24)
    @Override
    public void bindData(XYBaseViewHolder holder, MediaCommentResult entry, int position) {
        iv = holder.getImageView(R.id.iv_logo);
        ImageLoader.loadImage(3, holder.getContext(), iv, entry.getUserPortrait(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        holder.setText(R.id.tv_user, entry.getUserName());
        holder.setText(R.id.tv_date, DateUtils2.formatDateTime(entry.getCreateTime(), true));
        FolderTextView effectiveTextView = holder.itemView.findViewById(R.id.tv_end_content);
        effectiveTextView.setText(entry.getContent());
        // GONE removes the link label's space entirely when the header mode is off.
        holder.setVisibility(R.id.tv_link, getAdapter().showHeader ? View.VISIBLE : View.GONE);
        if (getAdapter().getItemViewClickListener() != null) {
            holder.getView(R.id.tv_reply).setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position));
        }
    }

}
