/*
 * Dark-theme variant of the video card for NewsVideoDarkAdapter: on top of the inherited video
 * binding it writes share and play counts, wires share, comment and praise actions, and masks
 * every card that is not selected. Selection follows playback: onVideoStart marks its item
 * selected and clears the first other selected item, which is repainted through notifyItemChanged
 * with payload 888. bindDataPayloads catches that payload to redraw only the mask. onVideoStop
 * keeps the item selected only when the adapter's getShowExtra is true.
 */
package com.dravator.basic.core.holder;

import app.news.adapter.NewsVideoDarkAdapter;
import app.util.StringUtils2;
import app.util2.RouteNavigator;

import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import java.util.List;

public class NewsVideoDarkHolder extends NewsVideoHolder {

    public NewsVideoDarkHolder(NewsVideoDarkAdapter newsVideoDarkAdapter) {
        super(newsVideoDarkAdapter);
    }

    /**
     * Counts are looked up by content id; a zero count writes an empty string so the label shows
     * nothing rather than 0, and a label missing from the layout is skipped.
     */
    private void convertProperties(XYBaseViewHolder holder, NewsItemBean item) {
        NewsPropertiesBean propertiesBean = getAdapter().getPropertiesByItemId(item.getContentId());
        TextView tvShare = holder.getViewOrNull(R.id.tv_share);
        if (tvShare != null) {
            int shareCount = propertiesBean.getShareCount();
            if (shareCount == 0) {
                tvShare.setText("");
            } else {
                tvShare.setText(StringUtils2.formatCount(shareCount));
            }
        }
        TextView tvVisit = holder.getViewOrNull(R.id.tv_visit_dark);
        if (tvVisit != null) {
            int readCount = propertiesBean.getReadCount();
            if (readCount == 0) {
                tvVisit.setText("");
            } else {
                tvVisit.setText(StringUtils2.formatCount(readCount));
            }
        }
    }

    /**
     * A selected item shows no mask; an unselected one is masked and also has the player's network
     * background hidden.
     */
    private void convertSelectPlay(XYBaseViewHolder holder, NewsItemBean item) {
        View viewMask = holder.getView(R.id.view_mask);
        viewMask.setVisibility(item.isSelect() ? View.GONE : View.VISIBLE);
        if (!item.isSelect()) {
            videoPlayer.setNetworkBgStatus(View.GONE);
        }
    }

    @Override
    public boolean isReadDistinguished() {
        return false;
    }

    @Override
    public boolean isCoverImageRound() {
        return false;
    }

    @Override
    public void onVideoStart(XYBaseViewHolder holder, NewsItemBean item, GSYBaseVideoPlayer player) {
        super.onVideoStart(holder, item, player);
        // The item is marked before the scan so the identity check skips it; the loop clears only
        // the first other selected item it finds, then stops.
        item.setSelect(true);
        convertSelectPlay(holder, item);
        // deselect the previously selected item and refresh it
        for (int i = 0; i < getAdapter().getItems().size(); i++) {
            NewsItemBean newsItemBean = getAdapter().getItems().get(i);
            if (newsItemBean != item && newsItemBean.isSelect()) {
                newsItemBean.setSelect(false);
                // The position is looked up from the item rather than the loop index, and 888
                // matches the check in bindDataPayloads so only the mask is redrawn.
                getAdapter().notifyItemChanged(getAdapter().getItemPosition(newsItemBean), 888);
                break;
            }
        }
    }

    @Override
    public void onVideoStop(XYBaseViewHolder holder, NewsItemBean item, GSYBaseVideoPlayer player) {
        super.onVideoStop(holder, item, player);
        item.setSelect(((NewsVideoDarkAdapter) getAdapter()).getShowExtra());
        convertSelectPlay(holder, item);
    }

    @Override
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean item, int pos) {
        // Bottom info is replaced by the counts: the inherited setNewsProperties runs first, then
        // the dark share and play labels are filled.
        setNewsProperties(holder, item, pos);
    }

    @Override
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean item, int pos) {
        super.setNewsProperties(holder, item, pos);
        convertProperties(holder, item);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        super.bindData(holder, bean, position);
        videoPlayer.setShowSmall(false);
        videoPlayer.getmCoverImage().setBackgroundResource(R.color.black);
        holder.getView(R.id.fl_share).setOnClickListener(v -> share(bean, holder));
        holder.getView(R.id.fl_comment).setOnClickListener(v -> RouteNavigator.openNewsItem(holder.getContext(), bean));
        setOnItemViewClickListener(holder.getView(R.id.fl_praise), position);
        setOnItemViewClickListener(holder.getView(R.id.tv_news_title), position);
        handleBottomOprBtnVisible(bean, holder.getViewOrNull(R.id.fl_praise), holder.getView(R.id.fl_comment));
        // The mask is applied after the base bind and the click wiring, so it reflects the item's
        // current selection.
        convertSelectPlay(holder, bean);
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean item, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, item, position, payloads);
        if (payloads != null && !payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    int type = (int) payload;
                    if (type == 888) {
                        convertSelectPlay(holder, item);
                    }
                }
            }
        }
    }
}
