/*
 * Binds one picture item of a topic row: colors the time and source text by night mode, shows or
 * hides publish time and source by flags read once at construction, loads the cover with a blurred
 * backdrop, and sets the title in its read-state color.
 */
package com.dravator.basic.core.holder;

import app.util.ThemeHelper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.news.adapter.NewsMultiTypeAdapter;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.DateUtils2;
import app.config.ReadStateColors;

public class TopicWithPicContentHolder extends BaseNewsHolder<NewsMultiTypeAdapter, XYBaseViewHolder, NewsItemBean> {

    /**
     * Both flags are read once in the constructor, so config changes after the holder is created
     * are not seen.
     */
    private final boolean isZssm;
    private final boolean isHideTime;

    public TopicWithPicContentHolder(NewsMultiTypeAdapter adapter) {
        super(adapter);
        isZssm = AppConfig.isSourceHidden();
        isHideTime = AppFeatureConfig.isTopicNoShowTime();
    }

    @Override
    public void bindData(XYBaseViewHolder baseViewHolder, NewsItemBean newsBean, int position) {
        // A null item returns without touching the views, so a recycled view keeps its old
        // content.
        if (newsBean == null) return;

        TextView timeTextView = baseViewHolder.getTextView(R.id.tv_time);
        TextView sortTextView = baseViewHolder.getTextView(R.id.tv_source);
        if (ThemeHelper.getInstance().isNightMode()) {
            timeTextView.setTextColor(ContextCompat.getColor(baseViewHolder.getContext(), R.color.color_66));
            sortTextView.setTextColor(ContextCompat.getColor(baseViewHolder.getContext(), R.color.color_66));
        } else {
            timeTextView.setTextColor(ContextCompat.getColor(baseViewHolder.getContext(), R.color.color_99));
            sortTextView.setTextColor(ContextCompat.getColor(baseViewHolder.getContext(), R.color.color_99));
        }
        if (isHideTime) {
            timeTextView.setVisibility(View.GONE);
        } else {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(DateUtils2.formatPublishTime(newsBean.getPublishTime(), false));
        }
        String mSource = newsBean.getSourceName();
        // Source shows only when the flag does not hide it and the name is non-empty; otherwise
        // the view is gone.
        if (!isZssm && !TextUtils.isEmpty(mSource)) {
            sortTextView.setVisibility(View.VISIBLE);
            sortTextView.setText(mSource);
        } else {
            sortTextView.setVisibility(View.GONE);
        }
        baseViewHolder.setImgView(R.id.iv_pic, newsBean.getMCoverImg_s(), R.drawable.vc_default_image_16_9);
        // The blur source prefers the carousel image and falls back to the small cover; it targets
        // the same iv_pic view as the main image.
        baseViewHolder.setImgBlur(R.id.iv_pic, TextUtils.isEmpty(newsBean.getCarouselImgUrl()) ? newsBean.getMCoverImg_s() : newsBean.getCarouselImgUrl());

        RCImageView mRCImageView = baseViewHolder.getView(R.id.iv_pic);
        // Only the bottom corners are set to zero radius; the top corners keep their configured
        // radius.
        mRCImageView.setBottomLeftRadius(0);
        mRCImageView.setBottomRightRadius(0);
        baseViewHolder.setText(R.id.tv_title, newsBean.getTitle());
        TextView title = baseViewHolder.getView(R.id.tv_title);
        // Applied after the text is set, coloring the title by the item id's read state.
        ReadStateColors.applyReadTextColor(title, newsBean.getId());
    }

}
