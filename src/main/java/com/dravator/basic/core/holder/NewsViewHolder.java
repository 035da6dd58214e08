/*
 * Base holder for news list rows that turns one NewsItemBean into view state in a fixed order.
 * bindData resets the row, then either hands UAR items (content type 30) to bindUar alone, or sets
 * the title and bottom info and dispatches to at most one bind method chosen by content type. It
 * then runs the shared steps for adapter type, subscribe header, share/comment/praise bar, audio
 * button and video button position. bindDataPayloads handles partial refreshes that redraw only
 * the audio button or the title. Subclasses supply the per-kind bind methods, and resetView,
 * bindNewLive and bindTvRadioProgram default to doing nothing.
 */
package com.dravator.basic.core.holder;

import app.util.SpUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.BaseItemAdapter;

import java.util.List;

import app.config.AppConfig;
import app.config.AppFeatureConfig;

import app.video.VideoPlayerManager;

public abstract class NewsViewHolder extends NewsCardViewHolder {

    public NewsViewHolder(NewsListAdapter adapter) {
        super(adapter);
    }


    /**
     * Clicks report the position given when the listener was set, and the adapter's listener is
     * looked up at click time, so a listener registered later is still used.
     */
    @Override
    public void setOnItemViewClickListener(View itemView, int pos) {
        if (itemView != null) {
            itemView.setOnClickListener(v -> {
                if (getAdapter().getItemViewClickListener() != null) {
                    getAdapter().getItemViewClickListener().itemViewClick((BaseItemAdapter) getAdapter(), v, pos);
                }
            });
        }
    }


    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
        super.bindData(holder, newItemBean, position);
        if (newItemBean != null) {
            holder.setSearchTextColor(AppThemeInstance.getInstance().getSearchFontColor());
            // resetView must run before any bind method, because the bind methods only switch
            // overlays on and rely on it having hidden the rest.
            resetView(holder, newItemBean, position);
            // UAR items skip setTitle and setBottomInfo, because bindUar fills the title, time and
            // source itself.
            if (newItemBean.getContentType() == 30) {
                bindUar(holder, newItemBean, position);
            } else {
                setTitle(holder, newItemBean, position);
                setBottomInfo(holder, newItemBean, position);
                // The checks run in order and the first match wins, so an article is never passed
                // to a later binder; an item matching none gets no type-specific binding.
                if (newItemBean.isArticle()) {
                    bindArticle(holder, newItemBean, position);
                } else if (newItemBean.getContentType() == 6) {
                    bindTopic(holder, newItemBean, position);
                } else if (newItemBean.getContentType() == 7) {
                    bindLive(holder, newItemBean, position);
                } else if (newItemBean.getContentType() == 53) {
                    bindNewLive(holder, newItemBean, position);
                } else if (newItemBean.isActivity()) {
                    bindActivity(holder, newItemBean, position);
                } else if (newItemBean.isSubscribe()) {
                    bindSubscribe(holder, newItemBean, position);
                } else if (newItemBean.isRadioAndTelevision()) {
                    bindRadioTelevision(holder, newItemBean, position);
                } else if (newItemBean.isPartyNews()) {
                    bindPartyNews(holder, newItemBean, position);
                } else if (newItemBean.isRadioAndTelevisionProgram()) {
                    bindTvRadioProgram(holder, newItemBean, position);
                }
            }
            setAdapterType(holder, newItemBean, position);
            setSubscribeHeader(holder, newItemBean, position);
            setBottomShareCommentPraise(holder, newItemBean, position);
            setAudioPlayButtonState(holder, newItemBean, position);

            setVideoPlayBtnPosition(holder);
        }

    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        // Each payload is matched by its type: the audio play-change string refreshes only the
        // audio button, and the refresh integer only the title; any other payload is ignored.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    if (TextUtils.equals((String) payload, NewsListAdapter.PAYLOAD_AUDIO_PLAY_CHANGE)) {
                        setAudioPlayButtonState(holder, data, position);
                    }
                } else if (payload instanceof Integer) {
                    if ((int) payload == NewsListAdapter.PAYLOAD_REFRESH) {
                        setTitle(holder, data, position);
                    }
                }
            }
        }
    }

    /**
     * Per-kind hooks called from bindData after resetView; each receives the whole item and reads
     * its own sub-bean.
     */
    public abstract void bindArticle(XYBaseViewHolder holder, NewsItemBean newItemBean, int position);

    public abstract void bindActivity(XYBaseViewHolder holder, NewsItemBean newItemBean, int position);


    public abstract void bindTopic(XYBaseViewHolder holder, NewsItemBean newItemBean, int position);

    public abstract void bindLive(XYBaseViewHolder holder, NewsItemBean newItemBean, int position);

    /**
     * Defaults to a no-op, so a subclass that doesn't override it shows only the title and bottom
     * info for this kind.
     */
    public void bindNewLive(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
    }

    public abstract void bindSubscribe(XYBaseViewHolder holder, NewsItemBean newItemBean, int position);

    public abstract void bindPartyNews(XYBaseViewHolder holder, NewsItemBean newItemBean, int position);

    public abstract void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean newItemBean, int position);

    public void bindTvRadioProgram(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
    }

    public abstract void bindUar(XYBaseViewHolder holder, NewsItemBean newItemBean, int position);


    /**
     * Called before the type-specific bind; subclasses override it to hide overlays left over from
     * the previous item.
     */
    public void resetView(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {

    }


    public void setAudioPlayButtonState(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
        ImageView audioButton = holder.getImageView(R.id.iv_play_news);

        // Layouts without iv_play_news skip the audio button entirely.
        if (audioButton == null) {
            return;
        }
        // isTV holds only for content type 5 inside a channel of type 4.
        boolean isTV = getAdapter().getChannelType() == 4 && newItemBean.getContentType() == 5;

        //免费的普通文章或订阅文章可显示音频播放按钮
        boolean isPayArticleSound = (newItemBean.getContentType() == 1
                && newItemBean.getArticleBean().getLinkType() == 0
                && newItemBean.getArticleBean().getPayAmount() == 0)
                || (newItemBean.getContentType() == 11
                && newItemBean.getMediaBean() != null
                && newItemBean.getMediaBean().getLinkType() == 0
                && newItemBean.getMediaBean().getPrice() == 0);

        // By precedence this reads (!isTV && !(isPayArticleSound && broadcast enabled)) ||
        // listType == 107. List type 107 always hides the button; otherwise it shows for isTV
        // items, or for free eligible articles when voice broadcast is on. E.g. a free type-1
        // article with broadcast off and isTV false is hidden.
        if (!isTV && !(isPayArticleSound && AppFeatureConfig.isNewsListVoiceBroadcastEnabled()) || getAdapter().listType == 107) {
            audioButton.setVisibility(View.GONE);
        } else {
            audioButton.setVisibility(View.VISIBLE);

            ListAudioPlayer audioPlayer = VideoPlayerManager.getInstance().getAudioPlayer();

            int playDrawableId = R.drawable.ic_playing_red;
            int pasuseDrawableId = R.drawable.ic_play_gray;
            // The KEY_AGING_VERSION preference switches both icons to their 3x drawables.
            if (SpUtils.getBoolean(holder.mContext, "KEY_AGING_VERSION", false)) {
                playDrawableId = R.drawable.ic_playing_red_3x;
                pasuseDrawableId = R.drawable.ic_play_gray_3x;
            }
            // The playing icon shows only when the player's item at its current play position has
            // the same id as this row; no player or an empty play list means the paused icon.
            if (audioPlayer == null || audioPlayer.getPlayList().isEmpty()) {
                audioButton.setImageResource(pasuseDrawableId);
            } else {
                NewsItemBean playingBean = audioPlayer.getPlayList().get(audioPlayer.getPlayPosition());
                if (playingBean != null && TextUtils.equals(playingBean.getId(), newItemBean.getId())) {
                    audioButton.setImageResource(playDrawableId);
                } else {
                    audioButton.setImageResource(pasuseDrawableId);
                }
            }


            // isTV items queue audio through playAudioInList with the channel's id. Other items go
            // through playAudio when AppConfig audio is enabled and playVideo otherwise, and every
            // path passes this row's position.
            if (isTV) {
                audioButton.setOnClickListener(v -> VideoPlayerManager.getInstance().playAudioInList((BaseActivity) holder.mContext,
                        getAdapter().getChannel().getId(), getAdapter().getSelectedIndex(), getAdapter().getChannelId(), position));
            } else {
                holder.getView(R.id.iv_play_news).setOnClickListener(v -> {
                    if (AppConfig.isAudioEnabled()) {
                        VideoPlayerManager.getInstance().playAudio((BaseActivity) holder.getActivity(),
                                getAdapter().getSelectedIndex(), getAdapter().getChannelId(), position);
                    } else {
                        VideoPlayerManager.getInstance().playVideo((BaseActivity) holder.getActivity(),
                                getAdapter().getSelectedIndex(), getAdapter().getChannelId(), position);
                    }
                });
            }
        }
    }

    /**
     * Called from bindData after the type-specific bind, for adjustments that depend on the
     * adapter's list type.
     */
    public abstract void setAdapterType(XYBaseViewHolder holder, NewsItemBean newItemBean, int position);
}
