/*
 * Receives push SDK callbacks and turns message payloads into app behaviour. onReceiveMessageData
 * acknowledges each message and passes the decoded payload to handlePushMessage. That method
 * reports an arrival statistic, then routes call-style pushes to an RTC, politics or
 * reporter-connection service on the live top activity. Any push not taken by one of those routes
 * is shown either as an in-app dialog on the main thread or as a system notification, chosen by an
 * app config flag. Both display paths take the title and content from the raw JSON and post a
 * reload-user-info event for content type 28. A tap in either one opens the splash activity with
 * the raw message in the data extra.
 */
package com.dravator.basic.main.service;

import app.config.AppConfig;
import app.util2.StatisticsDispatcher;
import app.login.UserManager;
import app.util.ColorParser;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.service.AliRtcService;
import com.dravator.basic.common.service.PoliticsService;
import com.dravator.basic.common.service.ReporterConnectService;
import com.dravator.basic.dao.model.events.MediaCheckEvent;
import com.dravator.basic.dao.model.notification.PushBean;
import com.dravator.basic.dao.model.notification.PushCustomBean;
import com.dravator.basic.main.R;

import app.alert.AlertDialogBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import app.json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only onReceiveMessageData drives app logic. The other callbacks just log what the SDK reports.
 */
public class GeTuiIntentService extends GTIntentService {

    public GeTuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("intentSer", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("intentSer", "onReceiveClientId -> " + "clientid = " + clientid);

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The identifiers are read for the feedback call and the log line below.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkgName = msg.getPkgName();
        String clientId = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d("intentSer", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d("intentSer", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = "
                + messageid + "\npkg = " + pkgName + "\ncid = " + clientId + "\npayload= " + (payload == null ? "null" : new String(payload)));

        // A message without a payload is acknowledged and logged but not handled further.
        if (payload != null) {
            // Decoded with the platform default charset.
            String data = new String(payload);
            Log.d("intentSer", "receiver payload = " + data);
            handlePushMessage(context, data);
        }
    }

    public final void handlePushMessage(Context context, String messageStr) {
        // Returns early on a null context, empty text, or JSON that does not map to a PushBean.
        if (context == null || TextUtils.isEmpty(messageStr)) return;
        PushBean bean = JsonUtils.fromJson(messageStr, PushBean.class);
        if (bean == null) return;
        PushCustomBean customBean = bean.getCustom();
        // Statistics are sent only when the message has a custom part.
        if (customBean != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", customBean.getId());
            map.put("title", bean.getTitle());
            // The content type is turned into a string by concatenation.
            map.put("content_type", "" + customBean.getContentType());
            //1:推送到达
            map.put("push_operation_type", "1");
            StatisticsDispatcher.getInstance().onCommentPost(map);
        }
        // Special routing needs a top activity that is not finishing. Each route returns only if
        // its service resolves through ARouter; otherwise control falls through to the dialog or
        // notification below.
        if (customBean != null && BaseApplication.instance() != null && BaseApplication.instance().getActivityLifecycleManager() != null) {
            Activity activity = BaseApplication.instance().getActivityLifecycleManager().getTopActivity();
            if (activity != null && !activity.isFinishing()) {
                if (customBean.isXWMRTCPush()) {
                    // With politics connect off, these pushes go to AliRtcService. With it on,
                    // they go to PoliticsService, and are dropped entirely, with no dialog or
                    // notification, when the user has no phone number.
                    if (!AppConfig.isPoliticsConnect()) {
                        AliRtcService aliRtcService = ARouter.getInstance().navigation(AliRtcService.class);
                        if (aliRtcService != null) {
                            activity.runOnUiThread(() -> startAliRtc(aliRtcService, activity, messageStr));
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(UserManager.getInstance().getPhone())) return;
                        PoliticsService politicsService = ARouter.getInstance().navigation(PoliticsService.class);
                        if (politicsService != null) {
                            activity.runOnUiThread(() -> startPolitics(politicsService, messageStr));
                            return;
                        }
                    }

                } else if (customBean.isReporterConnection()) {
                    ReporterConnectService reporterConnectService = ARouter.getInstance().navigation(ReporterConnectService.class);
                    if (reporterConnectService != null) {
                        activity.runOnUiThread(() -> startReporterConnect(reporterConnectService, activity, customBean, bean));
                        return;
                    }
                }
            }
        }
        // The dialog is posted to the main looper because it builds views. The notification path
        // runs on the calling thread.
        if (AppConfig.isPushDialogEnabled()) {
            new Handler(Looper.getMainLooper()).post(() -> showInAppDialog(messageStr));
        } else {
            notifyIfPermitted(context, messageStr);
        }

    }

    public final void startPolitics(PoliticsService politicsService, String messageStr) {
        // Passes this service, not an activity, as the context.
        politicsService.openPoliticsPage(this, messageStr);
    }

    public static void startAliRtc(AliRtcService aliRtcService, Activity mActivity, String messageStr) {
        aliRtcService.handleRtcPush(mActivity, messageStr);
    }

    public static void startReporterConnect(ReporterConnectService reporterConnectService, Activity mActivity, PushCustomBean customBean, PushBean bean) {
        // Takes the id, connection id and phone from the custom part and the title from the outer
        // bean, and always passes false as the last argument.
        reporterConnectService.startConnection(mActivity, customBean.getId(), customBean.getConnectionId(), customBean.getPhone(), bean.getTitle(), false);
    }

    public void notifyIfPermitted(Context context, String messageStr) {
        // On API 33 and above, a notification is posted only while the app's notifications are
        // enabled. Below that it is posted unconditionally.
        if (Build.VERSION.SDK_INT >= 33) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            boolean enabled = notificationManagerCompat.areNotificationsEnabled();
            if (enabled) {
                showNotification(context, messageStr);
            }
        } else {
            showNotification(context, messageStr);
        }
    }

