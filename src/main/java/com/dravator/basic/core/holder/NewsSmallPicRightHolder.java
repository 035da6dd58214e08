/*
 * Binds the small-picture-right news row by overriding one NewsViewHolder hook per content kind
 * (article, live, subscription, topic, radio/TV, TV-radio program and others), each filling the
 * cover image and its own overlays. resetView sizes the cover by the theme's list ratio, wires the
 * close button and hides every overlay; the bind hooks then switch on only the audio, play, state
 * or countdown views they need, and bindArticle and bindSubscribe only ever switch iv_audio on.
 * setAdapterType adds the praise counter when the adapter's listType is 111.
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
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.BaseItemAdapter;

import app.config.AppFeatureConfig;
import app.config.DateUtils2;
import app.config.ReadStateColors;

import app.util2.ImageSizer;

public class NewsSmallPicRightHolder extends NewsViewHolder {
    public NewsSmallPicRightHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean data, int position) {
        NewsArticleBean article = data.getArticleBean();
        holder.setImgView(R.id.iv_news_pic, article.getMCoverImg_s());

    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean data, int position) {
        NewsArticleBean article = data.getArticleBean();
        // Article and subscription covers go through setImgBlur, while the other content kinds use
        // setImgView.
        holder.setImgBlur(R.id.iv_news_pic, article.getMCoverImg_s());
        if (data.getContentType() == 5) {
            holder.setVisibility(R.id.iv_audio, View.VISIBLE);
        }
        // The play icon shows for content type 4 or when the article reports containVideo 1.
        holder.setVisibility(R.id.iv_play, data.getContentType() == 4 || article.getContainVideo() == 1 ? View.VISIBLE : View.GONE);


    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean data, int position) {
        NewsLiveBean live = data.getLiveBean();
        holder.setImgView(R.id.iv_news_pic, live.getMCoverImg_s());
    }

    @Override
    public void bindNewLive(XYBaseViewHolder holder, NewsItemBean data, int position) {
        holder.setImgView(R.id.iv_news_pic, data.getMCoverImg_s());
    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean data, int position) {
        NewsRecommBean bean = data.getNewsRecommBean();
        if (bean != null) {
            // Only the first picture is used, so getPicList must hold at least one entry or get(0)
            // throws.
            holder.setImgView(R.id.iv_news_pic, bean.getPicList().get(0));
        }
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean data, int position) {
        RadioTelevisionBean article = data.getRadioTelevisionBean();
        holder.setImgView(R.id.iv_news_pic, article.getCoverImg_s());
        bindTagView(holder, data);
        // Types 22 and 23 put the channel name in the time slot and the news_item_tv (22) or
        // news_item_radio (23) string in the source slot; other types show the formatted creation
        // time and leave the source untouched.
        if (data.getContentType() == 22 || data.getContentType() == 23) {
            holder.setText(R.id.tv_news_time, article.getChannelName());
            if (data.getContentType() == 22) {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_tv));
            } else {
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_radio));
            }
        } else {
            holder.setText(R.id.tv_news_time, DateUtils2.formatDateTime(article.getCreatetime(), false, false));
        }

    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean data, int position) {
        MediaBean mediaBean = data.getMediaBean();
        holder.setImgBlur(R.id.iv_news_pic, mediaBean.getCoverImg_s());
        if (data.getContentType() == 15) {
            holder.setVisibility(R.id.iv_audio, View.VISIBLE);
        }
        // Subscription types 13 and 14, or a MediaBean with containVideo 1, count as video; type
        // 15 marks audio.
        boolean isVideo = data.getContentType() == 14 || data.getContentType() == 13 || mediaBean.getContainVideo() == 1;
        holder.setVisibility(R.id.iv_play, isVideo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean data, int position) {
        NewsTopicBean article = data.getTopicBean();
        holder.setImgView(R.id.iv_news_pic, article.getMCoverImg_s());

    }

    @Override
    public void bindTvRadioProgram(XYBaseViewHolder holder, NewsItemBean data, int position) {
        // The base binding runs first; the cover, state icon and countdown below are set on top of
        // it.
        super.bindTvRadioProgram(holder, data, position);
        TelevisionRadioProgramBean article = data.getTvRadioProgramBean();
        holder.setImgView(R.id.iv_news_pic, article.getCover_s(), R.drawable.vc_default_image_16_9);
        // Both the countdown layout and the state icon start hidden, and each branch below makes
        // exactly one of them visible.
        LinearLayout llTvRadio = holder.findViewById(R.id.tvRadioLayout);
        llTvRadio.setVisibility(View.GONE);
        ImageView ivState = holder.findViewById(R.id.iv_live_state);
        ivState.setVisibility(View.GONE);
        // With no liveCountDown the row shows the live icon straight away and skips the countdown.
        if (TextUtils.isEmpty(article.getLiveCountDown())) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.ic_live_living2);
            return;
        }
        CountdownTextView view = (CountdownTextView) holder.getTextView(R.id.countdownTv);
        // Seconds until the program starts; zero or less shows it as live.
        long countdown = DateUtils2.secondsUntil(article.getStartTime());
        if (countdown <= 0) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.ic_live_living2);
        } else {
            // The cast happens before the division, so minutes are truncated: 605 seconds gives
            // 10. With liveCountDown "15" that is within the window and the countdown runs; with
            // "5" the notice icon shows instead. liveCountDown must parse as an int, or parseInt
            // throws.
            int minutesLeft = (int) countdown / 60;
            if (minutesLeft > Integer.parseInt(article.getLiveCountDown())) {
                ivState.setVisibility(View.VISIBLE);
                ivState.setImageResource(R.drawable.ic_live_notice);
            } else {
                llTvRadio.setVisibility(View.VISIBLE);
                // The countdown runs from the program's start time; when it finishes, the layout
                // is swapped for the live icon, the same end state as the countdown <= 0 branch.
                view.setStartTime(article.getStartTime()).setOnCountdownListener(new CountdownTextView.OnCountdownListener() {
                    @Override
                    public void onTick(long secondsLeft, long s) {
                        // mm:ss from the remaining seconds
                        long minutes = secondsLeft / 60;
                        // 125 seconds left gives minutes 2 and seconds 5, shown as 02:05; minutes
                        // above 99 print with more digits.
                        long seconds = secondsLeft % 60;
                        String f = minutes < 10 ? "0" + minutes : minutes + "";
                        String mf = seconds < 10 ? "0" + seconds : seconds + "";
                        view.setText(String.format("%s:%s", f, mf));
                    }

                    @Override
                    public void onFinish() {
                        llTvRadio.setVisibility(View.GONE);
                        ivState.setVisibility(View.VISIBLE);
                        ivState.setImageResource(R.drawable.ic_live_living2);
                    }
                }).start();
            }
        }
    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean data, int position) {
        UarDataBean article = data.getUarDataBean();
        // When getUarDataBean is null nothing is bound for this row.
        if (article != null) {
            ImageView imageView = holder.getImageView(R.id.iv_news_pic);
            // These covers use 5:8 instead of the theme list ratio that resetView applies.
            ImageSizer.getInstance().setRatioSize(holder.getContext(), imageView, "5:8");
            holder.setImgView(R.id.iv_news_pic, article.getmCoverImg_s());
            holder.setText(R.id.tv_news_title, article.getTitle());
            ReadStateColors.applyReadTextColor((TextView) holder.getView(R.id.tv_news_title), article.getId());
            holder.setText(R.id.tv_news_time, DateUtils2.formatDateTime(article.getPublishTime(), false, false));
            holder.setText(R.id.tv_news_source, article.getSourceName());
            bindTagView(holder, data);

            //体裁：音频显示音频标识，付费显示付费标识
            if (data.getContentType() == 5) {
                holder.setVisibility(R.id.iv_audio, View.VISIBLE);
                holder.getView(R.id.iv_paywall).setVisibility(View.GONE);
            } else if (article.getPayAmount() > 0) {
                holder.getView(R.id.iv_paywall).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_paywall).setVisibility(View.GONE);
            }


            // Any non-zero isTop shows tv_top and hides the close button, even where resetView
            // made it visible for list type 107.
            if (data.getIsTop() == 0) {
                holder.setVisibility(R.id.tv_top, View.GONE);
            } else {

                holder.setVisibility(R.id.tv_top, View.VISIBLE);
                holder.setVisibility(R.id.iv_news_close, View.GONE);
            }
            holder.setVisibility(R.id.iv_play, data.getContentType() == 4 || article.getContainVideo() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean data, int position) {
        // The base reset runs first, then this layout's own cover sizing, close button and
        // overlays are reset.
        super.resetView(holder, data, position);
        ImageView ivNewsPic = holder.getImageView(R.id.iv_news_pic);
        // The ratio string comes from the app theme, in the same "w:h" form as the "16:9" and
        // "5:8" literals used elsewhere.
        String ratio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        ImageSizer.getInstance().setRatioSize(holder.getContext(), ivNewsPic, ratio);
        holder.setRadius(AppFeatureConfig.getBottomTabCount());
        // Same close-button rule as the short-video card: list type 107 and an item that is not
        // fixed; the click forwards this bind's position to the adapter's listener.
        holder.setVisibility(R.id.iv_news_close, getAdapter().listType == 107 && !data.isFixed()?View.VISIBLE:View.GONE);
        holder.getView(R.id.iv_news_close).setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick((BaseItemAdapter) getAdapter(), v, position);
            }

        });
        // Every overlay that the bind hooks may turn on is hidden here, so a recycled row carries
        // no audio, play, live-state, countdown or operation-bar view from the item it showed
        // before.
        holder.setVisibility(R.id.iv_audio, View.GONE);
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        holder.setVisibility(R.id.iv_play, View.GONE);
        holder.setVisibility(R.id.iv_play_news, View.GONE);
        holder.setVisibility(R.id.iv_live_state, View.GONE);
        holder.setVisibility(R.id.tvRadioLayout, View.GONE);
        holder.setVisibility(R.id.ll_opr_bar, View.GONE);
    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean data, int position) {
        // Same praise counter as the short-video card, but guarded against a null drawable;
        // setCompoundDrawables accepts a null left drawable.
        if (getAdapter().listType == 111) {
            TextView tvPraiseCount = holder.getTextView(R.id.tv_praise_count);
            tvPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText(StringUtils2.formatCount(data.getMediaDetailPraiseCount()));
            Drawable drawable;
            if (data.mediaNewsIsPraise()) {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvPraiseCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }

}
