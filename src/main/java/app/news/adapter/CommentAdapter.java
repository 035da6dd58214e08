/*
 * A multi-type list adapter shared by comments and replies over two data models, CommentBean and
 * MNewsCommentResponse. Every item gets the same view type, the one last given to setCommentType,
 * so callers choose the whole list's style before binding. Ten type codes pair a layout with a
 * holder class. A partial rebind with an Integer payload refreshes only the praise count and icon
 * of one row. Pop mode and the two listener kinds are held as fields and exposed through getters.
 */
package app.news.adapter;

import app.util.StringUtils2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.MNewsCommentChildHolder;
import com.dravator.basic.core.holder.MNewsCommentDetailHolder;
import com.dravator.basic.core.holder.MNewsCommentHolder;
import com.dravator.basic.core.holder.NewsCommentChildHolder;
import com.dravator.basic.core.holder.NewsCommentDetailHolder;
import com.dravator.basic.core.holder.NewsCommentHolder;
import com.dravator.basic.core.holder.NewsCommentPopChildHolder;
import com.dravator.basic.core.holder.NewsCommentPopHolder;
import com.dravator.basic.core.holder.NewsMCommentPopChildHolder;
import com.dravator.basic.core.holder.NewsMCommentPopHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import java.util.List;

public class CommentAdapter<T> extends MultiItemAdapter<T, XYBaseViewHolder> {

    /**
     * 评论模块 评论和回复复用适配器
     */
    public CommentAdapter(Context context) {
        super(context);
        // The 1x codes register the News* holders and the 2x codes the MNews* holders, using the
        // same five layouts in the same order. Codes 13 and 23 reuse the main comment layout with
        // a detail holder.
        registerItemType(11, R.layout.item_news_comment, NewsCommentHolder.class);
        registerItemType(12, R.layout.item_news_child_comment_coll, NewsCommentChildHolder.class);
        registerItemType(13, R.layout.item_news_comment, NewsCommentDetailHolder.class);
        registerItemType(14, R.layout.item_news_pop_comment, NewsCommentPopHolder.class);
        registerItemType(15, R.layout.item_news_child_comment, NewsCommentPopChildHolder.class);

        registerItemType(21, R.layout.item_news_comment, MNewsCommentHolder.class);
        registerItemType(22, R.layout.item_news_child_comment_coll, MNewsCommentChildHolder.class);
        registerItemType(23, R.layout.item_news_comment, MNewsCommentDetailHolder.class);
        registerItemType(24, R.layout.item_news_pop_comment, NewsMCommentPopHolder.class);
        registerItemType(25, R.layout.item_news_child_comment, NewsMCommentPopChildHolder.class);
    }

    @Override
    public void onBindViewHolder(@NonNull XYBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads the full two-argument bind runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Despite its name, this value is passed as a color int to setColorFilter and
            // setTextColor.
            int colorRes = AppThemeInstance.getInstance().getThemeColor();
            // Only the first payload is read, and it is cast to Integer, so a payload of any other
            // type throws. Values other than 1 or 2 change nothing.
            int style = (Integer) payloads.get(0);
            switch (style) {
                // Style 1 casts the row to CommentBean and style 2 to MNewsCommentResponse. A
                // payload that does not match the row's model throws a ClassCastException.
                case 1:
                    TextView tvPraise1 = holder.findViewById(R.id.tv_comment_praise);
                    CommentBean comment = (CommentBean) getItem(position);
                    tvPraise1.setText(StringUtils2.formatCount(comment.getPraiseNum()));
                    Drawable drawable;
                    // An isPraise value of 0 means not praised and gives the plain icon with the
                    // fixed comment color. Any other value gives the selected icon, tinted, with
                    // the theme color as text color.
                    if (comment.getIsPraise() == 0) {
                        drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_xs);
                        tvPraise1.setTextColor(holder.getActivity().getResources().getColor(R.color.black_comment));
                    } else {
                        drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_selected_xs);
                        // 设置Drawable颜色
                        if(drawable != null){
                            drawable.setColorFilter(colorRes, PorterDuff.Mode.SRC_ATOP);
                        }
                        tvPraise1.setTextColor(colorRes);
                    }
                    // The icon is placed at the start of the text with its own intrinsic bounds.
                    tvPraise1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    break;
                case 2:
                    TextView tvPraise = holder.findViewById(R.id.tv_comment_praise);
                    MNewsCommentResponse commentResponse = (MNewsCommentResponse) getItem(position);
                    tvPraise.setText(StringUtils2.formatCount(commentResponse.getPraiseNum()));
                    Drawable drawable2;
                    if (commentResponse.getIsPraise() == 0) {
                        drawable2 = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_xs);
                        tvPraise.setTextColor(holder.getActivity().getResources().getColor(R.color.black_comment));
                    } else {
                        drawable2 = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_news_praise_selected_xs);
                        // 设置Drawable颜色
                        if(drawable2 != null){
                            drawable2.setColorFilter(colorRes, PorterDuff.Mode.SRC_ATOP);
                        }
                        tvPraise.setTextColor(colorRes);
                    }
                    tvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                    break;
            }
        }
    }

    @Override
    public String getItemKey(T item) {
        // The key ignores the item and is the current comment type as text, so every row shares
        // one key. That is why the pop-holder getters can pass null here.
        return String.valueOf(commentType);
    }

    @Override
    public int getItemType(T item) {
        // Every item returns the same type, so the whole list renders with one holder class.
        return commentType;
    }

    /**
     * This stays 0 until setCommentType is called, and 0 is not among the registered type codes.
     */
    public int commentType;
    public boolean isPopMode;

    public boolean isPopMode() {
        return isPopMode;
    }

    public NewsCommentPopHolder getPopCommentHolder() {
        // Looks up the holder cached under type 14 with the shared key derived from the current
        // comment type.
        return (NewsCommentPopHolder) findCachedHolder(14, getItemKey(null));
    }

    public NewsMCommentPopHolder getMPopCommentHolder() {
        return (NewsMCommentPopHolder) findCachedHolder(24, getItemKey(null));
    }

    public CommentListener commentListener;
    public MCommentListener mCommentListener;


    public CommentListener getCommentListener() {
        return commentListener;
    }

    public MCommentListener getMCommentListener() {
        return mCommentListener;
    }

    /**
     * Only the value 1 turns pop mode on; any other int turns it off.
     */
    public void setPopMode(int popMode) {
        this.isPopMode = (popMode == 1);
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setMCommentListener(MCommentListener mCommentListener) {
        this.mCommentListener = mCommentListener;
    }

    /**
     * Callbacks for CommentBean rows, carrying a parent position and the item.
     */
    public interface CommentListener {
        public void onCommentPraise(int parentPos, CommentBean item);

        public void onCommentClick(int parentPos, CommentBean item);
    }

    /**
     * Same callbacks as CommentListener, for rows holding MNewsCommentResponse.
     */
    public interface MCommentListener {
        public void onCommentPraise(int parentPos, MNewsCommentResponse item);

        public void onCommentClick(int parentPos, MNewsCommentResponse item);
    }

    /**
     * This does not notify the list, so rows already bound keep their old type until they are
     * rebound.
     */
    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }
}
