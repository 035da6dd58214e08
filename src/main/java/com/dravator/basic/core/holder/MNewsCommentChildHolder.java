package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import app.news.adapter.CommentAdapter;

/**
 * One reply under a media comment: "user：text" ("user reply target：text" for a reply to a reply);
 * the "show all replies" row has no id and shows its text alone. A tap goes to the comment listener.
 */
public class MNewsCommentChildHolder extends BaseNewsHolder<CommentAdapter, XYBaseViewHolder, MNewsCommentResponse> {

    public MNewsCommentChildHolder(CommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final MNewsCommentResponse itemBean, final int position) {
        TextView contentView = holder.getView(R.id.tv_comment_child_content);
        String content;
        if (TextUtils.isEmpty(itemBean.getId())) {
            content = itemBean.getContent();
        } else if (TextUtils.isEmpty(itemBean.getBeCommentName())) {
            content = itemBean.getUserName() + "：" + itemBean.getContent();
        } else {
            content = itemBean.getUserName() + "\t" + holder.getContext().getString(R.string.string_comment_reply) + "\t"
                    + itemBean.getBeCommentName() + "：" + itemBean.getContent();
        }
        contentView.setText(content);
        contentView.setOnClickListener(v -> {
            if (getAdapter().getMCommentListener() != null) {
                getAdapter().getMCommentListener().onCommentClick(position, itemBean);
            }
        });
    }
}
