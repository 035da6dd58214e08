/*
 * Job post shown on the recruiting card: a wage range, a salary type, industry, post and business
 * names, a logo, and recommend and famous-business markers. Every value is read-only.
 */
package com.dravator.basic.dao.model.response.news;

/**
 * A job post of the recruiting card.
 */
public class CloudRctBean {

    /**
     * The wage bounds are plain ints with no unit or currency fixed here. salaryType is a number
     * whose meaning this class does not define.
     */
    private int minimumWage;
    private int maximumWage;
    private int salaryType;
    private String industryInfo;
    private String postName;
    private String businessName;
    private String logo;
    /**
     * recommend and famousBusiness are int markers, not booleans, and each reads 0 when absent.
     */
    private int recommend;
    private int famousBusiness;

    public int getMinimumWage() {
        return minimumWage;
    }

    public int getMaximumWage() {
        return maximumWage;
    }

    public int getSalaryType() {
        return salaryType;
    }

    public String getIndustryInfo() {
        return industryInfo;
    }

    public String getPostName() {
        return postName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getLogo() {
        return logo;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getFamousBusiness() {
        return famousBusiness;
    }
}
