/*
 * Lists HotWordsBean names as rows in the hot search layout. A null name shows as "null" because
 * it is joined to "".
 */
package app.home;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.main.HotWordsBean;
import com.dravator.basic.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class HotWordsAdapter extends BaseQuickAdapter<HotWordsBean, BaseViewHolder> {
    public HotWordsAdapter() {
        super(R.layout.list_item_eeds_hot_search);
    }


    @Override
    public void convert(BaseViewHolder helper, HotWordsBean item) {
        helper.setText(R.id.tv_title, "" + item.getName());
    }
}
