/*
 * Hands a UniqueIdCallback to an implementer; the default body ignores it.
 */
package com.dravator.client.count

interface UniqueIdRequest {
    fun onRequest(uniqueIdCallback: UniqueIdCallback) {}
}
