/*
 * Binds one full comment row: avatar, reply count, author, region, date, praise state, content and
 * a more button. Dark mode swaps the avatar placeholder. The content gets an "author reply
 * target：" prefix only when it answers a reply rather than the first comment. The text is set in
 * post() after layout. Taps on the reply count, praise and more button all go to the adapter's
 * item view click listener with the tapped view and row position.
 */
package com.dravator.basic.core.holder;

import app.util.ImageLoader;
import app.util.StringUtils2;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CommentBean;

import app.news.adapter.CommentAdapter;

import app.config.AppConfig;
import app.config.DateUtils2;

import user.UserUtils;

public class NewsCommentDetailHolder extends BaseNewsHolder<CommentAdapter, XYBaseViewHolder, CommentBean> {


    public NewsCommentDetailHolder(CommentAdapter adapter) {
        super(adapter);
    }


    @Override
    public void bindData(XYBaseViewHolder holder, final CommentBean itemBean, final int position) {
        // The same placeholder resource is passed for both drawable arguments of loadHeadImage.
        int drawableRes = R.drawable.ic_circle_replace;
        if (AppConfig.isDarkMode()) {
            drawableRes = R.drawable.ic_default_head_dg;
        }
        ImageLoader.loadHeadImage(3, holder.getContext(), holder.getImageView(R.id.iv_head), itemBean.getHeadImg(), drawableRes, drawableRes);
        int childNum = itemBean.getChildNum();
        TextView ivCommentAction = holder.getTextView(R.id.iv_comment_action);
        // Zero replies shows an empty label rather than "0". The count is visible only when the
        // adapter is in pop mode.
        ivCommentAction.setText(childNum == 0 ? "" : String.valueOf(childNum));
        ivCommentAction.setVisibility(getAdapter().isPopMode() ? View.VISIBLE : View.GONE);
        // An empty name uses INVISIBLE, which keeps its space. An empty region uses GONE below and
        // collapses.
        if (TextUtils.isEmpty(itemBean.getUsername())) {
            holder.setVisibility(R.id.tv_user_name, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.tv_user_name, View.VISIBLE);
            holder.setText(R.id.tv_user_name, itemBean.getUsername());
        }
        String region = itemBean.getRegion();
        if (TextUtils.isEmpty(region)) {
            holder.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            holder.setText(R.id.tv_comment_ip, holder.getContext().getString(R.string.from_format, region));
        }
        // The simple date style shows a relative time; otherwise a full date-time is formatted.
        holder.setText(R.id.tv_comment_date, AppConfig.isSimpleDateStyle() ? DateUtils2.formatRelative(itemBean.getCreateTime()) : DateUtils2.formatDateTime(itemBean.getCreateTime(), false));

        TextView praiseTextView = holder.findViewById(R.id.tv_comment_praise);
        Drawable praiseDrawable;
        // isPraise 0 means not praised: plain icon and black_comment text. Any other value tints
        // the selected icon and the text with the theme colour. A null drawable skips the tint.
        if (itemBean.getIsPraise() == 0) {
            praiseDrawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_xs);
            praiseTextView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.black_comment));
        } else {
            int theme = AppThemeInstance.getInstance().getThemeColor();
            praiseDrawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_selected_xs);
            if (praiseDrawable != null) {
                praiseDrawable.setColorFilter(theme, PorterDuff.Mode.SRC_ATOP);
            }
            praiseTextView.setTextColor(theme);
        }
        praiseTextView.setCompoundDrawablesWithIntrinsicBounds(praiseDrawable, null, null, null);
        praiseTextView.setText(StringUtils2.formatCount(itemBean.getPraiseNum()));
        String txt;
        if (TextUtils.isEmpty(itemBean.getTxt())) {
            txt = itemBean.getContent();
        } else {
            txt = itemBean.getTxt();
        }
        // prefix "user reply user：" shown only for replies to another reply
        String replyHead = "";
        String simpleContent;
        // TextUtils.equals also treats two null ids as equal, so a comment missing both ids gets
        // no prefix.
        if (TextUtils.equals(itemBean.getReplyId(), itemBean.getFirstCommentId())) {
            simpleContent = txt;
        } else {
            replyHead = String.format("%s%s%s%s", itemBean.getUsername() + "\t", holder.getContext().getString(R.string.string_comment_reply) + "\t", itemBean.getReplyUsername(), "：");
            simpleContent = String.format("%s%s", replyHead, txt);
        }

        ShrinkTextView textView = holder.getView(R.id.tv_comment_content);
        // The head length is the author name length only when a prefix exists; otherwise it is 0.
        if (TextUtils.isEmpty(replyHead)) {
            textView.setHeadContentLength(0);
        } else {
            textView.setHeadContentLength(TextUtils.isEmpty(itemBean.getUsername()) ? 0 : itemBean.getUsername().length());
        }
        String finalSimpleContent = simpleContent;
        // Waits for layout so the measured width is used, then always sets the closed, shortened
        // form, unlike the child holder.
        textView.post(() -> {
            textView.setTextWidth(textView.getWidth());
            textView.setCloseText(finalSimpleContent);
        });
        ImageView ivDelete = holder.getView(R.id.iv_more);
        // The more button is shown only for comments written by the current user.
        ivDelete.setVisibility(UserUtils.isCurrentUser(itemBean.getUserId()) ? View.VISIBLE : View.GONE);
        // All three listeners are attached only when the adapter has an item view click listener.
        if (getAdapter().getItemViewClickListener() != null) {
            holder.getView(R.id.iv_comment_action).setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position));
            praiseTextView.setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position));
            ivDelete.setOnClickListener(v -> getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position));
        }
    }
}
