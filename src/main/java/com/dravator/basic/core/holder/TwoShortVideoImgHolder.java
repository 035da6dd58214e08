/*
 * Binds a short-video tile showing its cover, source name, duration and play count. The cover hook
 * is left empty, and bindData sets iv_pic from the small cover URL with the vertical-video setter.
 * The play count comes from whichever of two adapter types owns the holder. On a
 * PAYLOAD_PROPERTIES_CHANGE payload, only that count is redrawn.
 */
package com.dravator.basic.core.holder;

import app.news.adapter.MultiItemAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsMultiTypeAdapter;
import app.news.adapter.ShortVideoImgAdapter;
import app.util.AppContextHolder;
import app.util.StringUtils2;
import app.util2.DateTimeUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import java.util.List;

public class TwoShortVideoImgHolder extends ShortVideoImgHolder {

    public TwoShortVideoImgHolder(MultiItemAdapter parentAdapter) {
        super(parentAdapter);
    }

    /**
     * Subscribed items use the media name and other items use their source name, with no
     * cross-over. A missing or empty value falls back to the app name from AppContextHolder; for
     * example, a subscribed item with an empty media name shows the app name even if its source
     * name is set.
     */
    private String getSourceName(NewsItemBean item, Context context) {
        String sourceName = null;
        if (item != null) {
            if (item.isSubscribe()) {
                MediaBean mediaBean = item.getMediaBean();
                if (mediaBean != null) {
                    String mediaName = mediaBean.getMediaName();
                    if (!TextUtils.isEmpty(mediaName)) {
                        sourceName = mediaName;
                    }
                }
            } else {
                String source = item.getSourceName();
                if (!TextUtils.isEmpty(source)) {
                    sourceName = source;
                }
            }
        }
        return sourceName == null ? AppContextHolder.getAppName(context) : sourceName;
    }

    @Override
    public void loadCoverImage(XYBaseViewHolder holder, NewsItemBean itemBean) { }

    @Override
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        // getViewOrNull lets layouts without tv_visit pass through untouched.
        TextView tvVisit = holder.getViewOrNull(R.id.tv_visit);
        MultiItemAdapter adapter = (MultiItemAdapter) getAdapter();
        NewsPropertiesBean propertiesBean = null;
        // Properties are looked up according to the adapter's type. Any other adapter type leaves
        // them null, and then tv_visit is not changed.
        if (adapter instanceof ShortVideoImgAdapter) {
            propertiesBean = ((ShortVideoImgAdapter) adapter).findProperties(itemBean);
        } else if (adapter instanceof NewsMultiTypeAdapter) {
            propertiesBean = ((NewsMultiTypeAdapter) adapter).getProperties(itemBean);
        }
        if (tvVisit != null && propertiesBean != null) {
            int visitCount = propertiesBean.getReadCount();
            // A count of 0 clears and hides the label. Any other count is formatted by
            // StringUtils2.formatCount, followed by 次播放, and shown.
            if (visitCount == 0 ) {
                tvVisit.setText("");
                tvVisit.setVisibility(View.GONE);
            } else {
                tvVisit.setText(StringUtils2.formatCount(visitCount) + "次播放");
                tvVisit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);

        ImageView imageView = holder.getImageView(R.id.iv_pic);
        holder.setImgViewForVerticalVideo(imageView.getId(), itemBean.getMCoverImg_s());
        holder.setText(R.id.tv_source_name, getSourceName(itemBean, holder.getContext()));
        // The article bean's duration takes precedence over the media bean's. With neither bean,
        // duration stays 0 and tv_duration is hidden.
        int duration = 0;
        if (itemBean.getArticleBean() != null) {
            duration = itemBean.getArticleBean().getDuration();
        } else if (itemBean.getMediaBean() != null) {
            duration = itemBean.getMediaBean().getDuration();
        }
        if (duration > 0) {
            holder.setVisibility(R.id.tv_duration, View.VISIBLE);
            holder.setText(R.id.tv_duration, DateTimeUtils.formatDuration(duration));
        } else {
            holder.setVisibility(R.id.tv_duration, View.GONE);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean itemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, itemBean, position, payloads);
        // Only the properties-change integer payload is handled here; it redraws the play count
        // without rebinding the rest of the tile.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if( payload instanceof  Integer) {
                    if (((Integer) payload) == NewsListAdapter.PAYLOAD_PROPERTIES_CHANGE) {
                        setNewsProperties(holder, itemBean, position);
                    }
                }
            }
        }
    }
}
