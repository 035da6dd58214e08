/*
 * Stand-in for the Getui push SDK (com.getui:gtsdk, not served by Maven Central or any registry here): only
 * the members the app calls. No push service runs; it keeps what the app asked for so a run can report it.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.ArrayList;
import java.util.List;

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

    private final List<String> feedback = new ArrayList<>();

    /** Acknowledges a message (the SDK reports it to Getui); kept as "taskId/messageId/actionId". */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        feedback.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }

    public List<String> getFeedback() {
        return feedback;
    }

    /**
     * What the SDK does when the push service receives a pass-through message: it starts the app's
     * push service (the manifest's service that extends GTIntentService) and hands it the message.
     */
    public void deliver(Context context, GTTransmitMessage message) throws ReflectiveOperationException {
        ServiceInfo[] services;
        try {
            services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
            Class<?> type = Class.forName(info.name);
            if (GTIntentService.class.isAssignableFrom(type)) {
                GTIntentService service = (GTIntentService) type.getConstructor().newInstance();
                service.attach(context);
                service.onReceiveMessageData(context, message);
                return;
            }
        }
    }
}
