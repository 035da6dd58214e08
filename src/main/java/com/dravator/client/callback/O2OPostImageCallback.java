package com.dravator.client.callback;

/**
 * Asks a web page for its poster image when the share panel's poster item is tapped; the page
 * hands the image to its fragment's sharePostImage.
 */
public interface O2OPostImageCallback {
    void getPostImage();
}
