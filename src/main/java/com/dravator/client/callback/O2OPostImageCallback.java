package com.dravator.client.callback;

import android.graphics.Bitmap;

/**
 * Hands a web page's poster image back to the page's sharing.
 */
public interface O2OPostImageCallback {
    void onPostImage(Bitmap bitmap);
}
