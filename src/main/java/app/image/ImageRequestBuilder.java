/*
 * Collects options on a mutable builder and turns them into one Glide request only in into, so the
 * order of the setter calls doesn't matter. into reads cache-only mode from ImageLoader, then
 * layers placeholder, error, blur and rounding onto the options before loading the model into the
 * view.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.util.BlurTransformation;
import app.util.ImageLoader;

/**
 * Chained image request: with(context).placeholder(res).radius(dp).load(url).into(view). The
 * placeholder also shows on error; in no-image mode only cached images are shown.
 */
public class ImageRequestBuilder {

    /**
     * Fields are public and unchecked; a zero in placeholderRes, radiusDp or blurSampling means
     * that option is off.
     */
    public final Context context;
    public int placeholderRes;
    public int radiusDp;
    public Object model;
    public Integer errorRes;
    public int blurSampling;

    public ImageRequestBuilder(Context context) {
        this.context = context;
    }

    public static ImageRequestBuilder with(Context context) {
        return new ImageRequestBuilder(context);
    }

    public ImageRequestBuilder placeholder(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public ImageRequestBuilder error(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    /**
     * Blurs the image (a backdrop behind the sharp one), scaled down by sampling first.
     */
    public ImageRequestBuilder blur(int radius, int sampling) {
        // Sampling is raised to at least 1, so any call turns blur on; for example, sampling 4
        // later becomes a scale of 0.25.
        this.blurSampling = Math.max(1, sampling);
        return this;
    }

    public ImageRequestBuilder radius(int radiusDp) {
        this.radiusDp = radiusDp;
        return this;
    }

    public ImageRequestBuilder load(Object model) {
        this.model = model;
        return this;
    }

    public ImageRequestBuilder url(String url) {
        return load(url);
    }

    public void into(ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .onlyRetrieveFromCache(ImageLoader.isCacheOnly(context));
        if (placeholderRes != 0) {
            // The placeholder is used for errors too; a nonzero errorRes set below replaces that
            // error image.
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        if (errorRes != null && errorRes != 0) {
            options = options.error(errorRes);
        }
        if (blurSampling > 0) {
            options = options.transform(new BlurTransformation(String.valueOf(model), 1f / blurSampling));
        }
        if (radiusDp > 0) {
            float density = context.getResources().getDisplayMetrics().density;
            // The dp radius becomes pixels by screen density: 8 dp at density 3 gives 24 px. The
            // crop fills the view first, so the rounded corners sit on the view's edges.
            options = options.transform(new CenterCrop(), new RoundedCorners((int) (radiusDp * density)));
        }
        RequestBuilder<?> request = Glide.with(context).load(model).apply(options);
        request.into(imageView);
    }
}
