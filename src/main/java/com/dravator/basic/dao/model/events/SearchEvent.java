/*
 * Carries a search date range as two strings fixed in the constructor. Year, month and day start
 * at 0 and change only through their setters.
 */
package com.dravator.basic.dao.model.events;

import java.io.Serializable;

/**
 * A date range picked for a search; it travels in a Bundle.
 */
public class SearchEvent implements Serializable {

    /**
     * Both dates are stored as given, with no check of format, order or null.
     */
    private String startDate;
    private String endDate;
    /**
     * All fields are Strings or ints, so default Java serialization covers the whole object.
     */
    private int year;
    private int month;
    private int day;

    public SearchEvent(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
