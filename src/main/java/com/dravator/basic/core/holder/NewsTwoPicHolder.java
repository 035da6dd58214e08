/*
 * Fills a two-image news row. bindActivity reuses bindArticle, and bindLive adds a live-state
 * badge plus an appointment button whose look depends on the live state and view mode.
 * bindSubscribe toggles the subscribe info block and links it to the media detail page.
 * bindRadioTelevision and bindUar load nothing. resetView sizes both images to the theme ratio and
 * wires the close button, and setAdapterType decides close-button visibility and the praise
 * counter.
 */
package com.dravator.basic.core.holder;

import app.util.StringUtils2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.BaseItemAdapter;

import app.config.AppFeatureConfig;

import app.util2.RouteNavigator;
import app.util2.ImageSizer;

public class NewsTwoPicHolder extends NewsViewHolder {
    public NewsTwoPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // Activity items are bound exactly like articles, so their bean must be reachable through
        // getArticleBean.
        bindArticle(holder, item, position);
    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean item, int position) {
        NewsArticleBean newsArticleBean = item.getArticleBean();
        holder.setImgView(R.id.iv_news_pic1, newsArticleBean.getMCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsArticleBean.getMCoverImg2_s());
    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean item, int position) {
        NewsLiveBean newsLiveBean = item.getLiveBean();
        holder.setImgView(R.id.iv_news_pic1, newsLiveBean.getMCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsLiveBean.getMCoverImg2_s());

        ImageView iv_live_state = holder.findViewById(R.id.iv_live_state);
        // resetView sets this badge to GONE, and this is the only method here that makes it
        // visible.
        iv_live_state.setVisibility(View.VISIBLE);
        // State 1 shows the notice icon, state 2 the living2 icon and state 3 the review icon; any
        // other state keeps whatever image the view already had.
        if (newsLiveBean.getState() == 1) {
            iv_live_state.setImageResource(R.drawable.ic_live_notice);
            // In view mode 111 only the button's text, color and selection change, not its
            // visibility. An isAppointment of 1 gives d8 text with selected false, 0 gives white
            // text with selected true, and any other value leaves the button as it was.
            if (getAdapter().getViewMode() == 111) {
                if (newsLiveBean.getIsAppointment() == 1) {
                    holder.getTextView(R.id.tv_two_appointment).setText("已预约");
                    holder.getTextView(R.id.tv_two_appointment).setTextColor(holder.getContext().getResources().getColor(R.color.color_d8));
                    holder.getTextView(R.id.tv_two_appointment).setSelected(false);
                } else if (newsLiveBean.getIsAppointment() == 0) {
                    holder.getTextView(R.id.tv_two_appointment).setText("预约");
                    holder.getTextView(R.id.tv_two_appointment).setTextColor(holder.getContext().getResources().getColor(R.color.white));
                    holder.getTextView(R.id.tv_two_appointment).setSelected(true);
                }
            } else {
                holder.getTextView(R.id.tv_two_appointment).setVisibility(View.GONE);
            }
        } else if (newsLiveBean.getState() == 2) {
            iv_live_state.setImageResource(R.drawable.ic_live_living2);
        } else if (newsLiveBean.getState() == 3) {
            iv_live_state.setImageResource(R.drawable.ic_live_review);
        }
        // The appointment click is wired for every live item, whatever its state. It forwards to
        // the adapter's item-view listener with this position and does nothing when no listener is
        // set.
        holder.getTextView(R.id.tv_two_appointment).setOnClickListener(click -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick((BaseItemAdapter) getAdapter(), click, position);
            }
        });
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean item, int position) {
        NewsRecommBean newsRecommBean = item.getNewsRecommBean();
        // getPicList is indexed at 0 and 1 directly, so it must hold at least two entries.
        if (newsRecommBean != null) {
            holder.setImgView(R.id.iv_news_pic1, newsRecommBean.getPicList().get(0));
            holder.setImgView(R.id.iv_news_pic2, newsRecommBean.getPicList().get(1));
        }
    }

    /**
     * Radio and television items load no images in this layout.
     */
    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean item, int position) {

        // The mapping is inverted: subscribe info is hidden when isSubscribeEnabled returns true
        // and shown when it returns false.
        if (getAdapter().isSubscribeEnabled()) {
            holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        } else {
            holder.setVisibility(R.id.ll_subscribe_info, View.VISIBLE);
        }
        MediaBean mediaBean = item.getMediaBean();
        // The listener captures this bind's media bean, so a rebound row opens its new item.
        holder.getView(R.id.ll_subscribe_info).setOnClickListener(v -> {
            RouteNavigator.openMediaDetailOf(mediaBean);
        });
        holder.setImgView(R.id.iv_news_pic1, mediaBean.getCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, mediaBean.getCoverImg2_s());
    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean item, int position) {
        NewsTopicBean newsTopicBean = item.getTopicBean();
        holder.setImgView(R.id.iv_news_pic1, newsTopicBean.getmCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsTopicBean.getmCoverImg2_s());
    }

    /**
     * UAR items load no images in this layout.
     */
    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean item, int position) {

    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.resetView(holder, item, position);
        ImageView iv_news_pic1 = holder.getView(R.id.iv_news_pic1);
        ImageView iv_news_pic2 = holder.getView(R.id.iv_news_pic2);
        holder.setRadius(AppFeatureConfig.getBottomTabCount());
        String cardRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        // Each image is sized separately with setAspectRatioAlt from the same theme ratio string.
        ImageSizer.getInstance().setAspectRatioAlt(holder.getContext(),iv_news_pic1,cardRatio);
        ImageSizer.getInstance().setAspectRatioAlt(holder.getContext(),iv_news_pic2,cardRatio);
        // The close click is wired on every reset; whether the button can be seen is decided in
        // setAdapterType.
        holder.getView(R.id.iv_news_close).setOnClickListener(click -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick((BaseItemAdapter) getAdapter(), click, position);
            }
        });
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        holder.setVisibility(R.id.iv_live_state, View.GONE);
    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // The close button shows only for listType 107 and a non-fixed item, the same rule as the
        // three-image row.
        holder.setVisibility(R.id.iv_news_close, getAdapter().listType == 107 && !item.isFixed()? View.VISIBLE : View.GONE);
        if (getAdapter().listType == 111) {
            TextView tv_praise_count = holder.getTextView(R.id.tv_praise_count);
            tv_praise_count.setVisibility(View.VISIBLE);
            tv_praise_count.setText(StringUtils2.formatCount(item.getMediaDetailPraiseCount()));

            Drawable praiseDrawable;
            if (item.mediaNewsIsPraise()) {
                praiseDrawable = ContextCompat.getDrawable(holder.getContext(),R.drawable.ic_praise);
            } else {
                praiseDrawable = ContextCompat.getDrawable(holder.getContext(),R.drawable.ic_un_praise);
            }
            // Bounds are set because setCompoundDrawables draws a drawable only within its bounds.
            praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());
            tv_praise_count.setCompoundDrawables(praiseDrawable, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }
}
