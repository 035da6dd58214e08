/*
 * Holds the title bar, divider and two content frames of a fragment title layout, each found by id
 * once when the binding is built.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

/**
 * View binding of fragment_base_title_v: a title bar over a content frame.
 */
public final class FragmentBaseTitleVBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TitleBar navTitleBar;
    public final View viewGradientDivider;
    public final FrameLayout viewContent;
    public final FrameLayout layContent;

    private FragmentBaseTitleVBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup gives null if the layout lacks that id.
        navTitleBar = rootView.findViewById(R.id.nav_title_bar);
        viewGradientDivider = rootView.findViewById(R.id.view_gradient_divider);
        viewContent = rootView.findViewById(R.id.view_content);
        layContent = rootView.findViewById(R.id.lay_content);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentBaseTitleVBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout attributes from the XML are ignored and
        // the caller must attach the root itself.
        return new FragmentBaseTitleVBinding((LinearLayout) inflater.inflate(R.layout.fragment_base_title_v, null, false));
    }
}
