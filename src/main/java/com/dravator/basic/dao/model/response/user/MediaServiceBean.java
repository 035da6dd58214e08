/*
 * Serializing this bean also writes every RuleBean in rule. That succeeds only if those objects
 * are serializable too, or if rule is null.
 */
package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;
import java.util.List;

/**
 * A service granted to a media account, with its rules.
 */
public class MediaServiceBean implements Serializable {
    private String code;
    private List<RuleBean> rule;
    private String id;
    private String name;

    public String getCode() {
        return code;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
