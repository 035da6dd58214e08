package app.home;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.main.R;

import base.BaseRecyclerAdapter;

/**
 * One line per past search string.
 */
public class HistorySearchAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {

    public HistorySearchAdapter() {
        super(R.layout.list_item_hot_search_record);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_name, item);
    }
}
