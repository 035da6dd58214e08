/*
 * Binds one reply line in a comment's reply list into a ShrinkTextView. Size and colour depend on
 * isViewAllReplies. The text is prefixed with the author's name, plus "reply" and the target's
 * name when the reply answers another reply. Layout-dependent work runs in post(): it sets the
 * text expanded or closed, then picks tap handling by the rendered line count.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.model.response.news.CommentBean;

import app.news.adapter.CommentAdapter;

public class NewsCommentChildHolder extends BaseNewsHolder<CommentAdapter, XYBaseViewHolder, CommentBean> {

    public NewsCommentChildHolder(CommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final CommentBean itemBean, final int position) {
        final ShrinkTextView shrinkTextView = holder.getView(R.id.tv_comment_child_content);
        if (itemBean.isViewAllReplies()) {
            shrinkTextView.setTextSize(12f);
            shrinkTextView.setContentColor(R.color.theme_second_text_color);
        } else {
            shrinkTextView.setTextSize(16f);
            shrinkTextView.setContentColor(R.color.theme_black);
        }
        String txt;
        // An empty txt falls back to content.
        if (TextUtils.isEmpty(itemBean.getTxt())) {
            txt = itemBean.getContent();
        } else {
            txt = itemBean.getTxt();
        }
        String simpleContent;
        // A comment without an id is shown as bare text with no name prefix.
        if (TextUtils.isEmpty(itemBean.getId())) {
            simpleContent = txt;
        } else {
            // A reply to the top comment reads "A：text". A reply to another reply reads
            // "A\treply\tB：text", where the middle word comes from string_comment_reply.
            if (TextUtils.equals(itemBean.getFirstCommentId(), itemBean.getReplyId())) {
                simpleContent = String.format("%s%s", String.format("%s%s", itemBean.getUsername(), "："), txt);
            } else {
                simpleContent = String.format("%s%s", String.format("%s%s%s%s", itemBean.getUsername(), "\t" + holder.getContext().getString(R.string.string_comment_reply) + "\t", itemBean.getReplyUsername(), "："), txt);
            }
        }
        // The head length is the author's name length, or 0 when the name is empty, and is set
        // before the text is applied in post().
        shrinkTextView.setHeadContentLength(TextUtils.isEmpty(itemBean.getUsername()) ? 0 : itemBean.getUsername().length());
        // Deferred until after layout so getWidth returns the measured width rather than 0 on a
        // view that has not been laid out yet.
        shrinkTextView.post(() -> {
            shrinkTextView.setTextWidth(shrinkTextView.getWidth());
            if (itemBean.isHasExpand()) {
                shrinkTextView.setExpandText(simpleContent);
            } else {
                shrinkTextView.setCloseText(simpleContent);
            }
            int lineCount = shrinkTextView.getLineCount();
            // At three or more lines, expanding reports onCommentClick and closing reports
            // onCommentPraise. Below three lines, a plain tap reports onCommentPraise. In both
            // cases nothing is reported without a comment listener.
            if (lineCount >= 3) {
                shrinkTextView.setContentListener(new ShrinkTextView.OnContentListener() {
                    @Override
                    public void onExpand() {
                        if (getAdapter().getCommentListener() != null) {
                            getAdapter().getCommentListener().onCommentClick(position, itemBean);
                        }
                    }

                    @Override
                    public void onClose() {
                        if (getAdapter().getCommentListener() != null) {
                            getAdapter().getCommentListener().onCommentPraise(position, itemBean);
                        }
                    }
                });
            } else {
                shrinkTextView.setOnClickListener(v -> {
                    if (getAdapter().getCommentListener() != null) {
                        getAdapter().getCommentListener().onCommentPraise(position, itemBean);
                    }
                });
            }
        });
    }
}
