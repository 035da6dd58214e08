/*
 * Binds one reply row inside a comment's nested list as a single ShrinkTimerTextView string: a
 * head made of the author, optionally a reply word and the replied-to name, then the text, with
 * the time handed to the view separately. Real replies, which have a non-empty id, are laid out
 * after a posted width measure and send expand, collapse or tap events to the nested adapter's
 * CommentListener. Rows without an id, such as the extra row the parent holders append, are shown
 * as a styled span with no listener.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.comment.ShrinkTimerTextView;
import com.dravator.basic.dao.model.response.news.CommentBean;

import app.news.adapter.CommentAdapter;

import app.config.AppConfig;
import app.config.DateUtils2;

public class NewsCommentPopChildHolder extends BaseNewsHolder<CommentAdapter, XYBaseViewHolder, CommentBean> {


    public NewsCommentPopChildHolder(CommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, CommentBean bean, int position) {
        CommentAdapter adapter = getAdapter();
        ShrinkTimerTextView tvChild = holder.getView(R.id.tv_comment_child_content);
        String content = TextUtils.isEmpty(bean.getTxt()) ? bean.getContent() : bean.getTxt();
        final String date = AppConfig.isRelativeTimeStyle() ? DateUtils2.formatRelativeTime(bean.getCreateTime()) : DateUtils2.formatTime(bean.getCreateTime(), false);
        final String head;
        // TextUtils.equals is also true when both ids are null, so such rows get the short head.
        // Example: user "A" replying to "B" with reply word r gives "A\tr\tB：", of length 5 plus
        // the length of r.
        if (TextUtils.equals(bean.getFirstCommentId(), bean.getReplyId())) {
            head = String.format("%s%s", bean.getUsername(), "：");
        } else {
            if (TextUtils.isEmpty(bean.getReplyUsername())) {
                head = String.format("%s%s", bean.getUsername(), "：");
            } else {
                String reply = holder.getContext().getString(R.string.string_comment_reply);
                head = String.format("%s%s%s%s", bean.getUsername(), "\t" + reply + "\t", bean.getReplyUsername(), "：");
            }
        }
        if (!TextUtils.isEmpty(bean.getId())) {
            // Tells the view where the head ends inside the combined head-plus-content string.
            tvChild.setHeadContentLength(head.length());
            tvChild.setTime(date);
            tvChild.post(() -> {
                tvChild.setViewWidth(tvChild.getWidth());
                // hasExpand is set by the parent holders' onCommentClick, so a reply expanded once
                // stays expanded when it is bound again.
                if (bean.isHasExpand()) {
                    tvChild.setExpandText(head + content);
                } else {
                    tvChild.setCloseText(head + content);
                }
                // Text of three or more lines gets expand and collapse callbacks: expand reports
                // onCommentClick and collapse reports onCommentPraise. Shorter text reports
                // onCommentPraise on a plain tap.
                if (tvChild.getLineCount() >= 3) {
                    tvChild.setContentListener(new ShrinkTimerTextView.ContentListener() {
                        @Override
                        public void onExpand() {
                            if (adapter.getCommentListener() != null) {
                                adapter.getCommentListener().onCommentClick(position, bean);
                            }
                        }

                        @Override
                        public void onCollapse() {
                            if (adapter.getCommentListener() != null) {
                                adapter.getCommentListener().onCommentPraise(position, bean);
                            }
                        }
                    });
                } else {
                    tvChild.setOnClickListener(view -> {
                        if (adapter.getCommentListener() != null) {
                            adapter.getCommentListener().onCommentPraise(position, bean);
                        }
                    });
                }
            });
        } else {
            SpannableString sp = new SpannableString(content);
            // Characters from index 6 to the end are drawn at 70% size in grey, and the first six
            // keep the default style; the content must be at least six characters long for these
            // spans.
            sp.setSpan(new RelativeSizeSpan(0.7f), 6, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 6, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvChild.setText(sp);
        }
    }
}
