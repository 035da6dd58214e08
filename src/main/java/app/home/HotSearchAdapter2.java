/*
 * Shows hot search strings as rows, each with a cancel icon that is visible only while showCancel
 * is true.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class HotSearchAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {
    public boolean showCancel = false;

    public HotSearchAdapter2() {
        super(R.layout.list_item_eeds_hot_search);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Adding to "" means a null item shows as the text "null".
        helper.setText(R.id.tv_title, "" + item);
        ImageView imageView = helper.getView(R.id.iv_cancel);
        imageView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebinding every row is what updates the icon on rows already shown.
     */
    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        notifyDataSetChanged();
    }
}
