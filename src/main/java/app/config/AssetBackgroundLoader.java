package app.config;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets a picture of the app's assets as a view's background; a picture that is not there leaves
 * the background as it is.
 */
public class AssetBackgroundLoader {

    public static void loadBackground(View view, String assetName) {
        if (view == null) {
            return;
        }
        try (InputStream in = view.getContext().getAssets().open(assetName)) {
            view.setBackground(Drawable.createFromStream(in, assetName));
        } catch (IOException e) {
            // no such picture in this build
        }
    }
}
