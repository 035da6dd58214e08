package scroll;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Scrolls a thumbnail strip so that the target thumbnail stands in its middle.
 */
public class ThumbnailScroller extends LinearSmoothScroller {

    public ThumbnailScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }
}
