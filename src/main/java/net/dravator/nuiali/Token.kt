package net.dravator.nuiali

/**
 * The speech service's credentials: its app key and access token, valid for expireTime milliseconds.
 */
class Token(val appKey: String?, val token: String?, val expireTime: Long)
