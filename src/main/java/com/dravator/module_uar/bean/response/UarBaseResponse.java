package com.dravator.module_uar.bean.response;

import app.dialog.ApiResponse;

/**
 * Envelope of the recommendation (uar) service: the payload comes as a JSON string in "data".
 */
public class UarBaseResponse extends ApiResponse {

    private String data;

    public String getData() {
        return data;
    }
}
