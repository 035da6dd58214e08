/*
 * The Builder writes the settings into public fields before the dialog is shown. onCreateView
 * inflates the layout and hands it to the binder, and onStart then applies the outside-tap rule,
 * gravity, animation and width to the dialog's window. showDialog tags the fragment with its class
 * name, and dismissDialog dismisses only while a fragment manager holds the fragment.
 */
package com.dravator.basic.common.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog of one layout, set up by a builder: the layout, whether a back press or a tap outside
 * closes it, its gravity and animation; the caller binds the inflated views.
 */
public class CommonDialogFragment extends DialogFragment {

    /** Binds the views of the inflated layout. */
    public interface ViewBinder {
        void bind(View view);
    }

    public int layoutRes;
    /**
     * True by default, so a tap outside closes the dialog unless the builder turns it off.
     */
    public boolean cancelOutside = true;
    public int gravity = Gravity.CENTER;
    /**
     * 0 keeps the window's default animation.
     */
    public int animStyle;
    public ViewBinder binder;
    public boolean fullWidth;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A dialog restored after its activity was recreated has lost its builder settings.
        if (layoutRes == 0) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(layoutRes, container, false);
        if (binder != null) {
            binder.bind(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog or a window there is nothing to set, and every setting below is
        // skipped.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // Set here and not in the builder, because the Dialog does not exist until the fragment
        // creates it.
        dialog.setCanceledOnTouchOutside(cancelOutside);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        // A bottom dialog is stretched across the screen even when fullWidth is false; its height
        // still wraps the content.
        if (gravity == Gravity.BOTTOM || fullWidth) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void showDialog(FragmentManager manager) {
        // The tag is the class name, so every dialog of this class shares one tag.
        show(manager, getClass().getName());
    }

    public void dismissDialog() {
        // A null manager means the fragment was never shown or has already been removed, so there
        // is nothing to dismiss.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    public Dialog obtainDialog() {
        return getDialog();
    }

    public static class Builder {
        private final CommonDialogFragment fragment = new CommonDialogFragment();

        public Builder setLayoutRes(int layoutRes) {
            fragment.layoutRes = layoutRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Stored by DialogFragment itself, not in a field of this class.
            fragment.setCancelable(cancelable);
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            fragment.cancelOutside = cancelOutside;
            return this;
        }

        public Builder setGravity(int gravity) {
            fragment.gravity = gravity;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            fragment.animStyle = animStyle;
            return this;
        }

        /** The dialog spans the screen's width (a bottom dialog always does). */
        public Builder setFullWidth(boolean fullWidth) {
            fragment.fullWidth = fullWidth;
            return this;
        }

        /**
         * Returns the same fragment each time it is called on this builder, with the binder
         * replaced.
         */
        public CommonDialogFragment create(ViewBinder binder) {
            fragment.binder = binder;
            return fragment;
        }
    }
}
