/*
 * Loading page for the empty/loading engine. setCallback stores a view, context and reload
 * listener and returns this for chaining; getRootView returns that view, or inflates the progress
 * layout once when none was given and keeps it.
 */
package com.dravator.basic.common.widget.empty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dravator.basic.common.R;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

/** The "loading" state page of the empty/loading engine: a spinner over a loading text. */
public class XYProgressCallback extends Callback {

    private Context context;
    private OnReloadListener onReloadListener;
    private View rootView;

    public XYProgressCallback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    public View getRootView() {
        // Inflation uses the context stored by setCallback, so setCallback must run before the
        // first getRootView when no view was passed.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_xy_progress, null);
        }
        return rootView;
    }
}
