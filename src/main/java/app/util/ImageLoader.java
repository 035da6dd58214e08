/*
 * Wraps Glide so callers can load images into ImageViews, into the backgrounds of other views, or
 * into their own Targets by passing a shape code, a placeholder and an error resource. Most entry
 * points are other names that forward to a few working methods: loadImage with an Object url and
 * display for ImageViews, the loaders that take a Class for Targets, loadCircle, loadScaled and
 * the asset loader loadImage(View, String). Every path except the asset one builds its
 * RequestOptions through options(), which reads isCacheOnly on each call, so a change of network
 * or setting takes effect on the next load. No state is kept between calls.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import app.image.ImageRequestBuilder;

/**
 * Glide front for the app's images. The int "type" picks the shape: 0 centre-cropped, 1 as is
 * (icons, logos), 2 rounded corners, 3 and 6 circle (avatars). In no-image mode (the
 * "WIFI_SWITCH" setting while not on Wi-Fi) only cached images are shown. Names ending in .png
 * without a scheme are images from the app's assets.
 */
public class ImageLoader {

    /**
     * Glide reads this prefix as a path into the APK's assets folder; loadImage(View, String) puts
     * it in front of bare names.
     */
    public static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * Returns true only when the WIFI_SWITCH flag is on and the active network is not Wi-Fi. A
     * null context or a flag that is off gives false before the connectivity service is asked.
     * With the flag on, a missing ConnectivityManager or no active network also counts as not on
     * Wi-Fi and gives true: in airplane mode with the flag set, only cached images load.
     */
    public static boolean isCacheOnly(Context context) {
        if (context == null || !SpUtils.getBoolean(context, "WIFI_SWITCH")) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    /**
     * This method and the five after it return isCacheOnly unchanged, so each is another name for
     * the same check.
     */
    public static boolean isOnlyRetrieveFromCache(Context context) {
        return isCacheOnly(context);
    }

    public static boolean isOnlyCache(Context context) {
        return isCacheOnly(context);
    }

    public static boolean shouldLoadFromCache(Context context) {
        return isCacheOnly(context);
    }

    public static boolean shouldLoadFromCacheOnly(Context context) {
        return isCacheOnly(context);
    }

    public static boolean isCacheOnlyMode(Context context) {
        return isCacheOnly(context);
    }

    public static boolean isNoImageMode(Context context) {
        return isCacheOnly(context);
    }

    /**
     * of does the same as with: both hand off to ImageRequestBuilder and apply none of the options
     * built in this class.
     */
    public static ImageRequestBuilder with(Context context) {
        return ImageRequestBuilder.with(context);
    }

    public static ImageRequestBuilder of(Context context) {
        return ImageRequestBuilder.with(context);
    }

    /**
     * Builds the options for one request. placeholder and error are resource ids, and 0 means none
     * is set. The cache-only flag is computed fresh for every request.
     */
    public static RequestOptions options(int type, Context context, float radiusDp, int placeholder, int error) {
        RequestOptions options = new RequestOptions().onlyRetrieveFromCache(isCacheOnly(context));
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        // context must not be null here, because its resources supply the density that turns dp
        // into pixels.
        float density = context.getResources().getDisplayMetrics().density;
        // A positive radiusDp takes priority over type: the image is centre-cropped and rounded by
        // at least 1 px. For example, 0.2dp at density 2 gives 0.4, which is cut to 0 and then
        // raised to 1.
        if (radiusDp > 0) {
            return options.transform(new CenterCrop(), new RoundedCorners(Math.max(1, (int) (radiusDp * density))));
        }
        // Type 2 rounds by a fixed 4dp, which is 12 px at density 3. Type 1 and any other unlisted
        // value leave the image untransformed.
        switch (type) {
            case 0:
                return options.centerCrop();
            case 2:
                return options.transform(new CenterCrop(), new RoundedCorners((int) (4 * density)));
            case 3:
            case 6:
                return options.circleCrop();
            default:
                return options;
        }
    }

    /**
     * Core ImageView loader; url may be any model Glide accepts. A null context or view does
     * nothing, and no listener is attached.
     */
    public static void loadImage(int type, Context context, ImageView imageView, Object url, int placeholder, int error) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(options(type, context, 0, placeholder, error)).into(imageView);
    }

    /** Loads the picture as the given resource class (e.g. Bitmap) into a target of the caller's. */
    public static <R> void loadIntoTarget(Class<R> resourceClass, int type, Context context, Object url, Target<R> target) {
        // Only context is checked; target goes to Glide as given, with no placeholder or error
        // drawable.
        if (context == null) {
            return;
        }
        Glide.with(context).as(resourceClass).load(url).apply(options(type, context, 0, 0, 0)).into(target);
    }

