package com.dravator.basic.dao.model.response.community;

/**
 * A street (sub-district) that the community pages are grouped by.
 */
public class StreetBean {
}
