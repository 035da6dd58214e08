package app.decoration;

import android.content.Context;

import app.util.DisplayUtils;

/**
 * Spaces a programme's recordings side by side: 4 dp between them, 8 dp before the first and after
 * the last.
 */
public class ProgramItemDecoration extends SpaceItemDecoration {

    public ProgramItemDecoration(Context context) {
        super(DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), 0, DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(4));
    }
}
