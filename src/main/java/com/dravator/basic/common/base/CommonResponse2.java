package com.dravator.basic.common.base;

/**
 * Reply to handing a shot to an activity: status and message.
 */
public class CommonResponse2 extends BaseResponse {
}
