/*
 * Stand-in for the Getui push SDK (com.getui:gtsdk, not served by Maven Central or any registry here): only
 * the members the app calls. No push service runs; PushManager.deliver hands a message to the app's push
 * service as the SDK would.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
