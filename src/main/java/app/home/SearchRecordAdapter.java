/*
 * Shows each saved search string as one row by setting it as the tv_name text. No click handling
 * is set here.
 */
package app.home;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SearchRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchRecordAdapter() {
        super(R.layout.list_item_lj_search_record);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
