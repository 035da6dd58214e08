/*
 * Stand-in for Umeng share (com.umeng.umsdk:share-core, not served by Maven Central or any registry here):
 * only the members the app calls. No share platform answers, so an activity result carries nothing back.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
