/*
 * Binds a ServiceBean for ServiceAdapter2. Its icon goes to iv_livehood_pic through the base
 * holder's setImgView, with vc_default_image_1_1 as the default image, and its service name goes
 * to tv_livehood.
 */
package com.dravator.basic.main.holder;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.main.R;

import app.home.ServiceAdapter2;

public class ServiceItemHolder extends BaseNewsHolder<ServiceAdapter2, XYBaseViewHolder, ServiceBean> {


    public ServiceItemHolder(ServiceAdapter2 baseNewsAdapter) {
        super(baseNewsAdapter);
    }


    @Override
    public void bindData(XYBaseViewHolder holder, ServiceBean bean, int position) {
        holder.setImgView(2, R.id.iv_livehood_pic, bean.getIcon(), R.drawable.vc_default_image_1_1);
        holder.setText(R.id.tv_livehood, bean.getServicename());
    }
}
