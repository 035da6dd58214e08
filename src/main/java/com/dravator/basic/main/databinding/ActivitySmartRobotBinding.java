/*
 * Wraps activity_smart_robot, exposing its text input and voice icon once bind has found them by
 * id. Both inflate overloads end in bind and differ only in whether a parent is given.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.main.R;

/**
 * View binding of activity_smart_robot.xml: inflates the layout and holds its views.
 */
public final class ActivitySmartRobotBinding implements ViewBinding {

    private final View rootView;
    public final android.widget.EditText inputEdt;
    public final android.widget.ImageView voiceIv;

    private ActivitySmartRobotBinding(View rootView, android.widget.EditText inputEdt, android.widget.ImageView voiceIv) {
        this.rootView = rootView;
        this.inputEdt = inputEdt;
        this.voiceIv = voiceIv;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivitySmartRobotBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySmartRobotBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A detached inflate plus a manual addView keeps the returned root as the layout's own
        // view; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_smart_robot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A lookup that finds no view stores null in that field without complaint.
     */
    public static ActivitySmartRobotBinding bind(View root) {
        android.widget.EditText inputEdt = root.findViewById(R.id.input_edt);
        android.widget.ImageView voiceIv = root.findViewById(R.id.voice_iv);
        return new ActivitySmartRobotBinding(root, inputEdt, voiceIv);
    }
}
