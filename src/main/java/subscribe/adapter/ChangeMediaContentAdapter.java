/*
 * Maps list items to one of four registered holder layouts, but the layout is not chosen per item:
 * every item gets the single type held in itemType. Callers set it with setItemType before data is
 * shown, and all rows then share that layout.
 */
package subscribe.adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.holder.MediaNameHolder;
import com.dravator.basic.subscribe.holder.MediaPaiNameHolder;
import com.dravator.basic.subscribe.holder.QueryGiveMessageByMediaHolder;
import com.dravator.basic.subscribe.holder.QueryQuestionByMediaHolder;

public class ChangeMediaContentAdapter<T> extends MultiItemAdapter<T, XYBaseViewHolder> {

    public int itemType;

    public ChangeMediaContentAdapter(Context context) {
        super(context);
        registerItemType(501, R.layout.item_change_media_content, MediaNameHolder.class);
        registerItemType(502, R.layout.item_change_pai_media_content, MediaPaiNameHolder.class);

        registerItemType(111, R.layout.item_query_question_by_media, QueryQuestionByMediaHolder.class);
        registerItemType(208, R.layout.item_query_private_msg_by_media, QueryGiveMessageByMediaHolder.class);
    }

    @Override
    public int getItemType(T t) {
        // The item is ignored; the stored value should match one of the four types registered in
        // the constructor.
        return itemType;
    }

    @Override
    public String getItemKey(T t) {
        return "";
    }


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
