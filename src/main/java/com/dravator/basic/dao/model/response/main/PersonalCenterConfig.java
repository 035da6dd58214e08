package com.dravator.basic.dao.model.response.main;

/**
 * Switches of the personal centre entries, part of the theme template (personalCenterConfig).
 */
public class PersonalCenterConfig {

    /** 0 hides the promotion entry. */
    public int toExpand = 1;
    /** 0 hides the invite code entry. */
    public int invitationCode = 1;

    public PersonalCenterConfig() {
    }
}
