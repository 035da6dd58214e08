/*
 * Binds a four-image news row for NewsListAdapter. resetView restores shared state on each bind:
 * it sizes all four images to the theme's list ratio, applies a corner radius, shows a close
 * button only for list type 107 on items that are not fixed, and hides the subscribe info and
 * live-state icon. Of the content-type hooks, only bindLive fills anything, setting the four live
 * cover images and a state icon; the other hooks stay empty. setAdapterType adds a praise count
 * with an icon only in list type 111.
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
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsListAdapter;

import app.config.AppFeatureConfig;

import app.util2.ImageSizer;

/*
 *    四图
 * */
public class NewsFourPicHolder extends NewsViewHolder {

    public NewsFourPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean data, int position) {
        // Requires the item to carry a live bean; the four pictures come from its four cover image
        // fields.
        NewsLiveBean newsLiveBean = data.getLiveBean();

        holder.setImgView(R.id.iv_news_pic1, newsLiveBean.getMCoverImg1_s());
        holder.setImgView(R.id.iv_news_pic2, newsLiveBean.getMCoverImg2_s());
        holder.setImgView(R.id.iv_news_pic3, newsLiveBean.getMCoverImg3_s());
        holder.setImgView(R.id.iv_news_pic4, newsLiveBean.getMCoverImg4_s());

        ImageView ivLiveState = holder.findViewById(R.id.iv_live_state);
        // This shows the icon that resetView hides. States 1, 2 and 3 each pick their own
        // drawable, and any other state leaves whatever image the view already holds.
        ivLiveState.setVisibility(View.VISIBLE);
        if (newsLiveBean.getState() == 1) {
            ivLiveState.setImageResource(R.drawable.ic_live_notice);
        } else if (newsLiveBean.getState() == 2) {
            ivLiveState.setImageResource(R.drawable.ic_live_living2);
        } else if (newsLiveBean.getState() == 3) {
            ivLiveState.setImageResource(R.drawable.ic_live_review);
        }
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean data, int position) {

    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.resetView(holder, data, position);
        ImageView iv_pic1 = holder.getView(R.id.iv_news_pic1);
        ImageView iv_pic2 = holder.getView(R.id.iv_news_pic2);
        ImageView iv_pic3 = holder.getView(R.id.iv_news_pic3);
        ImageView iv_pic4 = holder.getView(R.id.iv_news_pic4);
        // The radius passed here is the bottom tab count from the feature config, used as it is.
        holder.setRadius(AppFeatureConfig.getBottomTabCount());

        String listviewRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        ImageSizer.getInstance().setAspectRatio(holder.getContext(), iv_pic1, listviewRatio);
        ImageSizer.getInstance().setAspectRatio(holder.getContext(), iv_pic2, listviewRatio);
        ImageSizer.getInstance().setAspectRatio(holder.getContext(), iv_pic3, listviewRatio);
        ImageSizer.getInstance().setAspectRatio(holder.getContext(), iv_pic4, listviewRatio);


        // The close button is visible only when the list type is 107 and the item is not fixed, so
        // a fixed item in list 107 shows none. Its click goes through the position-based item-view
        // click path.
        holder.setVisibility(R.id.iv_news_close, ((getAdapter().listType == 107 && !data.isFixed()) ? View.VISIBLE : View.GONE));
        setOnItemViewClickListener(holder.getView(R.id.iv_news_close), position);

        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        holder.setVisibility(R.id.iv_live_state, View.GONE);
    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean data, int position) {
        // The praise count is built and shown only for list type 111, and hidden for every other
        // list type.
        if (getAdapter().listType == 111) {
            TextView tvPraiseCount = holder.getTextView(R.id.tv_praise_count);
            tvPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText(StringUtils2.formatCount(data.getMediaDetailPraiseCount()));

            Drawable praiseDrawable;
            if (data.mediaNewsIsPraise()) {
                praiseDrawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                praiseDrawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the icon would not appear.
            praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(), praiseDrawable.getMinimumHeight());
            tvPraiseCount.setCompoundDrawables(praiseDrawable, null, null, null);

        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }
}
