/*
 * The fragment keeps a reference to its Builder, and onCreateView reads the builder's layout and
 * its three maps keyed by view id. It applies the texts, then the visibilities, then the click
 * listeners to the inflated view. In each pair of methods (show and display, setContentView and
 * setLayout, setOnClickListener and setClickListener, build and create), the first forwards to the
 * second.
 */
package com.dravator.basic.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog of one layout whose texts, visibilities and click listeners are given to its builder;
 * the builder's settings apply when the dialog is shown, so they may be set after create().
 */
public class CustomDialog extends DialogFragment {

    public Builder builder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment the system restores is a new instance with no builder, so it closes at once
        // and shows nothing.
        if (builder == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(builder.layoutRes, container, false);
        // Each id here must be a TextView in the layout, or the lookup or the cast fails when the
        // dialog opens.
        for (int i = 0; i < builder.texts.size(); i++) {
            ((TextView) view.findViewById(builder.texts.keyAt(i))).setText(builder.texts.valueAt(i));
        }
        for (int i = 0; i < builder.visibilities.size(); i++) {
            // The values are View visibility constants such as View.GONE.
            view.findViewById(builder.visibilities.keyAt(i)).setVisibility(builder.visibilities.valueAt(i));
        }
        for (int i = 0; i < builder.listeners.size(); i++) {
            view.findViewById(builder.listeners.keyAt(i)).setOnClickListener(builder.listeners.valueAt(i));
        }
        return view;
    }

    public void display(FragmentManager manager) {
        show(manager, getClass().getName());
    }

    /**
     * Takes only a manager, so the inherited show(manager, tag) stays available for a tag of the
     * caller's choice.
     */
    public void show(FragmentManager manager) {
        display(manager);
    }

    public void closeDialog() {
        // Skipped when no fragment manager holds the fragment, for example when it was never
        // shown.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    public static class Builder {
        public final Context context;
        public int layoutRes;
        /**
         * Keys are view ids, so a second setText on the same id replaces the first.
         */
        public final SparseArray<CharSequence> texts = new SparseArray<>();
        public final SparseIntArray visibilities = new SparseIntArray();
        public final SparseArray<View.OnClickListener> listeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setContentView(int layoutRes) {
            return setLayout(layoutRes);
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setViewVisibility(int viewId, int visibility) {
            visibilities.put(viewId, visibility);
            return this;
        }

        public Builder setClickListener(int viewId, View.OnClickListener listener) {
            listeners.put(viewId, listener);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            return setClickListener(viewId, listener);
        }

        public CustomDialog create() {
            // Each call makes a new dialog that shares this builder, so later builder changes
            // reach every dialog not yet inflated.
            CustomDialog dialog = new CustomDialog();
            dialog.builder = this;
            return dialog;
        }

        public CustomDialog build() {
            return create();
        }
    }
}
