package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.PopDataBean;

import java.util.List;

/**
 * Carries the floating window list of the news page.
 */
public class FloatHZEvent {

    private List<PopDataBean> bean;

    public FloatHZEvent(List<PopDataBean> bean) {
        this.bean = bean;
    }

    public List<PopDataBean> getBean() {
        return bean;
    }
}
