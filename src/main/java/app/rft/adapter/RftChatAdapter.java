/*
 * Binds chat MessageBean items with one of three layouts, all using RftChatHolder, picked by
 * resource type: 1 picture, 2 audio, anything else plain text. Items are keyed by message id. The
 * comment icons on both sides report taps and long presses through the adapter's child listeners.
 */
package app.rft.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.MessageBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.holder.RftChatHolder;

import app.news.adapter.MultiItemAdapter;

public class RftChatAdapter extends MultiItemAdapter<MessageBean, XYBaseViewHolder> {

    public static final int LAYOUT_ID_HOR = 0;
    public static final int LAYOUT_IMG = 1;
    public static final int LAYOUT_AUDIO = 2;

    public RftChatAdapter(Context context) {
        super(context);
        registerItemType(LAYOUT_ID_HOR, R.layout.rft_chat_item, RftChatHolder.class);
        registerItemType(LAYOUT_IMG, R.layout.rft_chat_picture_item, RftChatHolder.class);
        registerItemType(LAYOUT_AUDIO, R.layout.rft_chat_audio_item, RftChatHolder.class);

        // Both the right-side and the left-side icon ids are registered because a message may use
        // either layout side.
        addChildClickViewIds(R.id.iv_right_comment, R.id.iv_left_comment);
        addChildLongClickViewIds(R.id.iv_right_comment, R.id.iv_left_comment);
    }

    @Override
    public int getItemType(MessageBean item) {
        // Resource type 1 gives LAYOUT_IMG and 2 gives LAYOUT_AUDIO; 0, 3 or any other value falls
        // back to the text layout.
        if (item.getResourceType() == 1) {
            return LAYOUT_IMG;
        } else if (item.getResourceType() == 2) {
            return LAYOUT_AUDIO;
        } else {
            return LAYOUT_ID_HOR;
        }
    }

    @Override
    public String getItemKey(MessageBean messageBean) {
        return messageBean.getId();
    }

}
