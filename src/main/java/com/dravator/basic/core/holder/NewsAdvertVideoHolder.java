/*
 * Binds a video advert row in a news list. It first sets the container's corner radius from the
 * application-wide round-image setting. It then configures the embedded advert player for lazy,
 * looping, in-list playback of the advert's video over its cover image, and routes taps on the
 * video surface to the adapter's item click listener. getVideoTag supplies the player's play tag.
 * A running player is released when the item view is not focusable, and the label falls back to a
 * fixed default string.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.AdvertVideoPlayer;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import app.news.adapter.NewsListAdapter;

import app.video.VideoPlayerManager;

public class NewsAdvertVideoHolder extends BaseNewsHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsAdvertVideoHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Resolution order: the adapter channel's id if a channel is set, otherwise "" for a null
     * item. After that comes the article id for article items and the media id for subscribe
     * items. It returns "" for any other kind or when the nested bean is null. For example, with
     * no channel and an article item whose id is "a1", the result is "a1".
     */
    public String getVideoTag(NewsItemBean mNewsItemBean) {
        if (getAdapter().getChannel() != null) {
            return getAdapter().getChannel().getId();
        } else if (mNewsItemBean == null) {
            return "";
        } else {
            if (mNewsItemBean.isArticle()) {
                NewsArticleBean articleBean = mNewsItemBean.getArticleBean();
                if (articleBean == null) {
                    return "";
                } else {
                    return articleBean.getId();
                }
            } else if (mNewsItemBean.isSubscribe()) {
                MediaBean mediaBean = mNewsItemBean.getMediaBean();
                if (mediaBean == null) {
                    return "";
                } else {
                    return mediaBean.getId();
                }
            } else {
                return "";
            }
        }
    }

    @Override
    public void bindData(@NonNull XYBaseViewHolder helper, NewsItemBean data, int position) {
        // getViewOrNull lets layouts without a container skip the radius step instead of failing.
        RCRelativeLayout container = helper.getViewOrNull(R.id.container);
        if (container != null) {
            // Both branches set the radius, so corners from a previous item bound to this recycled
            // view never carry over.
            if (((BaseApplication) BaseApplication.instance()).isRoundImg()) {
                container.setRadius(SizeUtils.dp2px(4f));
            } else {
                container.setRadius(0);
            }
        }
        AdvertBean advertBean = data.getAdvertBean();
        if (advertBean != null) {
            AdvertVideoPlayer video_view = helper.getView(R.id.video_view);
            video_view.setPlayButtonPosition(2);
            // The lambda captures the position passed to this bind. A tap hands the adapter, the
            // tapped surface view and that position to the listener, and does nothing if no
            // listener is set.
            video_view.getSurface_container().setOnClickListener(view -> {
                if (getAdapter().getOnItemClickListener() != null) {
                    getAdapter().getOnItemClickListener().onItemClick(getAdapter(), view, position);
                }
            });
            video_view.getmCoverImage().setBackgroundResource(R.color.default_img_bg_color);
            video_view.setThumbPlay(true);
            video_view.setDetailed(false);
            // While the adapter is in edit mode, the player is marked as not playable.
            video_view.setUnPlay(getAdapter().isEditMode());
            video_view.setNetworkBgStatus(View.GONE);
            video_view.loadCoverImage(advertBean.getCoverPath(), R.drawable.vc_default_image_16_9);
            video_view.setUpLazy(advertBean.getVideoUrl(), true, null, null, null);
            video_view.setLooping(true);
            // The tag comes from getVideoTag, so every advert in a channel shares the channel id
            // as its tag, and the position tells the rows apart.
            video_view.setPlayTag(getVideoTag(data));
            video_view.setPlayPosition(position);
            video_view.getTitleTextView().setVisibility(View.GONE);
            video_view.getFullscreenButton().setVisibility(View.GONE);
            video_view.getBackButton().setVisibility(View.GONE);
            video_view.setShowPauseCover(true);
            video_view.setReleaseWhenLossAudio(true);

            // Release playback when a video is playing but this item is not focusable
            if (video_view.getGSYVideoManager() != null && !helper.itemView.isFocusable() && video_view.getGSYVideoManager().isPlaying()) {
                // This releases every video through the manager, not only this row's player. The
                // null check on the manager runs first, so isPlaying is never called on null.
                VideoPlayerManager.releaseAllVideos();
            }
            String label = advertBean.getLabel();
            // A null or empty label is replaced by the fixed default text, so the label view is
            // never left blank.
            if (TextUtils.isEmpty(label)) {
                label = "广告";
            }
            helper.setText(R.id.tv_label, label);
        }
    }
}
