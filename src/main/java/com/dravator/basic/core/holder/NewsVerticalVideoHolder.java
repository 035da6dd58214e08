/*
 * Binds a news list item into a tall portrait-video card for NewsMultiTypeAdapter. bindData
 * resizes the cover when the large-cover style is on, resets the live-state views, fills cover and
 * title from either the article or the subscribed media bean, and for content type 18 picks a live
 * indicator from the media's cast state. The play-count label comes from setNewsProperties, which
 * a full bind calls and bindDataPayloads calls again on NewsListAdapter.PAYLOAD_PROPERTIES_CHANGE,
 * so counts refresh without rebinding cover and title.
 */
package com.dravator.basic.core.holder;

import app.config.AppConfig;
import app.news.adapter.MultiItemAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsMultiTypeAdapter;
import app.util.DeviceUtils2;
import app.util.StringUtils2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

public class NewsVerticalVideoHolder extends BaseNewsHolder<NewsMultiTypeAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsVerticalVideoHolder(NewsMultiTypeAdapter newsMultiTypeAdapter) {
        super(newsMultiTypeAdapter);
    }

    /**
     * Only a NewsMultiTypeAdapter supplies the properties lookup, so with any other adapter the
     * label is left untouched. A zero read count hides the label instead of showing a zero.
     */
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean item, int pos) {
        TextView tvVisit = holder.getViewOrNull(R.id.tv_visit);
        MultiItemAdapter<NewsItemBean, XYBaseViewHolder> itemAdapter = getAdapter();
        if (itemAdapter != null && itemAdapter instanceof NewsMultiTypeAdapter) {
            NewsMultiTypeAdapter multiTypeAdapter = (NewsMultiTypeAdapter) itemAdapter;
            NewsPropertiesBean propertiesBean = multiTypeAdapter.getProperties(item);
            if (tvVisit != null) {
                int readCount = propertiesBean.getReadCount();
                if (readCount == 0) {
                    tvVisit.setVisibility(View.GONE);
                } else {
                    tvVisit.setVisibility(View.VISIBLE);
                    // The whole string has "w" swapped for "万", so a count that formatCount writes
                    // with a "w" unit shows the Chinese unit instead; the appended suffix contains
                    // no "w" to be changed.
                    tvVisit.setText((StringUtils2.formatCount(readCount) + "次播放").replace("w", "万"));
                }
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        // In the large-cover style the play icon is shown and the cover is forced to a fixed 120
        // by 192 dp portrait box, with 4 dp side and 10 dp bottom padding on the title.
        if (AppConfig.isLargeCoverStyle()) {
            holder.setVisibility(R.id.iv_play, View.VISIBLE);
            setVideoPlayBtnPosition(holder);
            RCImageView rcImageView = holder.getView(R.id.iv_pic);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) rcImageView.getLayoutParams();
            lp.width = (int) DeviceUtils2.dpToPxGlobal(120);
            lp.height = (int) DeviceUtils2.dpToPxGlobal(192);
            rcImageView.setLayoutParams(lp);
            View tvContent = holder.getView(R.id.tv_content);
            tvContent.setPadding((int) DeviceUtils2.dpToPxGlobal(4), 0, (int) DeviceUtils2.dpToPxGlobal(4), (int) DeviceUtils2.dpToPxGlobal(10));
        }
        // The live badge and state icon are hidden first because holders are recycled; only a
        // content-type-18 media item below turns one back on.
        ImageView ivState = holder.getImageView(R.id.iv_cast_state);
        holder.setVisibility(R.id.ll_living, false);
        ivState.setVisibility(View.GONE);
        RCImageView textBg = holder.getView(R.id.iv_text_bg);
        // Square corners are forced when rounding is off app-wide; otherwise the radius from the
        // layout is kept.
        if (!BaseApplication.instance().isRoundImg()) {
            textBg.setRadius(0);
        }
        holder.setSearchTextColor(AppThemeInstance.getInstance().getThemeColorHex());
        setNewsProperties(holder, bean, position);
        // Articles and subscribed media keep cover and titles in different beans; an item that is
        // neither, or has a null bean, keeps whatever cover and title the recycled view last
        // showed.
        if (bean.isArticle()) {
            NewsArticleBean articleBean = bean.getArticleBean();
            if (articleBean != null) {
                holder.setImgViewForVerticalVideo(R.id.iv_pic, articleBean.getMCoverImg_s());
                if (AppConfig.isRoundCoverEnabled()) {
                    RCImageView imageView = holder.getView(R.id.iv_pic);
                    imageView.setRadius(SizeUtils.dp2px(8.0F));
                }
                holder.setText(R.id.tv_content, TextUtils.isEmpty(articleBean.getShorttitle()) ? articleBean.getTitle() : articleBean.getShorttitle());
            }
        } else {
            if (bean.isSubscribe()) {
                MediaBean mediaBean = bean.getMediaBean();
                if (mediaBean != null) {
                    holder.setImgViewForVerticalVideo(R.id.iv_pic, mediaBean.getCoverImg_s());
                    holder.setText(R.id.tv_content, TextUtils.isEmpty(mediaBean.getShorttitle()) ? mediaBean.getTitle() : mediaBean.getShorttitle());
                    if (bean.getContentType() == 18) {
                        // States 0 and 3 show the live badge, 1, 2 and 5 the finished icon, any
                        // other value the broadcast icon; each branch sets both views.
                        switch (mediaBean.getCastState()) {
                            case 0:
                            case 3:
                                //播报中
                                holder.setVisibility(R.id.ll_living, true);
                                ivState.setVisibility(View.GONE);
                                break;
                            case 1:
                            case 2:
                            case 5:
                                //结束播报
                                holder.setVisibility(R.id.ll_living, false);
                                ivState.setVisibility(View.VISIBLE);
                                ivState.setImageResource(R.drawable.ic_show_live_finished);
                                break;
                            default:
                                holder.setVisibility(R.id.ll_living, false);
                                ivState.setVisibility(View.VISIBLE);
                                ivState.setImageResource(R.drawable.ic_show_live_broadcast);
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean item, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, item, position, payloads);
        // Only Integer payloads equal to the properties-change code do work here; other payloads
        // are left to the base class.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    int type = (int) payload;
                    if (type == NewsListAdapter.PAYLOAD_PROPERTIES_CHANGE) {
                        setNewsProperties(holder, item, position);
                    }
                }
            }
        }
    }
}
