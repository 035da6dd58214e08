package app.news.adapter;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;

import m7.e_2;

/**
 * One-line adapter that shows each string in tv_require.
 */
public class RequireTextAdapter extends e_2<String, XYBaseViewHolder> {
    public RequireTextAdapter() {
        super(R.layout.item_rct_require);
    }

    @Override
    public void F(XYBaseViewHolder helper, String item) {
        helper.setText(R.id.tv_require,item);
    }
}
