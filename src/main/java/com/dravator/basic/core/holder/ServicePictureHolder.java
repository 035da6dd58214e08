/*
 * Binds a news-list card that shows a service. The base card bind runs first. Then the title,
 * cover, description and an inline icon are filled in from the item's ServiceBean, and items
 * without one get only the base bind. The icon is fetched asynchronously. It is drawn into the
 * title only if the title view is still bound to the same bean when the bitmap arrives.
 */
package com.dravator.basic.core.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import app.config.ReadStateColors;
import app.news.adapter.NewsListAdapter;
import app.util.ImageLoader;

public class ServicePictureHolder extends NewsCardViewHolder {

    public ServicePictureHolder(NewsListAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        if (data.getServiceBean() != null) {
            ServiceBean bean = data.getServiceBean();
            ReadStateColors.applyReadTextColor((TextView) holder.getView(R.id.tv_service_title), bean.getId());
            holder.setImgView(R.id.iv_service_cover, bean.getmCoverImg_s());
            SpannableTextView tvTitle = (SpannableTextView) holder.getTextView(R.id.tv_service_title);
            holder.handleNewsTitleLines(tvTitle);
            // Tags the title with its bean so the async icon callback can tell whether this
            // recycled view has since been bound to another item.
            tvTitle.setTag(R.id.tv_service_title, bean);
            ImageLoader.loadTarget(Bitmap.class, 1, holder.getContext(), bean.getIcon(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The comparison is by identity, so any rebind drops the late bitmap, even one
                    // to an equal service from a refreshed list.
                    if (tvTitle.getTag(R.id.tv_service_title) != bean) {
                        return;
                    }
                    float textSize = tvTitle.getTextSize();
                    float ratio = resource.getWidth() * 1.0f / resource.getHeight();
                    BitmapDrawable drawable = new BitmapDrawable(holder.getContext().getResources(), resource);
                    // The icon is scaled to the text height and keeps its aspect ratio: a 200x100
                    // bitmap with 42px text gives ratio 2.0 and an 84x42 drawable.
                    tvTitle.setSizedDrawableText(bean.getServicename(), drawable, (int) (ratio * textSize), (int) textSize);
                }
            });
            holder.setText(R.id.tv_service_description, TextUtils.isEmpty(bean.getDescription()) ?
                    holder.getContext().getString(R.string.service) : bean.getDescription());
        }
    }
}