    public void showNotification(Context context, String messageStr) {
        // The placeholders survive only when the message is not valid JSON, because optString
        // returns an empty string for a missing key.
        String title = "title";
        String content = "content";
        try {
            JSONObject json = new JSONObject(messageStr);
            title = json.optString("title");
            content = json.optString("content");
            // Reached only if the JSON parse above succeeded.
            PushBean pushBean = JsonUtils.fromJson(messageStr, PushBean.class);
            if (pushBean != null && pushBean.getCustom() != null) {
                PushCustomBean customBean = pushBean.getCustom();
                if (customBean.getContentType() == 28) {
                    EventBus.getDefault().post(new MediaCheckEvent(MediaCheckEvent.RELOAD_USER_INFO));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The millisecond clock, truncated to int, is both the PendingIntent request code and the
        // notification id. Pushes at different milliseconds therefore get separate notifications
        // and intents instead of replacing the previous one.
        int m = (int) System.currentTimeMillis();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(context.getPackageName(), "com.dravator.basic.main.guide.SplashActivity");
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.push");
        intent.putExtra("data", messageStr);
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and above. FLAG_UPDATE_CURRENT
        // refreshes the extras if a request code repeats.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, m, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "news");
        // On API 26 and above, the channel must exist before notify. Creating it again with the
        // same id leaves the settings the user has changed in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("news", "稿件通知", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableVibration(true);
            long[] vibrationPattern = {200, 200, 200, 200};
            notificationChannel.setVibrationPattern(vibrationPattern);
            // An empty sound URI gives a channel that vibrates with the pattern above but plays no
            // tone.
            notificationChannel.setSound(Uri.EMPTY, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        int icon = ColorParser.getAppIcon(context);
        int iconId = ColorParser.getDrawableId(context, "icon_push_small");
        // The small icon falls back to the app icon when the icon_push_small lookup returns 0.
        if (iconId == 0) {
            iconId = icon;
        }

        mBuilder.setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setSmallIcon(iconId)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setVisibility(Notification.VISIBILITY_PUBLIC);
        mNotificationManager.notify(m, mBuilder.build());
    }

    public final void showInAppDialog(String messageStr) {
        String title = "title";
        String content = "content";
        // Returns without showing anything when there is no top activity, or when it is finishing.
        Activity mActivity = BaseApplication.instance().getActivityLifecycleManager().getTopActivity();
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(messageStr);
            // Unlike showNotification, checks has() first, so a missing key keeps the placeholder
            // instead of becoming an empty string.
            if (json.has("title")) {
                title = json.optString("title");
            }
            if (json.has("content")) {
                content = json.optString("content");
            }
            PushBean pushBean = JsonUtils.fromJson(messageStr, PushBean.class);
            if (pushBean != null && pushBean.getCustom() != null) {
                PushCustomBean customBean = pushBean.getCustom();
                if (customBean.getContentType() == 28) {
                    EventBus.getDefault().post(new MediaCheckEvent(MediaCheckEvent.RELOAD_USER_INFO));
                }
            }

            // The dialog cannot be dismissed by cancelling. Confirm opens the splash activity with
            // the raw message, and cancel does nothing further.
            AlertDialogBuilder alertDialog = new AlertDialogBuilder.AlertDialogBuilderImpl(mActivity).setPadding(40, 40, 40, 40).setTitle(title).setTitleColor(R.color.color_22).setMessage(content).setMessageColor(R.color.color_22).setCancelable(false).setNegativeText("取消").setNegativeTextColor(R.color.color_017DFD).setPositiveText("查看").setPositiveTextColor(R.color.color_017DFD).setListener(new AlertDialogBuilder.AlertDialogListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName(mActivity.getPackageName(), "com.dravator.basic.main.guide.SplashActivity");
                    intent.setComponent(componentName);
                    // The intent is started from the service context rather than an activity,
                    // which requires FLAG_ACTIVITY_NEW_TASK. Unlike the notification intent, it
                    // sets no custom action.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("data", messageStr);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onInput(String input) {

                }
            }).build();
            alertDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("intentSer", "onReceiveOnlineState -> " + (online ? "online" : "offline"));

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("intentSer", "onReceiveCommandResult -> " + cmdMessage);

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage uMessage) {
        // Logs only. Notifications that the SDK displays itself are not processed here.
        Log.d("intentSer",
                "onNotificationMessageArrived -> " + "appid = " + uMessage.getAppid() + "\ntaskid = " + uMessage.getTaskId() + "\nmessageid = " + uMessage
                        .getMessageId() + "\npkg = " + uMessage.getPkgName() + "\ncid = " + uMessage.getClientId() + "\ntitle = " + uMessage.getTitle()
                        + "\ncontent = " + uMessage.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage uMessage) {
        // Logs only. Taps on SDK-displayed notifications are not routed from here.
        Log.d("intentSer",
                "onNotificationMessageClicked -> " + "appid = " + uMessage.getAppid() + "\ntaskid = " + uMessage.getTaskId() + "\nmessageid = " + uMessage
                        .getMessageId() + "\npkg = " + uMessage.getPkgName() + "\ncid = " + uMessage.getClientId() + "\ntitle = " + uMessage.getTitle()
                        + "\ncontent = " + uMessage.getContent());
    }
}
