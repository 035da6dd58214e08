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
}
