package com.dravator.basic.dao.model.others.jsbridge;

/**
 * E-mail that a web page asked to send.
 */
public class XhJsSendMailBean {

    private String mailto;
    private String subject;
    private String messageBody;

    public String getMailto() {
        return mailto;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
