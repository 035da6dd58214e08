/*
 * Binds one comment row: the date, the folding content text, and a source-title line whose
 * visibility follows the adapter's showHeader flag.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FolderTextView;
import com.dravator.basic.dao.model.response.shot.CommentBean;

import app.news.adapter.CommentAdapter2;

import app.config.DateUtils2;

public class MyShotCommentListHolder<T> extends BaseNewsHolder<CommentAdapter2, XYBaseViewHolder, T> {
    public MyShotCommentListHolder(CommentAdapter2 adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, T itemData, int position) {
        // The generic item is cast to CommentBean, so this holder works only where the adapter's
        // items are CommentBean.
        CommentBean item = (CommentBean) itemData;
        String format = "MM-dd HH:mm";
        // Times in the current year omit the year; any other time is shown with a four-digit year.
        if (DateUtils2.isThisYear(item.getCreatetime())) {
            format = "MM-dd HH:mm";
        } else {
            format = "yyyy-MM-dd HH:mm";
        }
        holder.setText(R.id.tv_date, DateUtils2.formatTime(item.getCreatetime(), format));
        FolderTextView folderTextView = holder.itemView.findViewById(R.id.tv_end_content);
        folderTextView.setText(item.getContent());
        holder.setText(R.id.tv_link, "原文: " + item.getShootTitle());
        // The source line is shown only when the adapter's showHeader flag is set, and is hidden
        // otherwise.
        holder.setVisibility(R.id.tv_link, getAdapter().showHeader ? View.VISIBLE : View.GONE);
    }
}
