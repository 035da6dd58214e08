/*
 * Every row in a list takes the adapter-wide viewType, so one list shows a single kind: 0 binds
 * NewsReceivedCommentHolder, 1 binds MediaReceivedCommentHolder and 2 binds
 * StraitCircleReceivedCommentHolder, all on the item_mine_comment layout.
 */
package adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.MediaReceivedCommentHolder;
import com.dravator.basic.me.holder.NewsReceivedCommentHolder;
import com.dravator.basic.me.holder.StraitCircleReceivedCommentHolder;

import app.news.adapter.MultiItemAdapter;

public class ReceivedCommentAdapter<T> extends MultiItemAdapter<T, XYBaseViewHolder> {

    /**
     * This defaults to 0, the NewsReceivedCommentHolder type, until setViewType is called.
     */
    public int viewType;

    public ReceivedCommentAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_mine_comment, NewsReceivedCommentHolder.class);
        registerItemType(1, R.layout.item_mine_comment, MediaReceivedCommentHolder.class);
        registerItemType(2, R.layout.item_mine_comment, StraitCircleReceivedCommentHolder.class);
    }

    @Override
    public int getItemType(T t) {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String getItemKey(T data) {
        // Every item gets a null key.
        return null;
    }
}
