/*
 * Fills a three-image news row for several content kinds. Each bind override reads the matching
 * bean from the NewsItemBean and loads its three small covers into iv_news_pic1 to iv_news_pic3.
 * resetView sizes those three views to the theme's list ratio and sets the corner radius. It also
 * decides whether the close button, subscribe info and atlas tag are shown. Radio and television
 * items also fill the time and source texts, and setAdapterType adds a praise counter in list type
 * 111.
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
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.news.adapter.NewsListAdapter;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.DateUtils2;

import app.util2.ImageSizer;

/**
 * Holds no fields of its own, so all per-row state lives in the XYBaseViewHolder passed to each
 * method.
 */
public class NewsThreePicHolder extends NewsViewHolder {
    public NewsThreePicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Activity items are read through getArticleBean and the same three cover getters as
     * bindArticle, so both kinds fill the row identically.
     */
    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // getArticleBean is dereferenced directly, so an item reaching this path must carry an
        // article bean.
        NewsArticleBean newsArticleBean = item.getArticleBean();
        holder.setImgView(R.id.iv_news_pic1, newsArticleBean.getMCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsArticleBean.getMCoverImg2_s());
        holder.setImgView(R.id.iv_news_pic3, newsArticleBean.getMCoverImg3_s());
    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean item, int position) {
        NewsArticleBean newsArticleBean = item.getArticleBean();
        holder.setImgView(R.id.iv_news_pic1, newsArticleBean.getMCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsArticleBean.getMCoverImg2_s());
        holder.setImgView(R.id.iv_news_pic3, newsArticleBean.getMCoverImg3_s());
    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // getLiveBean is used without a check, so live items must carry a live bean.
        NewsLiveBean newsLiveBean = item.getLiveBean();
        holder.setImgView(R.id.iv_news_pic1, newsLiveBean.getMCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsLiveBean.getMCoverImg2_s());
        holder.setImgView(R.id.iv_news_pic3, newsLiveBean.getMCoverImg3_s());
    }


    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // When the bean is null nothing is loaded. Otherwise getPicList is indexed at 0, 1 and 2
        // directly, so it must hold at least three entries.
        NewsRecommBean newsRecommBean = item.getNewsRecommBean();
        if (newsRecommBean != null) {
            holder.setImgView(R.id.iv_news_pic1, newsRecommBean.getPicList().get(0));
            holder.setImgView(R.id.iv_news_pic2, newsRecommBean.getPicList().get(1));
            holder.setImgView(R.id.iv_news_pic3, newsRecommBean.getPicList().get(2));
        }
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean item, int position) {
        RadioTelevisionBean radioTelevisionBean = item.getRadioTelevisionBean();
        holder.setImgView(R.id.iv_news_pic1, radioTelevisionBean.getmCoverImg1());
        holder.setImgView(R.id.iv_news_pic2, radioTelevisionBean.getmCoverImg2());
        holder.setImgView(R.id.iv_news_pic3, radioTelevisionBean.getmCoverImg3());
        bindTagView(holder, item);
        // Types 22 and 23 show the channel name in the time slot and a fixed resource string as
        // the source: 22 picks news_item_tv and 23 picks news_item_radio. Any other type shows the
        // creation time through DateUtils2.formatDate with both flags false.
        if(item.getContentType() == 22 || item.getContentType() == 23){
            holder.setText(R.id.tv_news_time, radioTelevisionBean.getChannelName());
            if(item.getContentType() == 22){
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_tv));
            }else {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_radio));
            }
        }else {
            holder.setText(R.id.tv_news_time, DateUtils2.formatDate(radioTelevisionBean.getCreatetime(), false, false));
        }
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean item, int position) {
        MediaBean mediaBean = item.getMediaBean();
        holder.setImgView(R.id.iv_news_pic1, mediaBean.getCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, mediaBean.getCoverImg2_s());
        holder.setImgView(R.id.iv_news_pic3, mediaBean.getCoverImg3_s());
    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean item, int position) {
        NewsTopicBean newsTopicBean = item.getTopicBean();
        holder.setImgView(R.id.iv_news_pic1, newsTopicBean.getmCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsTopicBean.getmCoverImg2_s());
        holder.setImgView(R.id.iv_news_pic3, newsTopicBean.getmCoverImg3_s());
    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean item, int position) {
        UarDataBean uarDataBean = item.getUarDataBean();
        // A null UAR bean skips both the resizing and the image loading.
        if (uarDataBean != null) {
            ImageView iv_news_pic1 =  holder.getView(R.id.iv_news_pic1);
            ImageView iv_news_pic2 =  holder.getView(R.id.iv_news_pic2);
            ImageView iv_news_pic3 =  holder.getView(R.id.iv_news_pic3);
            String ratio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
            // Repeats the same ratio sizing that resetView applies, using the theme's list ratio
            // string.
            ImageSizer.getInstance().setRatioForViews(holder.getContext(),iv_news_pic1,iv_news_pic2,iv_news_pic3,ratio);
            holder.setImgView(R.id.iv_news_pic1, uarDataBean.getmCoverImg1_s());
            holder.setImgView(R.id.iv_news_pic2, uarDataBean.getmCoverImg2_s());
            holder.setImgView(R.id.iv_news_pic3, uarDataBean.getmCoverImg3_s());
        }
    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // The base reset runs first, so for any view the base also touches, the values set below
        // are the ones that remain.
        super.resetView(holder, item, position);
        // The value passed as corner radius is the bottom-tab count from AppFeatureConfig.
        holder.setRadius(AppFeatureConfig.getBottomTabCount());
        ImageView iv_news_pic1 =  holder.getView(R.id.iv_news_pic1);
        ImageView iv_news_pic2 =  holder.getView(R.id.iv_news_pic2);
        ImageView iv_news_pic3 =  holder.getView(R.id.iv_news_pic3);
        String ratio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        ImageSizer.getInstance().setRatioForViews(holder.getContext(),iv_news_pic1,iv_news_pic2,iv_news_pic3,ratio);
        holder.setVisibility(R.id.iv_play_news, View.GONE);
        // The close button shows only when listType is 107 and the item is not fixed. For example,
        // 107 with isFixed false gives VISIBLE, while 107 with isFixed true, or any other list
        // type, gives GONE.
        holder.setVisibility(R.id.iv_news_close, getAdapter().listType == 107 && !item.isFixed()? View.VISIBLE : View.GONE);
        // The close listener is attached whether or not the button is visible, and it carries the
        // position from this reset.
        setOnItemViewClickListener(holder.getView(R.id.iv_news_close), position);
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        // The atlas tag follows AppConfig.isAtlasEnabled alone, independent of the item.
        holder.setVisibility(R.id.tv_atlas_tag, AppConfig.isAtlasEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // In list type 111 the praise count is filled, shown and given its liked or unliked icon.
        bindTagView(holder, item);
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
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are
            // first set to its intrinsic minimum size.
            praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());
            tv_praise_count.setCompoundDrawables(praiseDrawable, null, null, null);
        } else {
            // In every list type other than 111 the counter is hidden.
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }
}
