/*
 * A variant of the topic card that always shows the decorated header. After the parent's bind, it
 * applies the header layout again with a background image chosen by region, replacing what the
 * parent's own header method set. It may also start CardAutoScroller on the list that the parent's
 * bindData just stored in recyclerView.
 */
package com.dravator.basic.core.holder;

import app.config.AppConfig;
import app.util.ImageLoader;
import app.news.adapter.NewsListAdapter;
import app.util.DisplayUtils;
import app.util2.CardAutoScroller;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

public class TopicWithPicRootJiaXiuHolder extends TopicWithPicRootHolder {

    public TopicWithPicRootJiaXiuHolder(NewsListAdapter parentAdapter) {
        super(parentAdapter);
    }

    /**
     * The parent's method of the same name is private, so both run, this one last. It always shows
     * the image and always applies the 41dp header, 10dp margin and top gravity. The image is the
     * YiWu one, else the ZhangJiaJie one, else the JiaXiu one, checked in that order.
     */
    private void setJiaXiuBackground(XYBaseViewHolder holder) {
        RelativeLayout rlContainer = holder.getView(R.id.rl_container);
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) rlContainer.getLayoutParams();

        LinearLayout llHeader = holder.getView(R.id.ll_header);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) llHeader.getLayoutParams();

        TextView recommendMore = holder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams moreParams = (LinearLayout.LayoutParams) recommendMore.getLayoutParams();

        ImageView ivBg = holder.getView(R.id.iv_bg);
        ivBg.setVisibility(View.VISIBLE);
        if (AppConfig.isYiWu()) {
            ImageLoader.loadImage(ivBg, "icon_yi_wu_topic_horizontal_blue.png");
        } else if (AppConfig.isZhangJiaJie()) {
            ImageLoader.loadImage(ivBg, "icon_zhang_jia_jie_topic_horizontal_blue.png");
        } else {
            ImageLoader.loadImage(ivBg, "icon_jia_xiu_topic_horizontal_blue.png");
        }

        headerParams.height = DisplayUtils.dpToPx(41);
        containerParams.topMargin = DisplayUtils.dpToPx(10);
        moreParams.gravity = Gravity.TOP;
        rlContainer.setLayoutParams(containerParams);
        llHeader.setLayoutParams(headerParams);
        recommendMore.setLayoutParams(moreParams);
    }


    @Override
    public void bindData(final XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        // The parent bind must run first, because it sets the recyclerView field and its header
        // choice is overwritten just below.
        super.bindData(holder, itemBean, position);
        StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        if (styleCardBean != null && styleCardBean.getContentList() != null) {
            setJiaXiuBackground(holder);
        }

        // Auto-scroll depends on the theme setting and runs only when the card has content.
        if (styleCardBean != null && styleCardBean.getContentList() != null
                && AppThemeInstance.getInstance().getHomePageSpecialCarouselSetting() == 1) {
            // Auto-scroll starts only when the theme setting equals 1. The field refers to this
            // card's list because the parent assigns it under the same non-null content condition.
            CardAutoScroller.INSTANCE.startAutoScroll(recyclerView);
        }
    }
}
