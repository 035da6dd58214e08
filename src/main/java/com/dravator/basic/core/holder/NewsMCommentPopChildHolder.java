/*
 * Binds one child comment into a ShrinkTimerTextView as a name prefix followed by the comment text
 * and a formatted time. A comment with an id is laid out in a posted task, once the view has a
 * width, as expanded or collapsed text, and its clicks and expand changes go to the adapter's
 * comment listener. A comment without an id is shown as a styled plain span instead.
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
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import app.news.adapter.CommentAdapter;

import app.config.AppConfig;
import app.config.DateUtils2;

public class NewsMCommentPopChildHolder extends BaseNewsHolder<CommentAdapter, XYBaseViewHolder, MNewsCommentResponse> {

    public NewsMCommentPopChildHolder(CommentAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder viewHolder, MNewsCommentResponse entity, final int position) {
        CommentAdapter adapter = getAdapter();
        final ShrinkTimerTextView tv_content = viewHolder.getView(R.id.tv_comment_child_content);
        String content = entity.getContent();
        final String time;
        boolean simple_date_style = AppConfig.isSimpleDateStyle();
        // AppConfig chooses between the simple and the full time format for createTime.
        if (simple_date_style) {
            time = DateUtils2.formatSimpleTime(entity.getCreateTime());
        } else {
            time = DateUtils2.formatTime(entity.getCreateTime(), false);
        }
        // Level 2, and a reply without a replied-to name, both give the user name plus the
        // full-width colon. A named reply gives user name, tab, the reply string, tab, replied-to
        // name and the colon; for example user A replying to B yields A, tab, reply word, tab, B,
        // colon.
        StringBuilder nameStrBuider = new StringBuilder();
        //回复别人的评论
        if (entity.getLevel() == 2) {
            nameStrBuider.append(String.format("%s%s", entity.getUserName(), "："));
        } else {
            //还没有二级评论，所以 getLevel() <= 1 的都相当于 回复的父级评论
            if (TextUtils.isEmpty(entity.getBeCommentName())) {
                nameStrBuider.append(String.format("%s%s", entity.getUserName(), "："));
            } else {
                String huifu = viewHolder.getContext().getString(R.string.string_comment_reply);
                nameStrBuider.append(String.format("%s%s%s%s", entity.getUserName(), "\t" + huifu + "\t", entity.getBeCommentName(), "："));
            }
        }
        String name = nameStrBuider.toString();
        String append = name + content;
        if (!TextUtils.isEmpty(entity.getId())) {
            // The prefix length tells the text view where the name ends inside the joined text, so
            // it is taken from name alone.
            tv_content.setHeadContentLength(name.length());
            tv_content.setTime(time);
            // Posted because getWidth is still 0 before the first layout pass, and initWidth needs
            // the real width before the expanded or collapsed text is set.
            tv_content.post(() -> {
                tv_content.initWidth(tv_content.getWidth());
                if (entity.isHasExpand()) {
                    tv_content.setExpandText(append);
                } else {
                    tv_content.setCloseText(append);
                }
                int lineCount = tv_content.getLineCount();
                // The line count is read after the text is set. Three or more lines hand events to
                // the content listener, which reports an expand-state change as onCommentPraise
                // and a content tap as onCommentClick; shorter text gets a plain click listener
                // instead. The adapter listener is fetched when the event fires, so a null
                // listener just drops it.
                if (lineCount >= 3) {
                    tv_content.setContentListener(new ShrinkTimerTextView.ContentListener() {
                        @Override
                        public void onExpandStateChanged() {
                            if (adapter.getMCommentListener() != null) {
                                adapter.getMCommentListener().onCommentPraise(position, entity);
                            }
                        }

                        @Override
                        public void onContentClick() {
                            if (adapter.getMCommentListener() != null) {
                                adapter.getMCommentListener().onCommentClick(position, entity);
                            }
                        }
                    });
                } else {
                    tv_content.setOnClickListener(view -> {
                        if (adapter.getMCommentListener() != null) {
                            adapter.getMCommentListener().onCommentClick(position, entity);
                        }
                    });
                }
            });
        } else {
            SpannableString spannableString = new SpannableString(content);
            // The size and grey colour spans cover the text from index 6 to the end.
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 6, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 6, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 6, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.setText(spannableString);
        }
    }

}
