/*
 * Fills item_service_theme_more_right rows with each organ's name in tv_title; a null item leaves
 * its row unchanged.
 */
package app.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.others.OrganBean;
import com.dravator.basic.main.R;

public class ServiceThemeMoreAdapter extends BaseQuickAdapter<OrganBean, XYBaseViewHolder> {
    public ServiceThemeMoreAdapter() {
        super(R.layout.item_service_theme_more_right);
    }

    @Override
    public void convert(XYBaseViewHolder holder, OrganBean item) {
        if (item != null) {
            holder.getTextView(R.id.tv_title).setText(item.getName());
        }
    }
}
