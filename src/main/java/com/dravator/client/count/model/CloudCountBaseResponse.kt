package com.dravator.client.count.model

/**
 * The cloud count host's answer: a code, a message and the data of the call.
 */
class CloudCountBaseResponse<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)
