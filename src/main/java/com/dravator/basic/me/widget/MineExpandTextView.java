package com.dravator.basic.me.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dravator.basic.core.widget.FolderTextView;

/**
 * The folded text of one of the user's comments; setChanged(true) unfolds it for good (the row's
 * "unfold" button).
 */
public class MineExpandTextView extends FolderTextView {

    public MineExpandTextView(Context context) {
        super(context);
    }

    public MineExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChanged(boolean unfolded) {
        setMaxLines(unfolded ? Integer.MAX_VALUE : 3);
    }
}
