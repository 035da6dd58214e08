/*
 * Binds one comment row: the author name, the avatar, a formatted time, the content with an
 * optional grey reply prefix, and a reply button that passes the comment to the adapter's reply
 * listener.
 */
package com.dravator.basic.core.holder;

import app.util.ImageLoader;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FolderTextView;
import com.dravator.basic.dao.model.response.shot.CommentBean;

import app.news.adapter.CommentAdapter2;

import app.config.DateUtils2;

public class ShotCommentListHolder<T> extends BaseNewsHolder<CommentAdapter2, XYBaseViewHolder, T> {

    private CommentAdapter2 mAdapter;

    public ShotCommentListHolder(CommentAdapter2 mAdapter) {
        super(mAdapter);
        this.mAdapter = mAdapter;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, T data, int position) {
        // The generic item is cast unchecked, so data that is not a CommentBean fails here with a
        // ClassCastException.
        final CommentBean bean = (CommentBean) data;
        holder.setText(R.id.tv_user, bean.getUserName());
        iv = holder.getImageView(R.id.iv_logo);
        if (!TextUtils.isEmpty(bean.getHeadImage())) {
            ImageLoader.loadImage(3, iv.getContext(), iv, bean.getHeadImage());
        }
        holder.setText(R.id.tv_date, DateUtils2.formatTime(bean.getCreatetime(), false));
        FolderTextView tvContent = holder.itemView.findViewById(R.id.tv_end_content);
        if (!TextUtils.isEmpty(bean.getReplyName())){
            // The reply name and content are HTML-encoded before Html.fromHtml, so markup
            // characters in them show as text instead of being parsed.
            tvContent.setText(Html.fromHtml("<font color='#999999'>回复"  + TextUtils.htmlEncode(bean.getReplyName())+ "：</font>"
                    + TextUtils.htmlEncode(String.valueOf(bean.getContent()))));
        }else {
            tvContent.setText(bean.getContent());
        }
        holder.setClickListener(R.id.tv_reply, v -> {
            // The listener is read at click time, so one set on the adapter after binding still
            // applies; with none set, the tap does nothing.
            CommentAdapter2.ReplyListener replyListener = mAdapter.replyListener;
            if (replyListener != null) {
                replyListener.onReply(bean.getId(), bean.getUserName());
            }
        });

    }

    ImageView iv;

}
