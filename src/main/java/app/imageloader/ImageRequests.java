package app.imageloader;

import android.content.Context;

import app.image.ImageRequestBuilder;

/**
 * The chained image request under the name some adapters import; it is ImageRequestBuilder.
 */
public class ImageRequests extends ImageRequestBuilder {

    public ImageRequests(Context context) {
        super(context);
    }
}
