/*
 * Lists entry details with a single item type, each row bound by NewsEntryListHolder and keyed by
 * its entry code.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsEntryListHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.CloudEntryDetailResult;

public class EntryListAdapter extends MultiItemAdapter<CloudEntryDetailResult, XYBaseViewHolder> {

    /**
     * setCheckable only stores the flag without notifying, so visible rows reflect a change only
     * once they are bound again.
     */
    public boolean checkable;

    public EntryListAdapter(Context context) {
        super(context);
        registerItemType(1, R.layout.news_item_entry, NewsEntryListHolder.class);
    }

    @Override
    public String getItemKey(CloudEntryDetailResult item) {
        // Entries that share a code also share a key.
        return item.getEntryCode();
    }

    @Override
    public int getItemType(CloudEntryDetailResult item) {
        return 1;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
