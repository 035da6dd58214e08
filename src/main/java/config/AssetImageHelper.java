/*
 * Decodes the named asset into a bitmap on the calling thread and sets it on the view.
 * try-with-resources closes the stream; any failure to open or decode clears the image instead of
 * throwing, and undecodable data, for which decodeStream returns null, also leaves the view empty.
 */
package config;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Shows an image bundled in the app's assets.
 */
public class AssetImageHelper {

    public static void setAssetImage(ImageView imageView, String assetName) {
        try (InputStream in = imageView.getContext().getAssets().open(assetName)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            imageView.setImageDrawable(null);
        }
    }
}
