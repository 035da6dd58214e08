/*
 * Builds a Material bottom sheet fragment from the subclass's layout, with each step running in
 * its lifecycle callback. onAttach stores the context. onCreateDialog applies the outside-touch
 * rule, and onCreateView inflates the layout onto the drawable from createBackground.
 * onViewCreated hands over arguments and then widgets, and onStart dims the window, clears the
 * sheet container's colour and, if asked, expands. The public fields are read at those callbacks,
 * so setters called before show take effect when the dialog is built.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the bottom sheets: the subclass gives its layout (getStubLayoutResId) and background
 * colour (getBackgroundColor); the sheet's background is createBackground(), the window dim is
 * getDimAmount(). initBundle gets the arguments and initWidget runs once the view exists.
 * setExpanded(true) opens the sheet fully instead of at its peek height.
 */
public abstract class BaseBottomDialog extends BottomSheetDialogFragment {

    /**
     * Null until onAttach, so createBackground and anything else using it must run after the
     * fragment is attached.
     */
    public Context context;
    /**
     * Set in onCreateView; this class's findViewById throws a NullPointerException if called
     * before then.
     */
    public View rootView;
    /**
     * Read only in onStart, so changing it later has effect only the next time the dialog starts.
     */
    public boolean expanded;
    /**
     * Default true; it is applied to the dialog in onCreateDialog and again by
     * setCancelableOutside on a live dialog.
     */
    public boolean cancelableOutside = true;
    public DialogInterface.OnDismissListener onDismissListener;

    public abstract int getStubLayoutResId();

    /**
     * Returns a colour resource id, not a colour value; createBackground resolves it with
     * ContextCompat.getColor.
     */
    public int getBackgroundColor() {
        return android.R.color.white;
    }

    public float getDimAmount() {
        return 0.5f;
    }

    public GradientDrawable createBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, getBackgroundColor()));
        return background;
    }

    public void initBundle(Bundle bundle) {
    }

    public void initWidget(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the bottom sheet adds the returned view itself.
        rootView = inflater.inflate(getStubLayoutResId(), container, false);
        rootView.setBackground(createBackground());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments come first so initWidget can use values read in initBundle; getArguments is
        // null when none were set.
        initBundle(getArguments());
        initWidget(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog there is no window or sheet to style.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            applyWindowAttributes(window);
        }
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            // The container's own colour is cleared so it cannot cover a shaped background that
            // the root view got from createBackground.
            sheet.setBackgroundColor(Color.TRANSPARENT);
        }
        if (expanded && dialog instanceof BottomSheetDialog) {
            BottomSheetBehavior<?> behavior = ((BottomSheetDialog) dialog).getBehavior();
            // Skipping the collapsed state means dragging down hides the sheet instead of stopping
            // at its peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
        }
    }

    /** Sets up the dialog's window when it starts: the dim behind it; a dialog may size or place it. */
    public void applyWindowAttributes(Window window) {
        window.setDimAmount(getDimAmount());
    }

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setCancelableOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
        // Without this, a change made while the dialog exists would only apply when onCreateDialog
        // runs again.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelableOutside);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The caller's listener runs after the fragment's own dismiss handling.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void showDialog(FragmentManager manager) {
        // The isAdded check keeps a second call from adding the same fragment twice; the tag is
        // the simple class name.
        if (!isAdded()) {
            show(manager, getClass().getSimpleName());
        }
    }

    public void dismissDialog() {
        // Dismissing while allowing state loss avoids an exception when this runs after the
        // activity has saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
