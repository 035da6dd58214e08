/*
 * Binds an article or subscribe item into a horizontal video card with a cover image, title,
 * publish time and source. bindData first moves the play icon according to the app theme, then
 * picks text colours for night or day mode, fills the texts from whichever bean the item carries,
 * loads the cover, and finally greys the title when its id is in the read history. The unread
 * title colour chosen in the mode check is kept in a local and applied only at the end.
 */
package com.dravator.basic.core.holder;

import app.util.ThemeHelper;
import app.util.ImageLoader;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.news.adapter.NewsMultiTypeAdapter;

import app.config.DateUtils2;
import app.config.ReadHistory;

/**
 * 横版视频卡片，播放按钮位置可配置
 */
public class NewsHorizontalVideoHolder extends BaseNewsHolder<NewsMultiTypeAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsHorizontalVideoHolder(NewsMultiTypeAdapter adapter) {
        super(adapter);
    }

    @Override
    public void setVideoPlayBtnPosition(XYBaseViewHolder viewHolder) {
        // Only runs when the layout has iv_play; the current constraints of cl_container_image are
        // cloned so that untouched sides keep their layout values, edited, and then applied back.
        ImageView playView = viewHolder.getView(R.id.iv_play);
        if (playView != null) {
            ConstraintLayout constraintLayout = viewHolder.getView(R.id.cl_container_image);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            int playBtPosition = AppThemeInstance.getInstance().getAppTheme().getPlayBtPosition();
            // In connect and clear the numbers are ConstraintSet side constants (1 left, 2 right,
            // 3 top, 4 bottom) and 0 is the parent. Case 5 drops the left link and pins right to
            // the parent's right; case 1 pins top and right to the parent on top of existing
            // links; case 3 clears every link first, then pins top and right; case 4 drops the
            // bottom link and pins top. Any other theme value leaves the cloned constraints
            // unchanged, though they are still applied.
            switch (playBtPosition) {
                case 5:
                    constraintSet.clear(R.id.iv_play, 1);
                    constraintSet.connect(R.id.iv_play, 2, 0, 2);
                    break;
                case 1:
                    constraintSet.connect(R.id.iv_play, 3, 0, 3);
                    constraintSet.connect(R.id.iv_play, 2, 0, 2);
                    break;
                case 3:
                    constraintSet.clear(R.id.iv_play);
                    constraintSet.connect(R.id.iv_play, 3, 0, 3);
                    constraintSet.connect(R.id.iv_play, 2, 0, 2);
                    break;
                case 4:
                    constraintSet.clear(R.id.iv_play, 4);
                    constraintSet.connect(R.id.iv_play, 3, 0, 3);
                    break;
            }
            constraintSet.applyTo(constraintLayout);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder viewHolder, NewsItemBean newsItem, int position) {
        setVideoPlayBtnPosition(viewHolder);
        viewHolder.setSearchTextColor(AppThemeInstance.getInstance().getThemeColorHex());
        TextView titleView = viewHolder.getTextView(R.id.tv_title);
        TextView tv_time = viewHolder.getTextView(R.id.tv_time);
        TextView tv_source = viewHolder.getTextView(R.id.tv_source);
        int textColorFocusResId;
        // Night mode uses color_dd for unread titles and color_66 for time and source; day mode
        // uses color_22 and color_99.
        if (ThemeHelper.getInstance().isNightMode()) {
            textColorFocusResId = R.color.color_dd;
            tv_time.setTextColor(ContextCompat.getColor(viewHolder.getContext(), R.color.color_66));
            tv_source.setTextColor(ContextCompat.getColor(viewHolder.getContext(), R.color.color_66));
        } else {
            textColorFocusResId = R.color.color_22;
            tv_time.setTextColor(ContextCompat.getColor(viewHolder.getContext(), R.color.color_99));
            tv_source.setTextColor(ContextCompat.getColor(viewHolder.getContext(), R.color.color_99));
        }
        // Both stay null when the item is neither an article nor a subscribe item or its bean is
        // null, and they reach loadImage and the read-history lookup as null.
        String contentId = null;
        String imageUrl = null;

        if (newsItem.isArticle()) {
            NewsArticleBean articleBean = newsItem.getArticleBean();
            if (articleBean != null) {
                contentId = articleBean.getId();
                imageUrl = articleBean.getMCoverImg_s();
                // The short title is preferred; an empty or null short title falls back to the
                // full title.
                String title = articleBean.getShorttitle();
                if (TextUtils.isEmpty(title)) {
                    title = articleBean.getTitle();
                }
                titleView.setText(title);
                tv_time.setText(DateUtils2.formatTime(articleBean.getPublishTime(), false));
                tv_source.setText(articleBean.getSourceName());
            }
        } else if (newsItem.isSubscribe()) {
            MediaBean mediaBean = newsItem.getMediaBean();
            if (mediaBean != null) {
                contentId = mediaBean.getId();
                imageUrl = mediaBean.getCoverImg_s();
                String title = mediaBean.getShorttitle();
                if (TextUtils.isEmpty(title)) {
                    title = mediaBean.getTitle();
                }
                titleView.setText(title);
                tv_time.setText(DateUtils2.formatTime(mediaBean.getPublishTime(), false));
                tv_source.setText(mediaBean.getSourceName());
            }
        }

        // cover
        RCImageView preImageView = viewHolder.findViewById(R.id.iv_pic);
        // Only the top corners are rounded, using the holder radius passed through SizeUtils.dp2px.
        if (BaseApplication.instance().isRoundImg()){
            preImageView.setTopLeftRadius(SizeUtils.dp2px(viewHolder.getRadius()));
            preImageView.setTopRightRadius(SizeUtils.dp2px(viewHolder.getRadius()));
        }else {
            preImageView.setRadius(0);
        }
        ImageLoader.loadImage(0, preImageView.getContext(), preImageView, imageUrl, R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        // title color
        if (ReadHistory.getInstance().getIds().contains(contentId)) {
            titleView.setTextColor(titleView.getContext().getResources().getColor(R.color.color_99));
        } else {
            titleView.setTextColor(titleView.getContext().getResources().getColor(textColorFocusResId));
        }
    }
}
