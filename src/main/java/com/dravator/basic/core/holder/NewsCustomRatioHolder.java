/*
 * Binds a news card whose image uses a custom aspect ratio: a title with read-state colouring, a
 * cover image sized by that ratio, and a duration row for content type 4. The ratio and channel id
 * are read once from a CustomRatioAdapter at construction; with any other adapter both stay null
 * and the image keeps its layout's ratio. The other NewsViewHolder hooks are overridden with empty
 * bodies, so only bindData fills the card.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.news.adapter.NewsListAdapter;
import app.util2.DateTimeUtils;
import app.news.adapter.CustomRatioAdapter;

import app.config.AppFeatureConfig;
import app.config.DateUtils2;
import app.config.ReadStateColors;

import app.util2.ImageSizer;

/**
 * 自定义比例 Holder
 */
public class NewsCustomRatioHolder extends NewsViewHolder {

    /**
     * A ratio string in ConstraintLayout's dimensionRatio format, such as "16:9", used both for
     * the image layout and for the placeholder choice.
     */
    private String customRatio;
    /**
     * Picks which channel's cover image getChannelCoverImg returns.
     */
    private String channelId;

    public NewsCustomRatioHolder(NewsListAdapter adapter) {
        super(adapter);
        if (adapter instanceof CustomRatioAdapter) {
            CustomRatioAdapter customRatioAdapter = (CustomRatioAdapter) adapter;
            customRatio = customRatioAdapter.getRatio();
            channelId = customRatioAdapter.getChannelId();
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        // 设置圆角
        holder.setRadius(AppFeatureConfig.getBottomTabCount());
        // 设置标题文本内容
        holder.setText(R.id.tv_news_title, bean.getTitle());
        // Colours the title by whether this item id has been read.
        ReadStateColors.applyReadTextColor((TextView) holder.getView(R.id.tv_news_title), bean.getId());
        // 设置图片
        RCImageView rcImageView = holder.getView(R.id.iv_news_pic);
        // 根据自定义比例设置宽高比
        if (!TextUtils.isEmpty(customRatio)) {
            // The image's parent must be a ConstraintLayout, or this cast fails; the params object
            // is changed in place before the image is set.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) rcImageView.getLayoutParams();
            lp.dimensionRatio = customRatio;
        }
        holder.setImgView(R.id.iv_news_pic, bean.getChannelCoverImg(channelId)
                , ImageSizer.getInstance().defaultImageForRatio(customRatio));
        // 设置播放时间
        LinearLayout llDuration = holder.getView(R.id.ll_duration);
        // Only content type 4 shows the duration; every other type hides the row, so a recycled
        // view does not keep an old duration.
        if (bean.getContentType() == 4) {
            llDuration.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_duration, DateTimeUtils.formatDuration(bean.getArticleBean().getDuration()));
        } else {
            llDuration.setVisibility(View.GONE);
        }
    }

    /**
     * Empty, so this hook and the ones after it add nothing to this card.
     */
    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean bean, int position) {
    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean bean, int position) {
    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean bean, int position) {
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean bean, int position) {
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean bean, int position) {
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean bean, int position) {
    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean bean, int position) {
    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean bean, int position) {
    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean bean, int position) {
    }
}
