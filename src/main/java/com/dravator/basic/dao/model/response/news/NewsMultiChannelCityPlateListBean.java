/*
 * Pairs the city plate list as received, which holds only plate ids, with a list of full city
 * plate beans that is filled through its setter.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.dao.model.response.city.CityPlateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The city plates of a multi-channel card.
 */
public class NewsMultiChannelCityPlateListBean {

    private List<NewsMultiChannelCityPlateBean> list;
    /**
     * Declared as ArrayList rather than List, so a caller must pass that concrete type to the
     * setter.
     */
    private ArrayList<CityPlateBean> cityPlateBeanList;

    public List<NewsMultiChannelCityPlateBean> getList() {
        return list;
    }

    public ArrayList<CityPlateBean> getCityPlateBeanList() {
        return cityPlateBeanList;
    }

    public void setCityPlateBeanList(ArrayList<CityPlateBean> cityPlateBeanList) {
        this.cityPlateBeanList = cityPlateBeanList;
    }
}
