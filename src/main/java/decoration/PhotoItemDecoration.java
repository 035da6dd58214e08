package decoration;

import android.content.Context;

/**
 * The horizontal photo cards: spaced like the other card rows.
 */
public class PhotoItemDecoration extends LinearSpacingItemDecoration {

    public PhotoItemDecoration(Context context) {
        super(context);
    }
}
