package images;

import android.widget.ImageView;

/**
 * Sets a drawable resource on an image view; 0 (no such resource) clears it.
 */
public class ImageViewUtils {

    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        if (resId == 0) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageResource(resId);
        }
    }
}