    /** Shows an animated picture from the app's resources. */
    public static void loadGif(int type, Context context, ImageView imageView, int resId) {
        if (context == null || imageView == null) {
            return;
        }
        // The resource id is the model, and type still picks the crop or circle through options().
        Glide.with(context).load(resId).apply(options(type, context, 0, 0, 0)).into(imageView);
    }

    /**
     * The placeholder doubles as the error drawable, so a failed load keeps showing it.
     */
    public static void loadImage(int type, Context context, ImageView imageView, String url, int placeholder) {
        loadImage(type, context, imageView, url, placeholder, placeholder);
    }

    public static void load(int type, Context context, ImageView imageView, String url, int placeholder) {
        loadImage(type, context, imageView, url, placeholder, placeholder);
    }

    public static void loadImage(int type, Context context, ImageView imageView, String url) {
        loadImage(type, context, imageView, url, 0, 0);
    }

    /** sizeDp is not used; the picture is loaded at the view's own size. */
    public static void loadImageWithSize(int type, Context context, ImageView imageView, String url, int sizeDp) {
        loadImage(type, context, imageView, url);
    }

    /** sizeDp is not used; the picture is loaded at the view's own size. */
    public static void load(int type, Context context, ImageView imageView, String url, float sizeDp) {
        loadImage(type, context, imageView, url);
    }

    /** Loads the picture with rounded corners of radiusDp and no placeholder. */
    public static void loadImage(int type, Context context, ImageView imageView, String url, float radiusDp) {
        // Forwards with no listener. A radiusDp of 0 or less leaves the shape to type.
        display(type, context, imageView, url, radiusDp, null, 0, 0);
    }

    public static void loadRoundedImage(int type, Context context, ImageView imageView, String url, float radiusDp) {
        loadImage(type, context, imageView, url, radiusDp);
    }

    public static void display(int type, Context context, ImageView imageView, String url, int placeholder, int error) {
        loadImage(type, context, imageView, url, placeholder, error);
    }

