/*
 * newInstance stores two strings in the fragment's arguments Bundle, so they are kept when the
 * system recreates the fragment. onCreateView builds a centred TextView in code, with no layout
 * file, and shows param1 in it.
 */
package com.dravator.basic.core.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fallback page for a tab or channel the app has no page for: shows its name (param1) centred.
 */
public class TestFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static TestFragment newInstance(String param1, String param2) {
        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        // With no arguments the text is empty. With arguments but no param1, getString returns
        // null, which TextView shows as empty text.
        textView.setText(getArguments() == null ? "" : getArguments().getString(ARG_PARAM1));
        return textView;
    }
}
