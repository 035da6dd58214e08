/*
 * Binds one chat message row by choosing the right-hand views when the message's user id is the
 * current user's and the left-hand ones otherwise, then filling in the avatar, the name and
 * whichever content views the inflated layout actually contains. The content text, the image and
 * the audio player are each looked up before use, so one holder serves row layouts that carry only
 * some of them.
 */
package com.dravator.basic.rft.holder;

import android.view.View;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.dao.model.response.rtf.MessageBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.widget.AudioMsgPlayer;

import app.rft.adapter.RftChatAdapter;
import user.UserUtils;

/**
 * One chat message: the current user's own on the right, the others' on the left, each with the
 * author's avatar and name over the text, the image or the voice clip (as the row's layout has).
 */
public class RftChatHolder extends BaseNewsHolder<RftChatAdapter, XYBaseViewHolder, MessageBean> {

    public RftChatHolder(RftChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MessageBean item, int position) {
        boolean own = UserUtils.isCurrentUser(item.getUserId());
        // Both sides are set on every bind, so a recycled row that last showed the other side is
        // corrected.
        holder.setVisibility(R.id.ll_left, !own);
        holder.setVisibility(R.id.ll_right, own);
        String side = own ? "right" : "left";
        holder.setImgViewCircle(own ? R.id.iv_right_header : R.id.iv_left_header, item.getUserIcon());
        holder.getTextView(own ? R.id.tv_right_name : R.id.tv_left_name).setText(item.getUserName());
        int contentId = own ? R.id.tv_right_content : R.id.tv_left_content;
        if (holder.findViewById(contentId) != null) {
            // For resource type 2 the text view shows the resource length with a trailing ″ mark,
            // so a length of 12 shows "12″"; any other type shows the message text.
            holder.getTextView(contentId).setText(item.getResourceType() == 2
                    ? item.getResourceLength() + "″" : item.getTxt());
        }
        int imageId = own ? R.id.iv_right_comment : R.id.iv_left_comment;
        if (holder.findViewById(imageId) != null) {
            holder.setImgView(imageId, item.getResourcePath());
        }
        View audio = holder.findViewById(own ? R.id.audio_right : R.id.audio_left);
        // The audio view is set up only when it is an AudioMsgPlayer, with the side string "right"
        // or "left" as its third argument.
        if (audio instanceof AudioMsgPlayer) {
            ((AudioMsgPlayer) audio).setUp(item.getResourcePath(), true, side);
        }
    }
}
