/*
 * Binds a short-video cover tile: cover image, title, a play count from the adapter's properties
 * lookup, side spacers chosen by position parity, and live-broadcast badges. The cover goes
 * through either the holder's blur helper or Glide. With Glide, a failed drawable load is retried
 * once as a bitmap on the main thread. Both badges are hidden on every bind before the content
 * type and cast state decide whether one is shown again. A properties-change payload refreshes
 * only the play count and leaves the cover untouched.
 */
package com.dravator.basic.core.holder;

import app.util.StringUtils2;
import app.util.ImageLoader;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.ShortVideoImgAdapter;
import app.news.adapter.MultiItemAdapter;

import java.util.List;

import app.config.AppConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

public class ShortVideoImgHolder extends BaseNewsHolder<MultiItemAdapter, XYBaseViewHolder, NewsItemBean> {

    public ShortVideoImgHolder(MultiItemAdapter mAdapter) {
        super(mAdapter);
    }

    public void loadCoverImage(XYBaseViewHolder holder, NewsItemBean data) {
        // With blur enabled, the blur helper does the load and the Glide path below is skipped.
        if (AppConfig.isBlurEnabled()) {
            holder.setImgBlur(R.id.iv_pic, data.getMCoverImg_s(), R.drawable.vc_default_image_16_9);
        } else {
            // ImageLoader.isOnlyCache decides on each call whether Glide may use the network, so
            // in cache-only mode uncached covers stay on the placeholder.
            Glide.with(holder.getContext())
                    .load(data.getMCoverImg_s())
                    .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isOnlyCache(holder.getContext())))
                    .placeholder(R.drawable.vc_default_image_16_9)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The retry is posted through a one-value Observable observed on the
                            // main thread, so the second Glide request starts on the UI thread
                            // whatever thread reported the failure.
                            Observable.just(0)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Integer integer) {
                                            Glide.with(holder.getContext())
                                                    .asBitmap()
                                                    .load(data.getMCoverImg_s())
                                                    .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isOnlyCache(holder.getContext())))
                                                    .placeholder(R.drawable.vc_default_image_16_9)
                                                    .into(holder.getImageView(R.id.iv_pic));
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                            // Returning false lets Glide go on with its normal failure handling on
                            // the target, while the bitmap retry runs alongside it.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // False here lets Glide set the drawable on the ImageView as usual.
                            return false;
                        }
                    }).into(holder.getImageView(R.id.iv_pic));
        }
    }

    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean mBean, int position) {
        TextView tvCount = holder.getViewOrNull(R.id.tv_visit);
        MultiItemAdapter adapter = getAdapter();
        // The count is shown only when the adapter is a ShortVideoImgAdapter; with any other
        // adapter the view keeps its previous text and visibility.
        if (adapter instanceof ShortVideoImgAdapter) {
            NewsPropertiesBean properties = ((ShortVideoImgAdapter) adapter).findProperties(mBean);
            if (tvCount != null) {
                int count = properties.getReadCount();
                // A zero count hides the view rather than showing zero; any other count is
                // formatted by StringUtils2.formatCount and given the play suffix.
                if (count == 0) {
                    tvCount.setVisibility(View.GONE);
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(StringUtils2.formatCount(count) + "次播放");
                }
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        holder.setSearchTextColor(AppThemeInstance.getInstance().getThemeColorHex());
        loadCoverImage(holder, data);
        // Both badges are reset first, because a recycled view may still show the previous item's
        // badge.
        holder.setVisibility(R.id.ll_living, false);
        holder.setVisibility(R.id.iv_cast_state, false);
        holder.setText(R.id.tv_content, data.getTitle());
        setNewsProperties(holder, data, position);
        // Even positions show the right spacer and odd ones the left: position 0 shows v_right,
        // and position 3 shows v_left.
        if (position % 2 == 0) {
            holder.setVisibility(R.id.v_left, View.GONE);
            holder.setVisibility(R.id.v_right, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.v_left, View.VISIBLE);
            holder.setVisibility(R.id.v_right, View.GONE);
        }
        // 根据直播状态显示直播标识
        if (data.getContentType() != 4
                && data.getContentType() != 13
                && data.getContentType() == 18) {
            // Only content type 18 gets here, and getMediaBean must be non-null for it.
            int castState = data.getMediaBean().getCastState();
            // States 0 and 3 show the living label, states 1, 2 and 5 show the finished icon, and
            // any other state shows the broadcast icon.
            switch (castState) {
                case 0:
                case 3:
                    holder.setVisibility(R.id.ll_living, true);
                    holder.setVisibility(R.id.iv_cast_state, false);
                    break;
                case 2:
                case 5:
                case 1:
                    holder.setVisibility(R.id.ll_living, false);
                    holder.setVisibility(R.id.iv_cast_state, true);
                    holder.setImgViewResource(R.id.iv_cast_state, R.drawable.ic_show_live_finished);
                    break;
                default:
                    holder.setVisibility(R.id.ll_living, false);
                    holder.setVisibility(R.id.iv_cast_state, true);
                    holder.setImgViewResource(R.id.iv_cast_state, R.drawable.ic_show_live_broadcast);
                    break;
            }
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        // Each payload equal to PAYLOAD_PROPERTIES_CHANGE reruns setNewsProperties after the base
        // handling; other payloads are ignored here.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer && (Integer) payload == NewsListAdapter.PAYLOAD_PROPERTIES_CHANGE) {
                    setNewsProperties(holder, data, position);
                }
            }
        }
    }
}
