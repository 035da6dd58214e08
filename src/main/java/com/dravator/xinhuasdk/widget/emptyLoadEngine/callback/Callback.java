package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback;

import android.view.View;

/**
 * A state page of the empty/loading engine; callers only use its reload listener.
 */
public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }
}
