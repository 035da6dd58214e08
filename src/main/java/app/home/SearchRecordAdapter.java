package app.home;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.main.R;

import m7.e_2;

/**
 * Shows each search record string as the row's name.
 */
public class SearchRecordAdapter extends e_2<String, BaseViewHolder> {
    public SearchRecordAdapter() {
        super(R.layout.list_item_lj_search_record);
    }

    @Override
    public void F(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
