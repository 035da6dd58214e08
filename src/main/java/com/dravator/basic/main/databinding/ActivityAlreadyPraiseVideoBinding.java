/*
 * Wraps the root of activity_already_praise_video; bind looks up no child views, so getRoot is the
 * only handle it gives, and every inflate path ends in bind.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of activity_already_praise_video.xml: inflates the layout and holds its views.
 */
public final class ActivityAlreadyPraiseVideoBinding implements ViewBinding {

    private final View rootView;


    private ActivityAlreadyPraiseVideoBinding(View rootView) {
        this.rootView = rootView;

    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityAlreadyPraiseVideoBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    public static ActivityAlreadyPraiseVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds to the parent by hand afterwards, so the returned root is the
        // layout's own view; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_already_praise_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAlreadyPraiseVideoBinding bind(View root) {

        return new ActivityAlreadyPraiseVideoBinding(root);
    }
}
