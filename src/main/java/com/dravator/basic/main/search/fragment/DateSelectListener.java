/*
 * Converts a date picked in DateSearchDialog into a start and end date in yyyy-MM-dd form and
 * posts them as a SearchEvent on the default EventBus. A zero month and day select a whole year,
 * and a zero day selects a whole month. Anything else selects a single day. A period containing
 * today ends today instead of at its last day.
 */
package com.dravator.basic.main.search.fragment;

import com.blankj.utilcode.util.TimeUtils;
import com.dravator.basic.dao.model.events.SearchEvent;

import dialog.DateSearchDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class DateSelectListener implements DateSearchDialog.OnDateSelectListener {
    private final SearchMainFragment fragment;

    public DateSelectListener(SearchMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(String dateText, long day, int year, int month, int date) {
        String startTime = "";
        String endTime = "";
        String yyyyMMdd = "yyyy-MM-dd";
        String yyyyMM = "yyyy-MM";
        String yyyy = "yyyy";

        Calendar instance = Calendar.getInstance();

        int currentYear = instance.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the month branch compares against currentMonth + 1,
        // because the incoming month is one-based.
        int currentMonth = instance.get(Calendar.MONTH);

        SearchEvent searchEvent;

        //月份和日子为0，说明是整年
        if (month == 0 && date == 0) {
            startTime = TimeUtils.date2String(TimeUtils.string2Date(year + "", yyyy), yyyyMMdd);
            boolean curYear = year == currentYear;
            endTime = curYear ? TimeUtils.getNowString(TimeUtils.getSafeDateFormat(yyyyMMdd)) : TimeUtils.date2String(TimeUtils.string2Date(year + "-12-31", yyyyMMdd), yyyyMMdd);
        } else if (date == 0) {//日子为0，说明是点的某月
            startTime = TimeUtils.date2String(TimeUtils.string2Date(year + "-" + month, yyyyMM), yyyyMMdd);
            boolean curMonth = month == currentMonth + 1 && year == currentYear;
            endTime = curMonth ? TimeUtils.getNowString(TimeUtils.getSafeDateFormat(yyyyMMdd)) : TimeUtils.date2String(TimeUtils.string2Date(year + "-" + month + "-" + DateSearchDialog.getDaysOfMonth(year, month), yyyyMMdd), yyyyMMdd);
        } else {//补全日期  2019-5-9 会变成2019-05-09
            Calendar calendar2 = Calendar.getInstance();
            // Calendar months are zero-based, hence month - 1; year 2019, month 5, date 9 yields
            // 2019-05-09 for both start and end.
            calendar2.set(year, month - 1, date);
            startTime = TimeUtils.date2String(calendar2.getTime(), yyyyMMdd);
            endTime = TimeUtils.date2String(calendar2.getTime(), yyyyMMdd);
        }
        searchEvent = new SearchEvent(startTime, endTime);

        // The raw parts travel with the range, zeros included.
        searchEvent.setYear(year);
        searchEvent.setMonth(month);
        searchEvent.setDay(date);
        EventBus.getDefault().post(searchEvent);
    }
}
