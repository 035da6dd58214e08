/*
 * Binds a service card without a picture. The base card binding runs first, then the service name
 * is shown and coloured by the read state of the service id, followed by its description. An empty
 * or null description falls back to the generic service string. An item without a service bean
 * keeps only the base card's binding.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import app.config.ReadStateColors;
import app.news.adapter.NewsListAdapter;

/**
 * Service card without a picture: the service name (read-state colour) and its description.
 */
public class ServiceNoPicHolder extends NewsCardViewHolder {
    public ServiceNoPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        // Runs first so the service fields are written after, and on top of, whatever the base
        // card sets.
        super.bindData(holder, data, position);
        ServiceBean bean = data.getServiceBean();
        if (bean != null) {
            holder.setText(R.id.tv_service_title, bean.getServicename());
            ReadStateColors.applyReadTextColor((TextView) holder.getView(R.id.tv_service_title), bean.getId());
            holder.setText(R.id.tv_service_description, TextUtils.isEmpty(bean.getDescription()) ?
                    holder.getContext().getString(R.string.service) : bean.getDescription());
        }
    }
}
