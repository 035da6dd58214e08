/*
 * Binds carousel items with a title, a foreground image and a blurred background strip. convert
 * shows the image, then loads the same URL again as a bitmap. When the bitmap arrives,
 * blurBackground crops its bottom band and loads a blurred copy into iv_bg. bgTargets ties each
 * item view to its latest bitmap load so that a rebind can cancel the load before starting a new
 * one.
 */
package app.carousel;

import app.util.BlurTransformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.banner.BaseBannerAdapter;
import app.banner.BannerViewHolder;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

import app.util.ImageLoader;

public class BlurredBackgroundCarouselAdapter<T extends CarouselData> extends BaseBannerAdapter<T> {
    /**
     * Holds at most one pending bitmap target per item view. Views are weak keys, so an entry goes
     * away once nothing else refers to its view.
     */
    private final Map<View, CustomTarget<Bitmap>> bgTargets = new WeakHashMap<>();

    public BlurredBackgroundCarouselAdapter(List<T> list) {
        this(R.layout.layout_carousel_bh_home, list);
    }

    public BlurredBackgroundCarouselAdapter(int layoutResId, List<T> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(@NonNull BannerViewHolder holder, T data) {
        RCImageView iv_img = holder.itemView.findViewById(R.id.ivImg);
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        tvTitle.setText(data.getCarouselTitle());
        // Right padding grows with the number of items, 8 dp per item through SizeUtils.dp2px; five
        // items give 5 × dp2px(8) of space.
        tvTitle.setPadding(tvTitle.getPaddingLeft(), tvTitle.getPaddingTop(), getListSize() * com.blankj.utilcode.util.SizeUtils.dp2px(8f), tvTitle.getPaddingBottom());
        String imageUrl = data.getCarouselImg();
        ImageLoader.display(0, holder.itemView.getContext(), iv_img, imageUrl,
                R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);

        // Cancels this recycled view's earlier load first. Without this, a slow bitmap for the
        // previous item could arrive after the new bind and blur the wrong picture into iv_bg.
        CustomTarget<Bitmap> previous = bgTargets.remove(holder.itemView);
        if (previous != null) {
            Glide.with(holder.itemView.getContext()).clear(previous);
        }
        // Also clears whatever image or load is already aimed at iv_bg, so the previous item's
        // blur does not stay visible while the new bitmap loads.
        Glide.with(holder.itemView.getContext()).clear((View) holder.itemView.findViewById(R.id.iv_bg));
        bgTargets.put(holder.itemView, Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Looks up iv_bg only when the bitmap arrives; a rebind clears this load
                        // first.
                        blurBackground(holder.itemView.getContext(), imageUrl, resource, holder.itemView.findViewById(R.id.iv_bg));
                    }

                    // Nothing needs releasing here, because the bitmap is only used inside
                    // onResourceReady.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                }));
    }

    /**
     * Crops the bottom band of an already loaded bitmap and hands it to Glide with a
     * BlurTransformation built from the link and 0.25f. The result lands in the given ImageView
     * asynchronously.
     */
    public void blurBackground(Context context, String imageLink, @NotNull Bitmap resource, ImageView target) {
        int width = resource.getWidth();
        // For a 1000-pixel-tall bitmap the cast truncates the product to 218. The crop below
        // therefore runs at full width from row 782 to the bottom edge.
        int height = (int) (resource.getHeight() * 0.2189);

        // 只截取图片底部约 21.89% 高度的区域
        Bitmap bottomBitmap = Bitmap.createBitmap(resource, 0, resource.getHeight() - height, width, height);
        Glide.with(context)
                .load(bottomBitmap)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(imageLink, 0.25f)))
                .into(target);
    }
}
