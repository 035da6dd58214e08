package com.dravator.basic.dao.model.response.user;

/**
 * Body of the my-coupon request.
 */
public class CouponParam {
}
