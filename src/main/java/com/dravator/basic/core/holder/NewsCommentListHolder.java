/*
 * Binds a flat comment-list row: avatar, user name, date, an HTML body with an optional grey reply
 * prefix, a link line with the source title, and a reply button. Reply-button clicks go to the
 * adapter's item-view click listener. The adapter's isReplyEnabled() and showHeader decide whether
 * the reply button and the link line are visible.
 */
package com.dravator.basic.core.holder;

import app.util.ImageLoader;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FolderTextView;
import com.dravator.basic.dao.model.response.news.CommentBean;

import app.news.adapter.CommentAdapter2;

import app.config.DateUtils2;

public class NewsCommentListHolder extends BaseNewsHolder<CommentAdapter2, XYBaseViewHolder, CommentBean> {
    /**
     * Holds the avatar view from the most recent bind; each bind replaces it.
     */
    ImageView iv;

    public NewsCommentListHolder(CommentAdapter2 adapter) {
        super(adapter);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void bindData(XYBaseViewHolder holder, CommentBean bean, int position) {
        iv = holder.getImageView(R.id.iv_logo);
        ImageLoader.load(3, holder.getContext(), iv, bean.getHeadImg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        holder.setText(R.id.tv_user, bean.getUsername());
        holder.setText(R.id.tv_date, DateUtils2.formatTime(bean.getCreateTime(),true));
        StringBuilder sb = new StringBuilder();
        // The reply prefix is added only when replyId is set. User names and content are
        // HTML-escaped, so their text cannot open tags in the markup given to Html.fromHtml.
        // String.valueOf turns a null value into the literal text "null".
        if (!TextUtils.isEmpty(bean.getReplyId())) {
            sb.append("<font color='#999999'>");
            sb.append("回复");
            sb.append(TextUtils.htmlEncode(String.valueOf(bean.getReplyUsername())));
            sb.append("：");
            sb.append("</font>");
        }
        String content = TextUtils.isEmpty(bean.getTxt()) ? bean.getContent() : bean.getTxt();
        sb.append(TextUtils.htmlEncode(String.valueOf(content)));

        FolderTextView tvEndContent = holder.itemView.findViewById(R.id.tv_end_content);
        tvEndContent.setText(Html.fromHtml(sb.toString()));

        holder.setText(R.id.tv_link, "原文: " + bean.getOriginalTitle());

        holder.setVisibility(R.id.tv_reply, getAdapter().isReplyEnabled() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_link, getAdapter().showHeader ? View.VISIBLE : View.GONE);

        if (getAdapter().getItemViewClickListener() != null) {
            holder.getView(R.id.tv_reply).setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position));
        }
    }
}
