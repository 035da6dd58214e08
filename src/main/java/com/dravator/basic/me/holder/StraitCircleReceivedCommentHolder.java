/*
 * Fills one list row for a received PostCommentData comment held by a ReceivedCommentAdapter. It
 * combines the content, region line, title and time of the post comment holder with the commenter
 * avatar and name of the news received-comment holder. The region text comes from getProvince, and
 * the avatar placeholder does not change with dark mode. bindData runs once per row. The expand
 * click handler captures the bound position and sets the expand flag on the adapter's item at that
 * index.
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
import com.dravator.basic.dao.model.response.strait.PostCommentData;
import com.dravator.basic.me.R;
import com.dravator.basic.me.widget.MineExpandTextView;

import adapter.ReceivedCommentAdapter;

import app.config.DateUtils2;

public class StraitCircleReceivedCommentHolder extends BaseNewsHolder<ReceivedCommentAdapter, XYBaseViewHolder, PostCommentData> {
    public StraitCircleReceivedCommentHolder(ReceivedCommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(final XYBaseViewHolder holder, PostCommentData data, final int position) {
        TextView tvFlod = holder.getTextView(R.id.tv_flod);
        // The fold label colour is set in both branches, so a recycled row always matches the
        // current theme.
        if (AppThemeInstance.getInstance().isBlueTheme()) {
            tvFlod.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_theme_blue));
        } else {
            tvFlod.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_theme_red));
        }
        FolderTextView feedBackTv = (FolderTextView) holder.getView(R.id.title_tv);
        feedBackTv.setText(data.getContent());
        // A null or empty province hides tv_comment_ip, and any other value shows it as the
        // from_format string with the province filled in. Setting visibility both ways keeps
        // recycled rows correct.
        if (TextUtils.isEmpty(data.getProvince())) {
            holder.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            holder.setText(R.id.tv_comment_ip, holder.getContext().getString(R.string.from_format, data.getProvince()));
        }
        // Each bind installs a new listener, so the listener always refers to the current holder
        // and position.
        holder.itemView.findViewById(R.id.expand_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineExpandTextView titleTv = holder.itemView.findViewById(R.id.title_tv);
                titleTv.setChanged(true);
                ((CommentBean) getAdapter().getItems().get(position)).setExpand(true);
            }
        });
        ImageView receivedImg = (ImageView) holder.getView(R.id.received_img);
        receivedImg.setVisibility(View.VISIBLE);
        // ic_circle_replace is used as both the placeholder and the fallback image, whatever the
        // display mode.
        ImageLoader.load(3, holder.getContext(), receivedImg, data.getUserImg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        // The name view is forced VISIBLE on every bind and then given the commenter's user name.
        TextView receivedName = (TextView) holder.getView(R.id.received_name);
        receivedName.setVisibility(View.VISIBLE);
        receivedName.setText(data.getUserName());

        TextView originalTitleTv = holder.itemView.findViewById(R.id.originalTitle_tv);
        originalTitleTv.setText("原文："+data.getTitle());

        // If createtime cannot be formatted, the exception is only printed, and time_tv keeps
        // whatever text the recycled row had before.
        try {
            TextView timeTv = holder.itemView.findViewById(R.id.time_tv);
            timeTv.setText(DateUtils2.formatTime(data.getCreatetime(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
