/*
 * Delivers a push payload through PushManager and checks three results: the feedback entry
 * recorded for the task and message, the notification's title, and the PendingIntent that opens
 * SplashActivity with the payload. The title comes from the payload's title field.
 */
package com.dravator.basic.main.service;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;

/** A push message reaches GeTuiIntentService, which acknowledges it and posts a notification that opens the splash with it. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiIntentServiceTest {

    @Test
    public void pushMessageBecomesANotificationThatOpensTheSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String payload = "{\"title\":\"Flood warning\",\"content\":\"Roads closed\",\"custom\":{\"id\":\"n42\",\"contentType\":1}}";
        PushManager.getInstance().deliver(app, new GTTransmitMessage("app", "task-1", "msg-1", app.getPackageName(), "cid",
                payload.getBytes(StandardCharsets.UTF_8)));

        // Reads the newest feedback entry, which joins the task id, the message id and a code with
        // slashes.
        assertEquals("task-1/msg-1/90001", PushManager.getInstance().getFeedback().get(PushManager.getInstance().getFeedback().size() - 1));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // get(0) relies on this delivery posting the only notification in the test's fresh
        // environment.
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Flood warning", Shadows.shadowOf(shown).getContentTitle().toString());
        Intent open = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("com.dravator.basic.main.guide.SplashActivity", open.getComponent().getClassName());
        // The whole JSON string is passed on unchanged as the data extra, not only its custom
        // object.
        assertEquals(payload, open.getStringExtra("data"));
    }
}
