package com.dravator.basic.dao.model.response.allive;

/**
 * A shop item of a live room.
 */
public class ShopBean {
}
