package com.dravator.basic.dao.model.events;

/**
 * A day (yyyy-MM-dd) was picked in the calendar: the programme's recording list shows that day's.
 */
public class FilterProgramByDateEvent {

    private final String date;

    public FilterProgramByDateEvent(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
