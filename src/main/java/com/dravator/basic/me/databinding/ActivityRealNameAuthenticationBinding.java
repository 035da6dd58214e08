/*
 * Inflates the real-name authentication layout and looks up the name field, the ID number field
 * and the submit text once, so an activity can use them as fields instead of calling findViewById
 * itself. Both inflate methods end in the private constructor, which keeps the LinearLayout root
 * that getRoot returns.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.me.R;

/**
 * View binding of activity_real_name_authentication: the name and ID number fields and the
 * submit button.
 */
public final class ActivityRealNameAuthenticationBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final EditText etName;
    public final EditText etIdentify;
    public final TextView tvToIdentify;

    private ActivityRealNameAuthenticationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        etName = rootView.findViewById(R.id.et_name);
        etIdentify = rootView.findViewById(R.id.et_identify);
        tvToIdentify = rootView.findViewById(R.id.tv_to_identify);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityRealNameAuthenticationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRealNameAuthenticationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false and the root is added by hand
        // afterwards. With false, the inflater returns the layout's own LinearLayout root rather
        // than the parent, which is what the cast needs.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_real_name_authentication, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityRealNameAuthenticationBinding(root);
    }
}
