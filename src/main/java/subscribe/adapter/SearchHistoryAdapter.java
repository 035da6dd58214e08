/*
 * Shows search history strings in a single layout under type 0, and gives every item a null key.
 */
package subscribe.adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.holder.PaiSearchItemHolder;

public class SearchHistoryAdapter extends MultiItemAdapter<String, XYBaseViewHolder> {
    public SearchHistoryAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.serach_history_item, PaiSearchItemHolder.class);
    }

    @Override
    public String getItemKey(String item) {
        return null;
    }

    @Override
    public int getItemType(String item) {
        // Every string gets type 0, the type registered in the constructor.
        return 0;
    }
}
