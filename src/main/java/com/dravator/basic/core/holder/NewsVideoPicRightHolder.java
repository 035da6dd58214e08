/*
 * Fills one news list row that has a single cover image (iv_news_pic) plus badge icons, for each
 * kind of item the base holder dispatches to. The base bindData calls resetView first, which hides
 * the audio, play, live-state, countdown and other overlays, so each bind method only switches on
 * the ones its item needs. Several bind methods just load the item's small cover. Articles and
 * subscription items also set audio and play badges, radio/TV items fill the time and source
 * slots, programs pick a live icon or start a countdown, and UAR items fill the whole row
 * themselves. setAdapterType runs after the bind step and shows a praise counter only for list
 * type 111.
 */
package com.dravator.basic.core.holder;

import app.util.StringUtils2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.CountdownTextView;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.NewsListAdapter;

import app.config.AppFeatureConfig;
import config.TimeUtils;
import app.config.ReadStateColors;

import app.util2.ImageSizer;

public class NewsVideoPicRightHolder extends NewsViewHolder {

    public NewsVideoPicRightHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, final NewsItemBean newItemBean, int position) {
        NewsArticleBean articleBean = newItemBean.getArticleBean();
        holder.setImgBlur(R.id.iv_news_pic, articleBean.getMCoverImg_s());

        // No else branch is needed: resetView has already hidden iv_audio for this bind pass, so
        // only content type 5 turns it back on.
        if (newItemBean.getContentType() == 5) {
            holder.setVisibility(R.id.iv_audio, View.VISIBLE);
        }

        // The play badge shows for content type 4 or when the article reports containVideo == 1;
        // e.g. content type 1 with containVideo 0 hides it.
        holder.setVisibility(R.id.iv_play, newItemBean.getContentType() == 4 || articleBean.getContainVideo() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
        NewsTopicBean topicBean = newItemBean.getTopicBean();
        holder.setImgView(R.id.iv_news_pic, topicBean.getMCoverImg_s());
    }


    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
        NewsLiveBean newsLiveBean = newItemBean.getLiveBean();
        holder.setImgView(R.id.iv_news_pic, newsLiveBean.getMCoverImg_s());
    }

    @Override
    public void bindNewLive(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
        holder.setImgView(R.id.iv_news_pic, newItemBean.getMCoverImg_s());
    }


    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
        NewsArticleBean articleBean = newItemBean.getArticleBean();
        holder.setImgView(R.id.iv_news_pic, articleBean.getMCoverImg_s());
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
        MediaBean subscribeBean = newItemBean.getMediaBean();
        holder.setImgBlur(R.id.iv_news_pic, subscribeBean.getCoverImg_s());

        if (newItemBean.getContentType() == 15) {
            holder.setVisibility(R.id.iv_audio, View.VISIBLE);
        }

        // Content types 13 and 14, or a media bean with containVideo == 1, count as video; e.g.
        // type 11 with containVideo 1 still shows the play badge.
        boolean isVideo = newItemBean.getContentType() == 14 || newItemBean.getContentType() == 13;

        isVideo = isVideo || subscribeBean.getContainVideo() == 1;
        holder.setVisibility(R.id.iv_play, isVideo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
        RadioTelevisionBean radioTelevisionBean = newItemBean.getRadioTelevisionBean();
        holder.setImgView(R.id.iv_news_pic, radioTelevisionBean.getCoverImg_s());

        bindTagView(holder, newItemBean);

        // For content types 22 and 23 the time slot is reused for the channel name and the source
        // slot gets a fixed label (news_item_tv for 22, news_item_radio for 23); any other type
        // shows the formatted creation time and leaves the source text as set earlier.
        if (newItemBean.getContentType() == 22 || newItemBean.getContentType() == 23) {
            holder.setText(R.id.tv_news_time, radioTelevisionBean.getChannelName());

            if(newItemBean.getContentType() == 22){
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_tv));
            } else {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_radio));
            }
        } else {
            holder.setText(R.id.tv_news_time, TimeUtils.formatTime(radioTelevisionBean.getCreatetime(), false, false));
        }
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
        NewsRecommBean newsRecommBean = newItemBean.getNewsRecommBean();

        if (newsRecommBean != null && newsRecommBean.getPicList() != null && !newsRecommBean.getPicList().isEmpty()) {
            // The cover is set only when the bean has at least one picture.
            holder.setImgView(R.id.iv_news_pic, newsRecommBean.getPicList().get(0));
        }

    }


    @Override
    public void bindTvRadioProgram(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
        // Runs the base hook first, which is a no-op in NewsViewHolder, before the layout state
        // below is chosen.
        super.bindTvRadioProgram(holder, newItemBean, position);
        final TelevisionRadioProgramBean programBean = newItemBean.getTvRadioProgramBean();
        holder.setImgView(R.id.iv_news_pic, programBean.getCover_s(), R.drawable.vc_default_image_16_9);
        // The countdown row and the live-state icon both start hidden, and each branch below makes
        // exactly one of them visible.
        LinearLayout tvRadioLayout = holder.findViewById(R.id.tvRadioLayout);
        tvRadioLayout.setVisibility(View.GONE);
        ImageView liveStateImage = holder.findViewById(R.id.iv_live_state);
        liveStateImage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(programBean.getLiveCountDown())) {
            //直播倒计时为空表示现在正播出
            liveStateImage.setVisibility(View.VISIBLE);
            liveStateImage.setImageResource(R.drawable.ic_live_living2);
            return;
        }
        CountdownTextView countdownTextView = (CountdownTextView) holder.getTextView(R.id.countdownTv);
        // diff is zero or negative once the start time is reached; otherwise it is divided by 60
        // and compared with liveCountDown below.
        long diff = TimeUtils.getSecondsUntil(programBean.getStartTime());
        if (diff <= 0) {
            //开播时间已到
            liveStateImage.setVisibility(View.VISIBLE);
            liveStateImage.setImageResource(R.drawable.ic_live_living2);
            return;
        }
        // With diff = 1800 and liveCountDown "10", 1800 / 60 = 30 > 10, so the notice icon shows;
        // with liveCountDown "60", 30 <= 60 and the countdown row is shown instead.
        if (((int) diff) / 60 > Integer.parseInt(programBean.getLiveCountDown())) {
            //没到倒计时时间
            liveStateImage.setVisibility(View.VISIBLE);
            liveStateImage.setImageResource(R.drawable.ic_live_notice);
            return;
        }
        tvRadioLayout.setVisibility(View.VISIBLE);
        // The listener closes over the three views fetched above, so when the countdown finishes
        // it swaps the countdown row for the live icon without a rebind.
        countdownTextView.setTargetTime(programBean.getStartTime())
                .setOnCountdownListener(new CountdownTextView.OnCountdownListener() {
                    @Override
                    public void onTick(long time, long oldTime) {
                        String h, s;
                        // Formats time as two zero-padded fields, time / 60 then time % 60; e.g.
                        // time 125 gives "02:05" and time 600 gives "10:00".
                        h = (time / 60) < 10 ? "0" + (time / 60) : (time / 60) + "";
                        s = (time % 60) < 10 ? "0" + (time % 60) : (time % 60) + "";
                        countdownTextView.setText(String.format("%s:%s", h, s));
                    }

                    @Override
                    public void onFinish() {
                        tvRadioLayout.setVisibility(View.GONE);
                        liveStateImage.setVisibility(View.VISIBLE);
                        liveStateImage.setImageResource(R.drawable.ic_live_living2);
                    }
                }).start();
    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        UarDataBean uarDataBean = newsItemBean.getUarDataBean();
        if (uarDataBean != null) {
            ImageView ivItemImage = holder.getImageView(R.id.iv_news_pic);
            // UAR rows size the cover with the context-aware setRatioSize at 3:4, on top of the
            // setListRatio call made in resetView.
            ImageSizer.getInstance().setRatioSize(holder.getContext(), ivItemImage, "3:4");

            holder.setImgView(R.id.iv_news_pic, uarDataBean.getmCoverImg_s());
            holder.setText(R.id.tv_news_title, uarDataBean.getTitle());
            // The title colour reflects read state, keyed by the UAR item's id.
            ReadStateColors.applyReadTextColor((TextView) holder.getView(R.id.tv_news_title), uarDataBean.getId());

            holder.setText(R.id.tv_news_time, TimeUtils.formatTime(uarDataBean.getPublishTime(), false, false));
            holder.setText(R.id.tv_news_source, uarDataBean.getSourceName());

            bindTagView(holder, newsItemBean);

            // Audio items (content type 5) never show the paywall badge; other items show it only
            // when payAmount is positive, so 0 or a negative amount hides it.
            if (newsItemBean.getContentType() == 5) {
                holder.setVisibility(R.id.iv_audio, View.VISIBLE);
                holder.getView(R.id.iv_paywall).setVisibility(View.GONE);
            } else {
                if (uarDataBean.getPayAmount() > 0) {
                    holder.getView(R.id.iv_paywall).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_paywall).setVisibility(View.GONE);
                }
            }

            // A pinned item (isTop non-zero) shows the top tag and hides the close button that
            // resetView may have made visible for list type 107.
            if (newsItemBean.getIsTop() == 0) {
                holder.setVisibility(R.id.tv_top, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_top, View.VISIBLE);
                holder.setVisibility(R.id.iv_news_close, View.GONE);
            }
            holder.setVisibility(R.id.iv_play, newsItemBean.getContentType() == 4 || uarDataBean.getContainVideo() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
        super.resetView(holder, newItemBean, position);
        ImageView ivItemImage = holder.getImageView(R.id.iv_news_pic);
        // The cover is resized to the list 3:4 ratio on every bind, because the same row view is
        // reused for other items.
        ImageSizer.getInstance().setListRatio(ivItemImage, "3:4");

        holder.setRadius(AppFeatureConfig.getBottomTabCount());

        // The close button appears only in list type 107 and only for items that are not fixed.
        // Its click forwards the position captured at this bind to the adapter's item click
        // listener, and does nothing if none is set.
        holder.setVisibility(R.id.iv_news_close, getAdapter().listType == 107 && !newItemBean.isFixed() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_news_close).setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick((BaseItemAdapter) getAdapter(),v,position);
            }
        });

        // These overlays are cleared on every bind so the bind methods only have to turn on what
        // their item needs; dropping one here would let a badge from a previously bound item stay
        // visible.
        holder.setVisibility(R.id.iv_audio, View.GONE);
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        holder.setVisibility(R.id.iv_play, View.GONE);
        holder.setVisibility(R.id.iv_play_news, View.GONE);
        holder.setVisibility(R.id.iv_live_state, View.GONE);
        holder.setVisibility(R.id.tvRadioLayout, View.GONE);
        holder.setVisibility(R.id.ll_opr_bar, View.GONE);

    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean newItemBean, int position) {
        // The praise count and icon show only in list type 111; every other list type hides the
        // counter.
        if (getAdapter().listType == 111) {
            TextView tvPraise = holder.getTextView(R.id.tv_praise_count);
            tvPraise.setVisibility(View.VISIBLE);
            tvPraise.setText(StringUtils2.formatCount(newItemBean.getMediaDetailPraiseCount()));

            Drawable drawable;
            if (newItemBean.mediaNewsIsPraise()) {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }

            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first; a null drawable simply clears the left slot.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvPraise.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }


}
