package com.dravator.basic.dao.model.params.live;

/**
 * Body of the request for the live streams the user booked.
 */
public class LiveNewListParam {
}
