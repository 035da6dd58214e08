package app.image;

import android.content.Context;

/**
 * The chained image request under the name some adapters import; it is ImageRequestBuilder.
 */
public class ImageRequest extends ImageRequestBuilder {

    public ImageRequest(Context context) {
        super(context);
    }
}
