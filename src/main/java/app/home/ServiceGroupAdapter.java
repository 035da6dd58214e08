/*
 * A single-type MultiItemAdapter for ServiceGroupBean rows bound by ServiceListHolder. Every item
 * is type 0 with a null key, and the adapter also holds an editable flag.
 */
package app.home;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ServiceListHolder;

public class ServiceGroupAdapter extends MultiItemAdapter<ServiceGroupBean, XYBaseViewHolder> {

    public boolean editable;

    public ServiceGroupAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.service_list_item, ServiceListHolder.class);
    }

    @Override
    public String getItemKey(ServiceGroupBean item) {
        return null;
    }

    @Override
    public int getItemType(ServiceGroupBean item) {
        return 0;
    }

    /**
     * Only stores the flag and does not notify, so rows already shown keep their old state until
     * they are bound again.
     */
    public void setEditable(boolean editable){
        this.editable = editable;
    }
}
