/*
 * Backs a vertical short-video feed with three view holders: subscribed-media videos, ordinary
 * videos, and a live layout used for one channel code. Before each bind it can switch praise off
 * on the item's media or article bean, then lets MultiItemAdapter do the binding. praiseTargets
 * maps news ids to the beans whose praise counts addPraise updates, and holders report user
 * actions through the shared VideoPlayerListener.
 */
package app.news.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.DgTdLiveVideoHolder;
import com.dravator.basic.core.holder.MediaVerticalVideoHolder;
import com.dravator.basic.core.holder.NormalVerticalVideoHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import java.util.HashMap;

public class ShortVideoAdapter extends MultiItemAdapter<NewsItemBean, XYBaseViewHolder> {
    /**
     * Keyed by news id. addPraise acts only on MediaBean and ArticleDetailResult values and
     * ignores any other type.
     */
    public HashMap<String, Object> praiseTargets;
    public VideoPlayerListener actionListener;
    public String channelCode;
    public boolean muted, fullscreen;
    public HashMap<String, Object> extraMap;
    /**
     * Defaults to false, in which case every bound item has its praise switched off.
     */
    public boolean readOnly;

    public ShortVideoAdapter(Context context, HashMap<String, Object> praiseTargets, HashMap<String, Object> extraMap,
                             boolean muted, boolean fullscreen) {
        super(context);
        this.praiseTargets = praiseTargets;
        this.extraMap = extraMap;
        this.muted = muted;
        this.fullscreen = fullscreen;
        registerItemType(1, R.layout.item_short_video, MediaVerticalVideoHolder.class);
        registerItemType(2, R.layout.item_short_video, NormalVerticalVideoHolder.class);
        registerItemType(3, R.layout.item_dg_td_live, DgTdLiveVideoHolder.class);
    }

    @Override
    public void onBindViewHolder(XYBaseViewHolder holder, int position) {
        // praise is switched off on the item unless the flag is set
        if (!readOnly) {
            NewsItemBean item = getItem(position);
            // Subscribed items keep their praise setting on the MediaBean and others on the
            // NewsArticleBean; a missing bean is skipped.
            if (item.isSubscribe()) {
                MediaBean mediaBean = item.getMediaBean();
                if (mediaBean != null) mediaBean.setOpenPraise(0);
            } else {
                NewsArticleBean article = item.getArticleBean();
                if (article != null) article.setOpenPraise(0);
            }
        }
        // The change is made before the super call, so the holder already sees openPraise 0 while
        // binding.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public String getItemKey(NewsItemBean newsItemBean) {
        return newsItemBean.getId();
    }

    @Override
    public int getItemType(NewsItemBean newsItem) {
        // When channelCode matches, every item uses the live layout whatever its content type.
        // While channelCode is still null, TextUtils.equals returns false and the check falls
        // through.
        if (TextUtils.equals(channelCode, "dgzhubotandian")) {
            return 3;
        }
        // Types 1 and 2 share the item_short_video layout and differ only in their holder class.
        return NewsItemBean.isSubscribe(newsItem.getContentType()) ? 1 : 2;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Returns whatever the target bean's addPraise returns for the cancel flag. It returns 0 when
     * the map is null, has no entry for the id, or holds another type.
     */
    public int addPraise(String id, boolean cancelled) {
        if (praiseTargets != null && praiseTargets.containsKey(id)) {
            Object target = praiseTargets.get(id);
            if (target instanceof MediaBean) {
                return ((MediaBean) target).addPraise(cancelled);
            } else if (target instanceof ArticleDetailResult) {
                return ((ArticleDetailResult) target).addPraise(cancelled);
            }
        }
        return 0;
    }

    public void setActionListener(VideoPlayerListener actionListener) {
        this.actionListener = actionListener;
    }

    public VideoPlayerListener getActionListener() {
        return actionListener;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public HashMap<String, Object> getPraiseTargets() {
        return praiseTargets;
    }

    public HashMap<String, Object> getExtraMap() {
        return extraMap;
    }

    @Override
    public BaseNewsHolder findCachedHolder(int position, String newsId) {
        return super.findCachedHolder(position, newsId);
    }


    public interface VideoPlayerListener {

        void onPlayerReady(String newsId, XYVerticalPlayer player);

        void onOpenDetail(int position, long progress);

        void onShare(int position);

        void onPraise(int position);

        void onOpenPraisedList(int position);

        void onBack(int position);

        void onOpenChannelHome(int position);

        void onSeek(long seekTo, int position);

        void onFollow(int position);

        void startTracking();

        void stopTracking();

        default void onItemShown(int position) {
        }

        default void onItemHidden(int position) {
        }
    }
}
