/*
 * Comment list in which every item takes the adapter-wide viewType, so one list holds a single
 * kind: 0 uses CommentHolder, 1 uses MediaCommentHolder and 2 uses StraitCircleCommentHolder, all
 * on the item_mine_comment layout.
 */
package adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.CommentHolder;
import com.dravator.basic.me.holder.MediaCommentHolder;
import com.dravator.basic.me.holder.StraitCircleCommentHolder;

public class CommentAdapter<T> extends MultiItemAdapter<T, XYBaseViewHolder> {

    /**
     * This defaults to 0, giving CommentHolder rows unless setViewType is called.
     */
    public int viewType;

    public CommentAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_mine_comment, CommentHolder.class);
        registerItemType(2, R.layout.item_mine_comment, StraitCircleCommentHolder.class);
        registerItemType(1, R.layout.item_mine_comment, MediaCommentHolder.class);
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
