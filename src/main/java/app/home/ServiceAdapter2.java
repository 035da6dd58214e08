/*
 * A MultiItemAdapter for ServiceBean rows with one type, 0, bound by ServiceItemHolder.
 * getItemType returns 0 and getItemKey returns null for every item, so all rows share one layout.
 */
package app.home;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ServiceItemHolder;

public class ServiceAdapter2 extends MultiItemAdapter<ServiceBean, XYBaseViewHolder> {

    public ServiceAdapter2(Context context) {
        super(context);
        registerItemType(0, R.layout.service_list_child_item, ServiceItemHolder.class);
    }

    @Override
    public String getItemKey(ServiceBean item) {
        return null;
    }

    @Override
    public int getItemType(ServiceBean item) {
        return 0;
    }


}
