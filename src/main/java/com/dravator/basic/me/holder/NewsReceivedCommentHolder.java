/*
 * Fills one list row for a received news comment (a CommentBean) held by a ReceivedCommentAdapter.
 * The row shows a fold label coloured by the current theme, the comment text, an optional region
 * line, the commenter's avatar and name, the original article title and the formatted creation
 * time. The base holder calls bindData once per row with its adapter position. The expand click
 * handler keeps that position and sets the expand flag on the adapter's item at that index, so the
 * expanded state is stored in the adapter's data rather than in the view.
 */
package com.dravator.basic.me.holder;

import app.util.ImageLoader;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.widget.FolderTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.widget.MineExpandTextView;

import adapter.ReceivedCommentAdapter;

import app.config.AppConfig;
import app.config.DateUtils2;

public class NewsReceivedCommentHolder extends BaseNewsHolder<ReceivedCommentAdapter, XYBaseViewHolder, CommentBean> {
    public NewsReceivedCommentHolder(ReceivedCommentAdapter adapter) {
        super(adapter);
    }


    @Override
    public void bindData(XYBaseViewHolder holder, CommentBean bean, final int position) {
        TextView tvFlod = holder.getTextView(R.id.tv_flod);
        // Both branches set a colour on every bind, so a recycled row never keeps the fold colour
        // from an earlier bind.
        if (AppThemeInstance.getInstance().isBlueTheme()) {
            tvFlod.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_4385f4));
        } else {
            tvFlod.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_f54d42));
        }
        FolderTextView feedBackTv = (FolderTextView) holder.getView(R.id.title_tv);
        feedBackTv.setText(bean.getTxt());
        // Expand the full comment text and remember the state on the item
        holder.itemView.findViewById(R.id.expand_ll).setOnClickListener(view -> {
            ((MineExpandTextView) holder.itemView.findViewById(R.id.title_tv)).setChanged(true);
            ((CommentBean) getAdapter().getItems().get(position)).setExpand(true);
        });
        // A null or empty province hides the region line. The explicit GONE matters because a
        // recycled row may have been made visible by a previous item. For a province "X", the line
        // shows the from_format string filled with "X".
        if (TextUtils.isEmpty(bean.getProvince())) {
            holder.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            holder.setText(R.id.tv_comment_ip, holder.getContext().getString(R.string.from_format, bean.getProvince()));
        }

        // The same placeholder id is passed as both the loading and the fallback image, and it
        // changes with dark mode.
        int imgPlaceHolderId = AppConfig.isDarkMode() ? R.drawable.ic_default_head_dg : R.drawable.ic_circle_replace;
        ImageView receivedImg = (ImageView) holder.getView(R.id.received_img);
        // The avatar and name views are set to VISIBLE on every bind before being filled.
        receivedImg.setVisibility(View.VISIBLE);
        ImageLoader.load(3, holder.getContext(), receivedImg, bean.getHeadImg(), imgPlaceHolderId, imgPlaceHolderId);
        TextView receivedName = (TextView) holder.getView(R.id.received_name);
        receivedName.setVisibility(View.VISIBLE);
        receivedName.setText(bean.getUsername());

        TextView originalTitleTv = holder.itemView.findViewById(R.id.originalTitle_tv);
        originalTitleTv.setText("原文："+bean.getOriginalTitle());

        // If formatting createTime throws, the stack trace is printed and time_tv keeps whatever
        // text it already had, so the rest of the bind still completes.
        try {
            TextView timeTv = holder.itemView.findViewById(R.id.time_tv);
            timeTv.setText(DateUtils2.formatTime(bean.getCreateTime(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
