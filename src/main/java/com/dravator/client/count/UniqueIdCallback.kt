/*
 * Receives an ID and secret, either of which may be null; the default body does nothing.
 */
package com.dravator.client.count

interface UniqueIdCallback {
    fun onCall(id: String?, secret: String?) {}
}
