package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.PopDataBean;

/**
 * Carries the floating window data of the home page (null hides it).
 */
public class FloatEvent {

    private PopDataBean bean;

    public FloatEvent(PopDataBean bean) {
        this.bean = bean;
    }

    public PopDataBean getBean() {
        return bean;
    }
}
