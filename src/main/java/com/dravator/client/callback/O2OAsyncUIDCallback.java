package com.dravator.client.callback;

/**
 * Answers a web page's request for the user id.
 */
public interface O2OAsyncUIDCallback {
    void setUserId(String userId);
}
