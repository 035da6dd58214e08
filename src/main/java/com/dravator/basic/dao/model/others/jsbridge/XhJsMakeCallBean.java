package com.dravator.basic.dao.model.others.jsbridge;

/**
 * Phone number that a web page asked to call.
 */
public class XhJsMakeCallBean {

    private String tel;

    public String getTel() {
        return tel;
    }
}
