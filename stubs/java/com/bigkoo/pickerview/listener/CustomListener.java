package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's custom-layout callback (library not served here): gets the
 * custom layout once it is inflated.
 */
public interface CustomListener {
    void customLayout(View v);
}
