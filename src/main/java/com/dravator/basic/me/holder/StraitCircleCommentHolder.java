/*
 * Fills one list row for a PostCommentData comment held by a CommentAdapter. The row shows a
 * theme-coloured fold label, the comment content, an optional region line, the post title and the
 * creation time. Unlike the received-comment holders, it shows no avatar or name. The expand click
 * handler captures the position that bindData received and sets the expand flag on the adapter's
 * item at that index.
 */
package com.dravator.basic.me.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.widget.FolderTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.strait.PostCommentData;
import com.dravator.basic.me.R;
import com.dravator.basic.me.widget.MineExpandTextView;

import adapter.CommentAdapter;

import app.config.DateUtils2;

public class StraitCircleCommentHolder extends BaseNewsHolder<CommentAdapter, XYBaseViewHolder, PostCommentData> {
    public StraitCircleCommentHolder(CommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(final XYBaseViewHolder holder, PostCommentData data, final int position) {
        TextView tvFlod = holder.getTextView(R.id.tv_flod);
        // The colour is chosen on every bind from the theme singleton, using the shared theme_blue
        // or theme_red resource. A recycled row therefore always follows the current theme.
        if (AppThemeInstance.getInstance().isBlueTheme()) {
            tvFlod.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_theme_blue));
        } else {
            tvFlod.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_theme_red));
        }
        FolderTextView titleTv = (FolderTextView) holder.getView(R.id.title_tv);
        titleTv.setText(data.getContent());
        // The region comes from getRegion here. A null or empty region sets tv_comment_ip to GONE,
        // and any other value makes it VISIBLE with the from_format text, so a recycled row is
        // overwritten in both cases.
        if (TextUtils.isEmpty(data.getRegion())) {
            holder.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            holder.setText(R.id.tv_comment_ip, holder.getContext().getString(R.string.from_format, data.getRegion()));
        }
        // A new listener replaces the old one on each bind, so the captured holder and position
        // always belong to the item that was bound last.
        holder.itemView.findViewById(R.id.expand_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is looked up again when clicked and typed as MineExpandTextView, not as
                // the FolderTextView fetched above.
                MineExpandTextView titleTv = holder.itemView.findViewById(R.id.title_tv);
                titleTv.setChanged(true);
                ((CommentBean) getAdapter().getItems().get(position)).setExpand(true);
            }
        });

        TextView originalTitleTv = holder.itemView.findViewById(R.id.originalTitle_tv);
        originalTitleTv.setText("原文："+data.getTitle());

        // If formatting createtime throws, only the stack trace is printed and time_tv keeps its
        // previous text.
        try {
            TextView timeTv = holder.itemView.findViewById(R.id.time_tv);
            timeTv.setText(DateUtils2.formatTime(data.getCreatetime(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
