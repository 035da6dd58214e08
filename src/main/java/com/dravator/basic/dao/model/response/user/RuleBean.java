package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * One rule of a media service, e.g. code paipaiExamine with value 0 or 1.
 */
public class RuleBean implements Serializable {
    private String code;
    private int value;
    /** The price a rule sets, e.g. code questionPrice for a paid question. */
    private String price;

    public String getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

    public String getPrice() {
        return price;
    }
}
