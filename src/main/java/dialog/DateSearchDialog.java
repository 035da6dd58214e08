/*
 * Collects a date search filter from three NumberPickers in a dialog. On the month picker 0 stands
 * for the whole year, and on the day picker 0 for the whole month. updateDays resizes the day
 * range whenever the year or month changes. On confirm it builds a label and a start-of-period
 * timestamp, passes them with the raw values to the listener, and closes.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dravator.basic.dao.model.events.SearchEvent;

import java.util.Calendar;

/**
 * Picks the date range of a search: a year, optionally a month ("全年" = 0) and optionally a day
 * ("全月" = 0).
 */
public class DateSearchDialog extends Dialog {

    public interface OnDateSelectListener {
        /**
         * day is epoch millis for the first day of the chosen period at 00:00:00 local time; month
         * and date are 0 when the whole year or month is meant.
         */
        void onDateSelected(String dateText, long day, int year, int month, int date);
    }

    private OnDateSelectListener listener;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    /**
     * month is 1-based here, while Calendar counts months from 0, hence the minus one; a leap-year
     * February gives 29.
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public DateSearchDialog(Context context, SearchEvent searchEvent) {
        super(context);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // The years offered run from ten years back to the current year, which is preselected.
        yearPicker = picker(context, currentYear - 10, currentYear, null);
        String[] months = new String[13];
        months[0] = "全年";
        for (int i = 1; i <= 12; i++) months[i] = i + "月";
        monthPicker = picker(context, 0, 12, months);
        // The day maximum is provisional; updateDays below narrows it to the real month length.
        dayPicker = picker(context, 0, 31, null);
        yearPicker.setValue(currentYear);
        NumberPicker.OnValueChangeListener refresh = (p, o, n) -> updateDays();
        yearPicker.setOnValueChangedListener(refresh);
        monthPicker.setOnValueChangedListener(refresh);
        // Runs once so the day picker starts in step with the initial month; month 0 leaves only
        // the whole-month choice.
        updateDays();

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, 24, 0, 24);
        confirm.setOnClickListener(v -> onConfirm());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pickers);
        root.addView(confirm);
        setContentView(root);
    }

    private static NumberPicker picker(Context context, int min, int max, String[] labels) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        if (labels != null) picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    /** Day 0 means the whole month; it is the only choice while the whole year is picked. */
    private void updateDays() {
        int month = monthPicker.getValue();
        // With the whole year picked, days is 0 and the day picker holds only the whole-month
        // entry.
        int days = month == 0 ? 0 : getDaysOfMonth(yearPicker.getValue(), month);
        String[] labels = new String[days + 1];
        labels[0] = "全月";
        for (int i = 1; i <= days; i++) labels[i] = i + "日";
        // The old labels are cleared before the range changes so NumberPicker never looks up a
        // label the old array lacks. Setting the new labels last keeps labels and range the same
        // length.
        dayPicker.setDisplayedValues(null);
        // Falls back to the whole month when the chosen day no longer exists, e.g. 31 after
        // switching to a 30-day month.
        if (dayPicker.getValue() > days) dayPicker.setValue(0);
        dayPicker.setMaxValue(days);
        dayPicker.setDisplayedValues(labels);
    }

    private void onConfirm() {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        int date = dayPicker.getValue();
        // The month and day parts are left out when 0, e.g. month 3 and day 0 give the year
        // followed by 3月.
        String text = year + "年" + (month == 0 ? "" : month + "月") + (date == 0 ? "" : date + "日");
        Calendar calendar = Calendar.getInstance();
        // Whole-year and whole-month picks map to month 1 and day 1, so a year alone gives January
        // 1 at 00:00:00 of that year.
        calendar.set(year, Math.max(month, 1) - 1, Math.max(date, 1), 0, 0, 0);
        if (listener != null) {
            listener.onDateSelected(text, calendar.getTimeInMillis(), year, month, date);
        }
        dismiss();
    }

    public DateSearchDialog setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
        return this;
    }
}
