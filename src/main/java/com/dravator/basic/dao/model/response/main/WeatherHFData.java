/*
 * Current weather reply: a link and a NowBean holding icon code, temperature and description text,
 * all kept as strings.
 */
package com.dravator.basic.dao.model.response.main;

/**
 * The current weather.
 */
public class WeatherHFData {

    private String fxLink;
    private NowBean now;

    public String getFxLink() {
        return fxLink;
    }

    public NowBean getNow() {
        return now;
    }

    /**
     * All three values stay strings as received; any conversion is up to the caller.
     */
    public static class NowBean {
        private String icon;
        private String temp;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getTemp() {
            return temp;
        }

        public String getText() {
            return text;
        }
    }
}
