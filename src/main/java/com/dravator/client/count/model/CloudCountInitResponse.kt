package com.dravator.client.count.model

/**
 * The data of the cloud count host's init call (postWithToken); no caller reads a field of it.
 */
class CloudCountInitResponse
