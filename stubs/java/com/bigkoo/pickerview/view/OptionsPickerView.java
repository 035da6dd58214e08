package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (library not served here): a dialog with
 * up to three linked wheels (android.widget.NumberPicker); the second and third columns follow
 * the first, and OK hands the picked positions to the builder's listener.
 */
public class OptionsPickerView<T> {

    public final OptionsPickerBuilder builder;
    public List<?> options1;
    public List<? extends List<?>> options2;
    public List<? extends List<? extends List<?>>> options3;
    public final NumberPicker[] wheels = new NumberPicker[3];
    public AlertDialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void show() {
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(builder.context);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> refresh());
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(row);
        fill(wheels[0], options1);
        refresh();
        dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(root)
                .setCancelable(builder.outSideCancelable)
                .setNegativeButton(builder.cancelText != null ? builder.cancelText : builder.context.getString(android.R.string.cancel), null)
                .setPositiveButton(builder.submitText != null ? builder.submitText : builder.context.getString(android.R.string.ok), (d, w) -> builder.listener.onOptionsSelect(
                        wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), root))
                .show();
    }

    /** The second and third wheels show the lists of the first's and second's picked positions. */
    private void refresh() {
        int first = wheels[0].getValue();
        List<?> second = options2 == null || first >= options2.size() ? null : options2.get(first);
        fill(wheels[1], second);
        int picked = wheels[1].getValue();
        List<? extends List<?>> thirds = options3 == null || first >= options3.size() ? null : options3.get(first);
        fill(wheels[2], thirds == null || picked >= thirds.size() ? null : thirds.get(picked));
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] names = new String[Math.max(count, 1)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

}
