package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Whether the user may post paipai: status 200 when they may, else the reason in msg.
 */
public class CanPaiPaiResponse extends BaseResponse {
}
