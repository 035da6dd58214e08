package app.config;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.util.ImageLoader;

/**
 * Loads icons that ship with the app: from assets by file name, or from resources by name or id.
 * type is the ImageLoader shape type.
 */
public class IconLoader {

    public static void load(View view, String assetName) {
        ImageLoader.loadImage(view, assetName);
    }

    /**
     * A drawable or mipmap of that name; when there is none and fromAssets is set, the asset
     * name + ".png".
     */
    public static void loadByName(ImageView view, String name, Context context, boolean fromAssets, int type) {
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (resId == 0) {
            resId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        if (resId != 0) {
            loadById(context, view, resId, type);
        } else if (fromAssets) {
            ImageLoader.loadImage(view, name + ".png");
        }
    }

    public static void loadById(Context context, ImageView view, int resId, int type) {
        Glide.with(context).load(resId).apply(ImageLoader.options(type, context, 0, 0, 0)).into(view);
    }
}
