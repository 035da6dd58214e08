/*
 * Shows each string as the text of tv_require in one fixed layout.
 */
package app.news.adapter;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RequireTextAdapter extends BaseQuickAdapter<String, XYBaseViewHolder> {
    public RequireTextAdapter() {
        super(R.layout.item_rct_require);
    }

    @Override
    public void convert(XYBaseViewHolder helper, String item) {
        helper.setText(R.id.tv_require,item);
    }
}
