/*
 * Binds one news item as a card in a horizontal topic strip. The text colors follow night mode,
 * and the background follows the app's round-image setting through getItemBgRes. The cover image
 * has square bottom corners, and the card shows the title, the source name when allowed, and the
 * publish time in the configured style. Subclasses change only the background, by overriding
 * getItemBgRes.
 */
package com.dravator.basic.core.holder;

import app.util.ThemeHelper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.config.AppConfig;
import config.TimeFormatUtils;
import app.news.adapter.NewsMultiTypeAdapter;

public class TopicHorizontalItemHolder extends BaseNewsHolder<NewsMultiTypeAdapter, XYBaseViewHolder, NewsItemBean> {

    /**
     * Read once when the holder is built, so a later change to the config does not affect holders
     * that already exist.
     */
    private final boolean isZssm = AppConfig.isZssmEnabled();

    public TopicHorizontalItemHolder(NewsMultiTypeAdapter adapter) {
        super(adapter);
    }


    /**
     * Hook for the card background: the rounded drawable when the app uses round images, otherwise
     * the corners_0 variant.
     */
    public int getItemBgRes(){
        if (BaseApplication.instance().isRoundImg()){
            return R.drawable.shape_horizontal_video_bg;
        }else{
            return           R.drawable.shape_horizontal_video_bg_corners_0;
        }

    }




    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        final TextView titleView = holder.getTextView(R.id.tv_title);
        final TextView timeView = holder.getTextView(R.id.tv_time);
        final TextView sourceView = holder.getTextView(R.id.tv_source);

        // Both branches set all three colors, so a recycled view never keeps the other theme's
        // colors.
        if (ThemeHelper.getInstance().isNightMode()) {
            titleView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_dd));
            timeView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
            sourceView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_66));
        } else {
            titleView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_22));
            timeView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
            sourceView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_99));
        }

        holder.getView(R.id.recommend_layout).setBackgroundResource(getItemBgRes());
        holder.setVisibility(R.id.iv_play, View.GONE);
        holder.setImgView(R.id.iv_pic, itemBean.getCarouselImgUrl(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        RCImageView imageView = holder.getView(R.id.iv_pic);
        // Only the bottom corners are cleared, so the image keeps its top rounding and meets the
        // text area with a straight edge.
        imageView.setBottomLeftRadius(0);
        imageView.setBottomRightRadius(0);
        holder.setText(R.id.tv_title, itemBean.getTitle());
        final String sourceName = itemBean.getSourceName();
        // The source is hidden whenever Zssm is enabled, and also when the name is empty.
        if (isZssm || TextUtils.isEmpty(sourceName)) {
            sourceView.setVisibility(View.GONE);
        } else {
            sourceView.setVisibility(View.VISIBLE);
            sourceView.setText(sourceName);
        }
        // The time is written only for the relative or short time style. With neither style set,
        // tv_time keeps whatever text the recycled view already had.
        if (AppConfig.isRelativeTimeStyle()) {
            holder.setText(R.id.tv_time, TimeFormatUtils.formatFullTime(itemBean.getPublishTime()));
        } else if (AppConfig.isShortTimeStyle()) {
            holder.setText(R.id.tv_time, TimeFormatUtils.formatShortTime(itemBean.getPublishTime(), false));
        }

    }
}
