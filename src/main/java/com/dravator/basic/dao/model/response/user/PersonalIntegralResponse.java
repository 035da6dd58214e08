/*
 * The user's available integral, grade number and grade icon, exposed through getters only. The
 * int values default to 0 when absent.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Integral account of the user: available integral and level.
 */
public class PersonalIntegralResponse extends BaseResponse {
    private int availableIntegral;
    private int grade;
    private String gradeIco;

    public int getAvailableIntegral() {
        return availableIntegral;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeIco() {
        return gradeIco;
    }
}
