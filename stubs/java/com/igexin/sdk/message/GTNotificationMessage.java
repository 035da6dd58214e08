/*
 * Stand-in for the Getui push SDK (com.getui:gtsdk, not served by Maven Central or any registry here): only
 * the members the app calls. No push service runs; PushManager.deliver hands a message to the app's push
 * service as the SDK would.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private final String title;
    private final String content;

    public GTNotificationMessage(String appid, String taskId, String messageId, String pkgName, String clientId, String title, String content) {
        super(appid, taskId, messageId, pkgName, clientId);
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
