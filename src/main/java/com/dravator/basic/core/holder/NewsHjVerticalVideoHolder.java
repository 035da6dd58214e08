/*
 * Binds a vertical video row for NewsMultiTypeAdapter. It first resets the live badge and
 * cast-state icon, shows the play button and applies the theme color. It then fills a blurred
 * cover and title from either the article bean or the subscribe media bean. For subscribe items
 * with content type 18, the media cast state chooses between the live badge, a finished icon and a
 * broadcast icon. The image corners are set last from the app-wide round-image flag.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.news.adapter.NewsMultiTypeAdapter;

public class NewsHjVerticalVideoHolder extends BaseNewsHolder<NewsMultiTypeAdapter, XYBaseViewHolder, NewsItemBean> {


    public NewsHjVerticalVideoHolder(NewsMultiTypeAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder baseViewHolder, NewsItemBean newsItemBean, int i) {
        ImageView iv_cast_state = baseViewHolder.getImageView(R.id.iv_cast_state);
        // Both indicators are reset first because the holder is rebound. Without this, an article
        // row, or a subscribe row of another content type, would keep a badge left from an earlier
        // item.
        baseViewHolder.setVisibility(R.id.ll_living, false);
        iv_cast_state.setVisibility(View.GONE);
        baseViewHolder.setVisibility(R.id.iv_play, View.VISIBLE);
        baseViewHolder.setSearchTextColor(AppThemeInstance.getInstance().getThemeColorHex());
        if (newsItemBean.isArticle()) {
            NewsArticleBean newsArticleBean = newsItemBean.getArticleBean();
            if (newsArticleBean != null) {
                baseViewHolder.setImgBlur(R.id.iv_pic, newsArticleBean.getMCoverImg_s());
                // The short title is used when present; an empty short title falls back to the
                // full title.
                baseViewHolder.setText(R.id.tv_content, TextUtils.isEmpty(newsArticleBean.getShorttitle()) ? newsArticleBean.getTitle() : newsArticleBean.getShorttitle());
            }
        } else if (newsItemBean.isSubscribe()) {
            MediaBean mediaBean = newsItemBean.getMediaBean();
            if (mediaBean != null) {
                baseViewHolder.setImgBlur(R.id.iv_pic, mediaBean.getCoverImg_s());
                baseViewHolder.setText(R.id.tv_content, TextUtils.isEmpty(mediaBean.getShorttitle()) ? mediaBean.getTitle() : mediaBean.getShorttitle());
                if (newsItemBean.getContentType() == 18) {
                    int castState = mediaBean.getCastState();
                    // States 0 and 3 show the live badge, 1, 2 and 5 show the finished icon, and
                    // every other value, such as 4, shows the broadcast icon.
                    if (castState == 0 || castState == 3) {
                        baseViewHolder.setVisibility(R.id.ll_living, true);
                        iv_cast_state.setVisibility(View.GONE);
                    } else if (castState == 1 || castState == 2 || castState == 5) {
                        baseViewHolder.setVisibility(R.id.ll_living, false);
                        iv_cast_state.setVisibility(View.VISIBLE);
                        iv_cast_state.setImageResource(R.drawable.ic_show_live_finished);
                    } else {
                        baseViewHolder.setVisibility(R.id.ll_living, false);
                        iv_cast_state.setVisibility(View.VISIBLE);
                        iv_cast_state.setImageResource(R.drawable.ic_show_live_broadcast);
                    }
                }
            }
        }
        RCImageView rcImageView = baseViewHolder.getView(R.id.iv_pic);
        // Rounded mode rounds only the top corners to 4 dp and leaves the bottom square; otherwise
        // every corner radius is 0.
        if (BaseApplication.instance().isRoundImg()) {
            rcImageView.setTopLeftRadius(SizeUtils.dp2px(4));
            rcImageView.setTopRightRadius(SizeUtils.dp2px(4));
            rcImageView.setBottomLeftRadius(0);
            rcImageView.setBottomRightRadius(0);
        } else {
            rcImageView.setRadius(0);
        }
    }
}
