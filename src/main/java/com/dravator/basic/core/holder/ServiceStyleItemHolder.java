/*
 * Binds one service entry in a service card row: an icon with a square default image, the name and
 * the description. Items without a ServiceBean leave the views untouched.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import app.news.adapter.NewsMultiTypeAdapter;

public class ServiceStyleItemHolder extends BaseNewsHolder<NewsMultiTypeAdapter, XYBaseViewHolder, NewsItemBean> {

    public ServiceStyleItemHolder(NewsMultiTypeAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        if (data.getServiceBean() != null) {
            ServiceBean bean = data.getServiceBean();
            holder.setImgView(R.id.iv_service_item_icon, bean.getIcon(), R.drawable.vc_default_image_1_1);
            holder.setText(R.id.tv_service_item_title, bean.getServicename());
            // An empty or null description falls back to a fixed label written in the code, not a
            // string resource.
            holder.setText(R.id.tv_service_item_description, TextUtils.isEmpty(bean.getDescription()) ? "服务" : bean.getDescription());
        }
    }
}
