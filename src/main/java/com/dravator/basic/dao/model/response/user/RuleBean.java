package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * One rule of a media service, e.g. code paipaiExamine with value 0 or 1.
 */
public class RuleBean implements Serializable {
    private String code;
    private int value;

    public String getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }
}
