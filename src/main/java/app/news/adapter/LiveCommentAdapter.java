/*
 * Lists live comments through MultiItemAdapter with a single type: type 1 is paired with the chat
 * layout and LiveCommentListHolder, and every comment maps to it.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.LiveCommentListHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.live.LiveCommentBean;

public class LiveCommentAdapter extends MultiItemAdapter<LiveCommentBean, XYBaseViewHolder> {

    public LiveCommentAdapter(Context context) {
        super(context);
        registerItemType(1, R.layout.news_live_chat_item, LiveCommentListHolder.class);
    }

    @Override
    public int getItemType(LiveCommentBean item) {
        return 1;
    }

    /**
     * The key for each comment is its id.
     */
    @Override
    public String getItemKey(LiveCommentBean item) {
        return item.getId();
    }


}
