package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.util.ImageLoader;

/**
 * Chained image request: with(context).placeholder(res).radius(dp).load(url).into(view). The
 * placeholder also shows on error; in no-image mode only cached images are shown.
 */
public class ImageRequestBuilder {

    public final Context context;
    public int placeholderRes;
    public int radiusDp;
    public Object model;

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

    public ImageRequestBuilder radius(int radiusDp) {
        this.radiusDp = radiusDp;
        return this;
    }

    public ImageRequestBuilder load(Object model) {
        this.model = model;
        return this;
    }

    public void into(ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .onlyRetrieveFromCache(ImageLoader.isCacheOnly(context));
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        if (radiusDp > 0) {
            float density = context.getResources().getDisplayMetrics().density;
            options = options.transform(new CenterCrop(), new RoundedCorners((int) (radiusDp * density)));
        }
        RequestBuilder<?> request = Glide.with(context).load(model).apply(options);
        request.into(imageView);
    }
}
