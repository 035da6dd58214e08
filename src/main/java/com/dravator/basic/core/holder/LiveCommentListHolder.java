/*
 * Binds one live-chat line. The name comes from the comment, or from the gift record's user name
 * when the comment has none. The time comes from the comment, Glide loads the picture with a
 * placeholder, and the item type picks the text.
 */
package com.dravator.basic.core.holder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.live.GiftRecordEntity;
import com.dravator.basic.dao.model.response.live.LiveCommentBean;

import app.news.adapter.MultiItemAdapter;

/**
 * One line of a live's chat: the sender's picture, name and time, and the message, the gift
 * ("送出 N 个 gift") or the activity's title.
 */
public class LiveCommentListHolder extends BaseNewsHolder<MultiItemAdapter, XYBaseViewHolder, LiveCommentBean> {

    public LiveCommentListHolder(MultiItemAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LiveCommentBean item, int position) {
        GiftRecordEntity gift = item.getGiftRecord();
        String name = item.getUserName();
        if (gift != null && name == null) {
            name = gift.getUsername();
        }
        holder.getTextView(R.id.tv_name).setText(name);
        holder.getTextView(R.id.tv_time).setText(item.getCreatetime());
        String text = item.getContent();
        // Type 3 with a gift record shows the count and gift name, for example count 2 and name
        // rose give "送出 2 个rose"; type 4 with activity info shows its title. Any other case shows
        // the plain content.
        if (item.getType() == 3 && gift != null) {
            text = "送出 " + gift.getGiftCount() + " 个" + gift.getGiftName();
        } else if (item.getType() == 4 && item.getActivityInfo() != null) {
            text = item.getActivityInfo().getTitle();
        }
        holder.getTextView(R.id.tv_content).setText(text);
        ImageView head = holder.getImageView(R.id.iv_head);
        Glide.with(head).load(item.getUserHead()).placeholder(R.drawable.vc_default_image_1_1).into(head);
    }
}
