package com.dravator.basic.common.base;

/**
 * Reply that carries only the status and message of BaseResponse.
 */
public class CommonResponse extends BaseResponse {
}
