/*
 * Binds a topic row with a large cover picture. The row at position 0 gets its own background
 * drawable, the title is limited to one line, and the topic's cover image is loaded through Glide
 * with a 4:1 placeholder. When blurred backgrounds are enabled in the feature config, a blurred
 * copy of the loaded bitmap becomes the image view's background, and the placeholder is used
 * instead on load failure or blur error. The other binding hooks are overridden with empty bodies,
 * so none of them runs base-class logic from this holder.
 */
package com.dravator.basic.core.holder;

import app.util.ImageLoader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.news.adapter.NewsListAdapter;

import app.config.AppFeatureConfig;

public class NewsBigPicBHTopicHolder extends NewsViewHolder {

    public NewsBigPicBHTopicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void resetView(@NonNull XYBaseViewHolder helper, NewsItemBean data, int position) {
        // This simply delegates to the base reset with no extra work.
        super.resetView(helper, data, position);
    }

    @Override
    public void bindTopic(@NonNull XYBaseViewHolder helper, NewsItemBean data, int position) {
        RelativeLayout rl_item_root = helper.getView(R.id.rl_item_root);
        // The background is set in both branches, so a recycled view that once held row 0 loses
        // the special background at any other position.
        if (position == 0) {
            rl_item_root.setBackground(ContextCompat.getDrawable(helper.getContext(), R.drawable.shape_top_news_5_bg));
        } else {
            rl_item_root.setBackground(null);
        }
        NewsTopicBean topicBean = data.getTopicBean();
        helper.getTextView(R.id.tv_news_title).setMaxLines(1);
        ImageView imageView = helper.findViewById(R.id.iv_news_pic);
        // The same drawable serves three roles: the Glide placeholder, the background after a
        // failed load, and the background after a failed blur. The request sets
        // onlyRetrieveFromCache from ImageLoader.shouldLoadFromCacheOnly, so when that returns
        // true, an uncached cover fails and onLoadFailed runs.
        final int placeholderRes = R.drawable.vc_default_image_4_1;
        ((RequestBuilder) Glide.with(helper.getContext()).asDrawable()
                .load(topicBean.getMCoverImg_s())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.shouldLoadFromCacheOnly(helper.getContext())))
                .placeholder(placeholderRes))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Returning false lets Glide continue its normal failure handling on the
                        // target after the placeholder background is set.
                        imageView.setBackgroundResource(placeholderRes);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Use a blurred copy of the loaded image as the background
                        if (AppFeatureConfig.isBlurBackgroundEnabled()) {
                            // Only bitmap-backed drawables are blurred. Any other drawable type
                            // leaves the background as it was.
                            if (resource instanceof BitmapDrawable) {
                                try {
                                    // The blur uses the configured scale and a fixed radius of 25.
                                    Bitmap afterBitmap = ImageUtils.fastBlur(((BitmapDrawable) resource).getBitmap(), AppFeatureConfig.getBlurScale(), 25f);
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(afterBitmap);
                                    imageView.setBackground(bitmapDrawable);
                                } catch (Exception e) {
                                    // Any exception from blurring or wrapping the bitmap falls
                                    // back to the placeholder background, so the row still shows
                                    // something behind the image.
                                    imageView.setBackgroundResource(placeholderRes);
                                }
                            }
                        }
                        // Returning false lets Glide still place the sharp image into the view,
                        // drawn over the blurred background.
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * This empty body and the ones below mean live, article, activity, radio-television, subscribe
     * and party-news items get no type-specific binding from this holder.
     */
    @Override
    public void bindLive(@NonNull XYBaseViewHolder helper, NewsItemBean data, int position) {

    }

    @Override
    public void bindArticle(@NonNull XYBaseViewHolder helper, NewsItemBean data, int position) {

    }

    @Override
    public void bindActivity(@NonNull XYBaseViewHolder helper, NewsItemBean data, int position) {

    }

    @Override
    public void bindUar(@NonNull XYBaseViewHolder helper, NewsItemBean data, int position) {

    }

    /**
     * Nothing positions a video play button here, since this row type has no player.
     */
    @Override
    public void setVideoPlayBtnPosition(XYBaseViewHolder helper) {

    }

    @Override
    public void setAdapterType(@NonNull XYBaseViewHolder helper, NewsItemBean data, int position) {

    }

    @Override
    public void bindRadioTelevision(@NonNull XYBaseViewHolder helper, NewsItemBean data, int position) {

    }

    @Override
    public void bindSubscribe(@NonNull XYBaseViewHolder helper, NewsItemBean data, int position) {
    }

    /**
     * This is also left empty, so party-news data gets no extra binding in this holder.
     */
    @Override
    public void bindPartyNews(@NonNull XYBaseViewHolder helper, NewsItemBean data, int position) {
    }
}
