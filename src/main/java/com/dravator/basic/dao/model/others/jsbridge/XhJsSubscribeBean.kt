/*
 * Plain, non-data class holding a mutable integer isSubscribe value.
 */
package com.dravator.basic.dao.model.others.jsbridge

class XhJsSubscribeBean(var isSubscribe: Int)
