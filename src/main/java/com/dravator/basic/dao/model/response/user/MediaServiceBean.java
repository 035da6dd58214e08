package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;
import java.util.List;

/**
 * A service granted to a media account, with its rules.
 */
public class MediaServiceBean implements Serializable {
    private String code;
    private List<RuleBean> rule;

    public String getCode() {
        return code;
    }

    public List<RuleBean> getRule() {
        return rule;
    }
}
