package com.dravator.basic.dao.model.others.jsbridge;

/**
 * Text message that a web page asked to send.
 */
public class XhJsMakeMsmBean {

    private String sms;
    private String messageBody;

    public String getSms() {
        return sms;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
