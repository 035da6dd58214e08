/*
 * Shows each service entry as just its icon, loaded from the service bean's icon value into
 * iv_service_icon through ImageLoader.
 */
package app.home;

import app.util.ImageLoader;

import android.widget.ImageView;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ServiceAdapter extends BaseQuickAdapter<ServiceData, XYBaseViewHolder> {

    public ServiceAdapter() {
        super(R.layout.item_home_service);
    }

    @Override
    public void convert(XYBaseViewHolder holder, ServiceData item) {
        ImageView view = holder.getView(R.id.iv_service_icon);
        // getServiceBean must be non-null for every item, or binding throws NullPointerException.
        ImageLoader.loadImage(0, holder.getContext(), view, item.getServiceBean().getIcon());
    }
}
