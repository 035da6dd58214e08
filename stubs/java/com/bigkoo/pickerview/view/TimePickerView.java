package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (library not served here): a dialog with year,
 * month and day wheels (android.widget.NumberPicker), each shown as the builder's type says, from
 * today; OK hands the picked date to the builder's listener. Time-of-day wheels are not offered.
 */
public class TimePickerView {

    public final TimePickerBuilder builder;
    public final NumberPicker[] wheels = new NumberPicker[3];
    public AlertDialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        Calendar today = Calendar.getInstance();
        int[][] ranges = {{1970, today.get(Calendar.YEAR) + 10}, {1, 12}, {1, 31}};
        int[] values = {today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        LinearLayout row = new LinearLayout(builder.context);
        row.setBackgroundColor(builder.bgColor);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(builder.context);
            wheels[i].setMinValue(ranges[i][0]);
            wheels[i].setMaxValue(ranges[i][1]);
            wheels[i].setValue(values[i]);
            if (builder.type[i]) {
                row.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1));
            }
        }
        dialog = new AlertDialog.Builder(builder.context)
                .setView(row)
                .setCancelable(builder.outSideCancelable)
                .setNegativeButton(builder.cancelText != null ? builder.cancelText : builder.context.getString(android.R.string.cancel), null)
                .setPositiveButton(builder.submitText != null ? builder.submitText : builder.context.getString(android.R.string.ok), (d, w) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
                    picked.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    builder.listener.onTimeSelect(picked.getTime(), row);
                })
                .show();
    }
}
