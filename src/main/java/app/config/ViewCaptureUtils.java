/*
 * Renders a view that is not attached to a window into a Bitmap. createTagBitmap inflates a tag
 * layout, fills in and colors its title, then shotViewBitmap measures, lays out and draws it
 * through the drawing cache.
 */
package app.config;

import app.util.AppContextHolder;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravator.basic.common.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

/**
 * view 截屏工具类
 */
public class ViewCaptureUtils {

    /**
     * show tag bitmap
     */
    public static Bitmap createTagBitmap(View view, int resId, String tagText) {
        // The layout resId must contain views with ids textTitle and textTitle_layout. It is
        // inflated without a parent, so its root layout params are not applied.
        LayoutInflater inflater = AppContextHolder.getActivity(view).getLayoutInflater();
        View dialogView = inflater.inflate(resId, null);
        TextView textTitle = dialogView.findViewById(R.id.textTitle);
        RelativeLayout textLayout = dialogView.findViewById(R.id.textTitle_layout);
        textTitle.setText(tagText);

        int colorIndex = AppThemeInstance.getInstance().getColorIndex();

        // Index 0 selects blue text and background; any other index, including a negative one,
        // selects red.
        if (colorIndex == 0) { // blue
            textTitle.setTextColor(AppContextHolder.getContext().getResources()
                    .getColor(R.color.color_theme_blue));
            textLayout.setBackgroundResource(R.drawable.bg_shape_tag_blue);
        } else {
            textTitle.setTextColor(AppContextHolder.getContext().getResources()
                    .getColor(R.color.color_theme_red));
            textLayout.setBackgroundResource(R.drawable.bg_shape_tag_red);
        }
        return shotViewBitmap(dialogView);
    }

    public static Bitmap shotViewBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        int childWidthSpec;
        int childhHeightSpec;
        childWidthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        childhHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the view take its own preferred size, and laying it out at the
        // origin gives it that size so the cache can be drawn.
        v.measure(childWidthSpec, childhHeightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();

        Bitmap cacheBitmap = v.getDrawingCache();
        Bitmap b = null;
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            // The cache is copied because destroyDrawingCache below releases it; when no cache was
            // built, null is returned.
            b = Bitmap.createBitmap(cacheBitmap);
            b.copy(Bitmap.Config.ARGB_8888, true);
        }
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);

        return b;
    }

}
