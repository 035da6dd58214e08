/*
 * Binds each service entry to one list row: the service name goes into the text view and the icon
 * URL is loaded into the image view through the image loader.
 */
package app.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ImageLoader;

public class GovServiceAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {

    public GovServiceAdapter() {
        super(R.layout.list_item_government_service);
    }

    @Override
    public void convert(BaseViewHolder helper, ServiceBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getServicename());
        ImageView iv_img = helper.getView(R.id.iv_img);
        // The square default image is shown in the view while the icon is still loading.
        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_1_1).load(item.getIcon()).into(iv_img);
    }
}
