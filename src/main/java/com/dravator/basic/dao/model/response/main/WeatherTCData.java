/*
 * Forecast reply: a numeric status code and a list of DataDTO entries, each pairing a forecast
 * type number with its text.
 */
package com.dravator.basic.dao.model.response.main;

import java.util.List;

/**
 * The weather forecast.
 */
public class WeatherTCData {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * The underscored names are the field names themselves, so renaming them would change which
     * reply keys they bind to when mapped by name.
     */
    public static class DataDTO {
        private int fcst_type;
        private String fcst_text;

        public int getFcst_type() {
            return fcst_type;
        }

        public String getFcst_text() {
            return fcst_text;
        }
    }
}
