package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseListParam;

/**
 * Page of comments on the user's content.
 */
public class MyCommentsParams extends BaseListParam {
}
