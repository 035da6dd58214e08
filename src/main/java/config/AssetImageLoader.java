package config;

import android.widget.ImageView;

/**
 * Shows an image that ships in the app's assets (by file name): the same as AssetImageHelper.
 */
public class AssetImageLoader {

    public static void loadAsset(ImageView imageView, String assetName) {
        AssetImageHelper.setAssetImage(imageView, assetName);
    }

    public static void load(ImageView imageView, String assetName) {
        AssetImageHelper.setAssetImage(imageView, assetName);
    }

    /** The asset as the view's background; a missing asset leaves the background as it is. */
    public static void loadAssetBackground(android.view.View view, String assetName) {
        try (java.io.InputStream in = view.getContext().getAssets().open(assetName)) {
            view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), android.graphics.BitmapFactory.decodeStream(in)));
        } catch (Exception ignored) {
        }
    }
}
