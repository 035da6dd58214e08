package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Mini program open-info reply, handed to the page as it is.
 */
public class UserAuthorizedResponse extends BaseResponse {
}
