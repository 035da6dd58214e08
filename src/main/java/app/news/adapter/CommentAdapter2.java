/*
 * Comment list adapter built on MultiItemAdapter. It registers four view types, each pairing a
 * layout with a holder class, and tells the base class which type and cache key each item uses.
 * CommentBean items map to type 1 and are keyed by comment id; any other item uses defaultType and
 * a null key.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.MediaCommentListHolder;
import com.dravator.basic.core.holder.MyShotCommentListHolder;
import com.dravator.basic.core.holder.NewsCommentListHolder;
import com.dravator.basic.core.holder.ShotCommentListHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.CommentBean;

public class CommentAdapter2<T> extends MultiItemAdapter<T, XYBaseViewHolder> {

    /**
     * These public flags and the reply listener are held on the adapter, and each holder that
     * MultiItemAdapter builds receives this adapter instance.
     */
    public boolean showHeader;
    public boolean replyEnabled = true;
    public int defaultType;

    public CommentAdapter2.ReplyListener replyListener;

    public CommentAdapter2(Context context) {
        super(context);
        registerItemType(1, R.layout.news_item_comment, NewsCommentListHolder.class);
        registerItemType(2, R.layout.shot_item_comment, ShotCommentListHolder.class);
        registerItemType(3, R.layout.my_shoot_item_comment, MyShotCommentListHolder.class);
        // Types 1 and 400 share one layout but bind through different holder classes.
        registerItemType(400, R.layout.news_item_comment, MediaCommentListHolder.class);
    }

    @Override
    public String getItemKey(T item) {
        if (item instanceof CommentBean) {
            return ((CommentBean) item).getId();
        }
        return null;
    }

    @Override
    public int getItemType(T item) {
        if (item instanceof CommentBean) {
            return 1;
        }
        // defaultType stays 0 until setDefaultType is called, and 0 is not one of the registered
        // types.
        return defaultType;
    }

    public boolean isReplyEnabled() {
        return replyEnabled;
    }

    public void setReplyListener(CommentAdapter2.ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public interface ReplyListener {

        void onReply(String direct_reply, String deep_reply);
    }
}
