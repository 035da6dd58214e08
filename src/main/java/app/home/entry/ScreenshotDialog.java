/*
 * Wraps a bitmap in an ImageView inside a dialog fragment. The bitmap must be set with setBitmap
 * before show, because onCreateView reads the field when it builds the view.
 */
package app.home.entry;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a captured picture over the page; a tap closes it.
 */
public class ScreenshotDialog extends DialogFragment {

    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void show(FragmentManager manager) {
        // The fixed tag lets the shown dialog be found again by findFragmentByTag with this name.
        show(manager, "ScreenshotDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        // Keeps the picture's aspect ratio when the view is sized to fit.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        // Allowing state loss lets a tap close the dialog even after the host's state is saved,
        // where a plain dismiss would throw.
        imageView.setOnClickListener(v -> dismissAllowingStateLoss());
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background leaves only the picture over the page.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return imageView;
    }
}
