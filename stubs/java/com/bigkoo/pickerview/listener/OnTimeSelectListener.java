package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's time listener (com.contrarywind:Android-PickerView is not
 * served by the registries here; checked Maven Central): the picked date.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
