/*
 * Wraps a layout whose root frame is itself the fragment container, so flContent and the root are
 * one view.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;

/**
 * View binding of xinhua_activity_fragment_container: one frame (fl_content) that holds a fragment.
 */
public final class XinhuaActivityFragmentContainerBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final FrameLayout flContent;

    private XinhuaActivityFragmentContainerBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // No lookup is needed, because the container is the root frame.
        this.flContent = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static XinhuaActivityFragmentContainerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the caller attaches the root, and the root's XML layout
        // attributes are not applied.
        return new XinhuaActivityFragmentContainerBinding((FrameLayout) inflater.inflate(R.layout.xinhua_activity_fragment_container, null, false));
    }
}