    /**
     * Like loadImage, but with an optional radius and listener; a null listener attaches none. The
     * listener is set before into(), so it sees this request's result.
     */
    public static void display(int type, Context context, ImageView imageView, String url, float radiusDp,
                               @Nullable RequestListener<Drawable> listener, int placeholder, int error) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(options(type, context, radiusDp, placeholder, error))
                .listener(listener).into(imageView);
    }

    public static void load(int type, Context context, ImageView imageView, String url, float radiusDp,
                            @Nullable RequestListener<Drawable> listener, int placeholder, int error) {
        display(type, context, imageView, url, radiusDp, listener, placeholder, error);
    }

    /**
     * The int radius widens to float and takes the same path as display.
     */
    public static void loadRoundImage(int type, Context context, ImageView imageView, String url, int radiusDp,
                                      @Nullable RequestListener<Drawable> listener, int placeholder, int error) {
        display(type, context, imageView, url, radiusDp, listener, placeholder, error);
    }

    public static void load(int type, Context context, ImageView imageView, Object url, int placeholder, int error) {
        loadImage(type, context, imageView, url, placeholder, error);
    }

    /** A circle picture (type 3 or 6) loaded at sizeDp square. */
    public static void loadCircle(int type, Context context, ImageView imageView, String url, float sizeDp) {
        if (context == null || imageView == null) {
            return;
        }
        // Converts sizeDp to pixels for a square override, at least 1 px so that a zero or tiny
        // size still gives a valid size. For example, 40dp at density 2.5 becomes 100 px, and the
        // image is decoded at that size rather than the view's.
        int size = Math.max(1, (int) (sizeDp * context.getResources().getDisplayMetrics().density));
        Glide.with(context).load(url).apply(options(type, context, 0, 0, 0).override(size)).into(imageView);
    }

    /** A circle picture (type 3 or 6) with the placeholder on load and the error picture on failure. */
    public static void loadCircle(int type, Context context, ImageView imageView, String url, int placeholder, int error) {
        if (context == null || imageView == null) {
            return;
        }
        // The shape comes only from type, so a value other than 3 or 6 gives no circle.
        Glide.with(context).load(url).apply(options(type, context, 0, placeholder, error)).into(imageView);
    }

    /**
     * Cancels any pending load for the view and releases what Glide holds for it; clearImage and
     * bind do the same.
     */
    public static void clear(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }

    public static void clearImage(Context context, ImageView imageView) {
        clear(context, imageView);
    }

    public static void bind(Context context, ImageView imageView) {
        clear(context, imageView);
    }

    /**
     * Same as loadImage without placeholder or error ids; loadLocal below also ends here.
     */
    public static void load(int type, Context context, ImageView imageView, String url) {
        loadImage(type, context, imageView, url, 0, 0);
    }

    public static void loadLocal(int type, Context context, ImageView imageView, String url) {
        load(type, context, imageView, url);
    }

    /** The picture at url, decoded as resourceClass (e.g. Bitmap), handed to target. */
    public static <T> void load(Class<T> resourceClass, int type, Context context, Object url, Target<T> target) {
        // Both context and target must be non-null, or nothing is loaded.
        if (context == null || target == null) {
            return;
        }
        Glide.with(context).as(resourceClass).load(url).apply(options(type, context, 0, 0, 0)).into(target);
    }

    public static <T> void loadBitmap(Class<T> resourceClass, int type, Context context, Object url, Target<T> target) {
        load(resourceClass, type, context, url, target);
    }

    /**
     * This method and the loadImageWith… and loadWith… methods below only forward to loadImage;
     * where no error id is given, the placeholder is used for error.
     */
    public static void loadHeadImage(int type, Context context, ImageView imageView, String url, int placeholder, int error) {
        loadImage(type, context, imageView, url, placeholder, error);
    }

    public static void loadImageWithMode(int type, Context context, ImageView imageView, String url, int placeholder, int error) {
        loadImage(type, context, imageView, url, placeholder, error);
    }

    public static void loadImageWithPlaceholder(int type, Context context, ImageView imageView, String url, int placeholder) {
        loadImage(type, context, imageView, url, placeholder, placeholder);
    }

    public static void loadImageWithPlaceholder(int type, Context context, ImageView imageView, Object url, int placeholder, int error) {
        loadImage(type, context, imageView, url, placeholder, error);
    }

    public static void loadWithPlaceholder(int type, Context context, ImageView imageView, String url, int placeholder) {
        loadImageWithPlaceholder(type, context, imageView, url, placeholder);
    }

    public static void loadWithPlaceholder(int type, Context context, ImageView imageView, String url, int placeholder, int error) {
        loadImageWithPlaceholder(type, context, imageView, url, placeholder, error);
    }

    /**
     * Loads a list or cover image at scale times its view size (the app-wide image scale), with
     * the placeholder on load and on error.
     */
    public static void loadScaled(Context context, ImageView imageView, float scale, String url, int placeholder) {
        if (context == null || imageView == null) {
            return;
        }
        // Uses type 0, so list and cover images are always centre-cropped.
        RequestOptions options = options(0, context, 0, placeholder, placeholder);
        // Only a factor strictly between 0 and 1 is applied: 0.5 on a 400×300 view asks Glide for
        // 200×150 pixels. A scale of 1 or more, 0, or a negative value keeps the view's own size.
        if (scale > 0 && scale < 1) {
            options = options.sizeMultiplier(scale);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * This method and the three after it are other names for loadScaled.
     */
    public static void loadWithScale(Context context, ImageView imageView, float scale, String url, int placeholder) {
        loadScaled(context, imageView, scale, url, placeholder);
    }

    public static void loadImage(Context context, ImageView imageView, float scale, String url, int placeholder) {
        loadScaled(context, imageView, scale, url, placeholder);
    }

    public static void loadCarouselImage(Context context, ImageView imageView, float scale, String url, int placeholder) {
        loadScaled(context, imageView, scale, url, placeholder);
    }

    public static void loadCoverImage(Context context, ImageView imageView, float scale, String url, int placeholder) {
        loadScaled(context, imageView, scale, url, placeholder);
    }

    public static <T> void loadTarget(Class<T> resourceClass, int type, Context context, String url, Target<T> target) {
        if (context == null) {
            return;
        }
        // Same as load with a Class, but for a String url, and only context is checked.
        RequestBuilder<T> request = Glide.with(context).as(resourceClass).load(url);
        request.apply(options(type, context, 0, 0, 0)).into(target);
    }

    /**
     * Shows an image from the app's assets: in an ImageView as its content, in any other view as
     * its background.
     */
    public static void loadImage(View view, String assetName) {
        if (view == null || assetName == null) {
            return;
        }
        String model = assetName.contains("://") || assetName.startsWith("/") ? assetName : ASSET_PREFIX + assetName;
        if (view instanceof ImageView) {
            // Glide.with(view) ties the request to the lifecycle of the view's host, and loading
            // into the ImageView sizes the image to that view.
            Glide.with(view).load(model).into((ImageView) view);
            return;
        }
        // For other views, a CustomTarget built without a size receives the drawable at its
        // original size and sets it as the background.
        Glide.with(view).load(model).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            // Nothing is done when the request is cleared, so the background stays as last set.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * This method and the five after it forward to loadImage(View, String) unchanged.
     */
    public static void load(View view, String assetName) {
        loadImage(view, assetName);
    }

    public static void loadBackground(View view, String assetName) {
        loadImage(view, assetName);
    }

    public static void loadAsset(View view, String assetName) {
        loadImage(view, assetName);
    }

    public static void loadIcon(View view, String assetName) {
        loadImage(view, assetName);
    }

    public static void loadLocalImage(View view, String assetName) {
        loadImage(view, assetName);
    }

    public static void loadStaticImage(View view, String assetName) {
        loadImage(view, assetName);
    }
}
