/*
 * Stand-in for the Getui push SDK (com.getui:gtsdk, not served by Maven Central or any registry here): only
 * the members the app calls. No push service runs; it keeps what the app asked for so a run can report it.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean initialized;
    private boolean pushOn = true;
    private boolean scenePush;
    private boolean individuationPush;
    private boolean linkMerge;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    /** No push service registers here, so there is no client id. */
    public String getClientid(Context context) {
        return null;
    }

    public boolean setScenePush(Context context, boolean on) {
        scenePush = on;
        return true;
    }

    public boolean setIndividuationPush(Context context, boolean on) {
        individuationPush = on;
        return true;
    }

    public boolean setLinkMerge(Context context, boolean on) {
        linkMerge = on;
        return true;
    }
}
