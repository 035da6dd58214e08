package com.dravator.basic.dao.model.response.main;

/**
 * Switches of the personal centre entries, part of the theme template (personalCenterConfig).
 */
public class PersonalCenterConfig {

    public PersonalCenterConfig() {
    }
}
