package com.dravator.basic.dao.model.response.hz;

import java.util.Map;

/** A user's e-card fields as a page sends them; posted sticky for the e-card screen. */
public class ECardData {

    public final Map<String, String> data;

    public ECardData(Map<String, String> data) {
        this.data = data;
    }
}
