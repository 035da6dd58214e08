/*
 * Shows an ongoing audio-control notification with collapsed and expanded custom layouts. The
 * buttons on those layouts send app-local broadcasts to an AudioReceiver, which is built around
 * the given AudioControlListener. The constructor registers that receiver. show checks that the
 * application is ready and calls buildNotification, which creates both RemoteViews, the channel
 * and the Notification. updateViews then fills the layouts and starts a Glide cover load, and the
 * notification is posted only from that load's callbacks, under id 256. dismiss unregisters the
 * receiver and cancels that id, and the views, notification and manager fields are shared by all
 * these steps.
 */
package app.audio.notify;

import app.util.ColorParser;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.notification.AudioReceiver;

public class AudioNotificationController {

    /**
     * Application context rather than the caller's, because the receiver stays registered on it
     * until dismiss. Every RemoteViews, PendingIntent and Glide call also uses it.
     */
    public Context appContext;
    /**
     * Created by buildNotification and changed afterwards by updateViews and the cover callbacks.
     * Calling updateViews before buildNotification therefore throws NullPointerException.
     */
    public RemoteViews collapsedView;
    public RemoteViews expandedView;
    /**
     * Built on each buildNotification call and reposted whole by the cover callbacks.
     */
    public Notification notification;
    public NotificationManager notificationManager;
    /**
     * Used both by the builder and by the channel created on Android O and later. The two must
     * match for the notification to show there.
     */
    public String channelId = "speech";
    /**
     * hashCode of the receiver, appended to every action string so this controller's filter
     * matches only the intents it builds. For example, ACTION_NEXT with code 12345 becomes
     * ACTION_NEXT12345.
     */
    public int receiverCode;
    public AudioReceiver audioReceiver;

    public AudioNotificationController(Context context, AudioControlListener audioControlListener) {
        appContext = context.getApplicationContext();
        if (audioReceiver == null) {
            audioReceiver = new AudioReceiver(audioControlListener);
            // Computed once here and reused by buildNotification, so the actions attached to the
            // buttons always equal those in the filter.
            receiverCode = audioReceiver.hashCode();

            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_CLOSE" + receiverCode);
            filter.addAction("ACTION_PLAY_PAUSE" + receiverCode);
            filter.addAction("ACTION_DETAIL" + receiverCode);
            filter.addAction("ACTION_NEXT" + receiverCode);
            filter.addAction("ACTION_PREV" + receiverCode);

            // From Tiramisu on, the receiver is registered as not exported, so broadcasts from
            // other apps cannot reach it; older versions use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(audioReceiver, filter,
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(audioReceiver, filter);
            }
        }
    }

    /**
     * Each button gets its own broadcast PendingIntent. All of them use request code 0, but
     * intents with different actions are distinct, so they do not replace one another.
     */
    public final PendingIntent createActionIntent(String action) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to this app.
        intent.setPackage(appContext.getPackageName());
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(appContext, 0, intent, flags);
    }

    /**
     * Each step runs at most once because its field is reset to null. show never registers a
     * receiver again, so after this the buttons of this controller reach no receiver.
     */
    public void dismiss() {
        if (audioReceiver != null) {
            appContext.unregisterReceiver(audioReceiver);
            audioReceiver = null;
        }
        if (notificationManager != null) {
            notificationManager.cancel(256);
            // With the manager cleared, a cover load still in flight cannot repost, since both
            // callbacks check this field.
            notificationManager = null;
        }
    }

    public void show(boolean isPlaying, boolean hasNext, boolean hasPrev, String title,
                     String coverUrl) {
        // Does nothing, silently, if the application instance or its activity lifecycle manager is
        // not yet available.
        BaseApplication application = BaseApplication.instance();
        if (application == null) {
            return;
        }
        if (application.getActivityLifecycleManager() == null) {
            return;
        }
        buildNotification(isPlaying, hasNext, hasPrev, title, coverUrl);
    }

    public final void buildNotification(boolean isPlaying, boolean hasNext, boolean hasPrev,
                                        String title, String coverUrl) {
        // Each call rebuilds the manager reference, both views and the notification, so show can
        // be called again with new state.
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        collapsedView = new RemoteViews(appContext.getPackageName(),
                R.layout.layout_audio_notification);
        collapsedView.setOnClickPendingIntent(R.id.iv_audio_play,
                createActionIntent("ACTION_PLAY_PAUSE" + receiverCode));
        collapsedView.setOnClickPendingIntent(R.id.iv_audio_next,
                createActionIntent("ACTION_NEXT" + receiverCode));
        collapsedView.setOnClickPendingIntent(R.id.iv_audio_prev,
                createActionIntent("ACTION_PREV" + receiverCode));
        collapsedView.setOnClickPendingIntent(R.id.iv_audio_close,
                createActionIntent("ACTION_CLOSE" + receiverCode));

        expandedView = new RemoteViews(appContext.getPackageName(),
                R.layout.layout_audio_notification_big);
        expandedView.setOnClickPendingIntent(R.id.iv_audio_play,
                createActionIntent("ACTION_PLAY_PAUSE" + receiverCode));
        expandedView.setOnClickPendingIntent(R.id.iv_audio_next,
                createActionIntent("ACTION_NEXT" + receiverCode));
        expandedView.setOnClickPendingIntent(R.id.iv_audio_prev,
                createActionIntent("ACTION_PREV" + receiverCode));
        expandedView.setOnClickPendingIntent(R.id.iv_audio_close,
                createActionIntent("ACTION_CLOSE" + receiverCode));

        // Tapping the notification body sends ACTION_DETAIL. DecoratedCustomViewStyle places the
        // custom views inside the system frame, and setShowWhen(false) hides the timestamp.
        NotificationCompat.Builder builder
                = new NotificationCompat.Builder(appContext, channelId)
                .setContentIntent(createActionIntent("ACTION_DETAIL" + receiverCode))
                .setSmallIcon(ColorParser.getSmallIcon(appContext))
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(collapsedView)
                .setCustomBigContentView(expandedView)
                .setShowWhen(false);
        // Channels exist only on O and later. Creating a channel with an existing id does not
        // change that channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "\u64ad\u62a5\u901a\u77e5", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        notification = builder.build();
        // Plain assignment replaces whatever flags build set, leaving only the ongoing flag, which
        // keeps the user from swiping the notification away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Fills the views just created. The notification is first posted by the cover callbacks
        // started there.
        updateViews(isPlaying, hasNext, hasPrev, title, coverUrl);
    }

    /**
     * Gives both layouts the same enabled state for next and previous, the same play icon and the
     * same title, then starts the cover load.
     */
    public void updateViews(boolean isPlaying, boolean hasNext, boolean hasPrev,
                            String title, String coverUrl) {
        collapsedView.setBoolean(R.id.iv_audio_next, "setEnabled", hasNext);
        collapsedView.setBoolean(R.id.iv_audio_prev, "setEnabled", hasPrev);
        collapsedView.setImageViewResource(R.id.iv_audio_play,
                isPlaying ? R.mipmap.notify_audio_play : R.mipmap.notify_audio_pause);
        collapsedView.setTextViewText(R.id.tv_audio_title, title);

        expandedView.setBoolean(R.id.iv_audio_next, "setEnabled", hasNext);
        expandedView.setBoolean(R.id.iv_audio_prev, "setEnabled", hasPrev);
        expandedView.setImageViewResource(R.id.iv_audio_play,
                isPlaying ? R.mipmap.notify_audio_play : R.mipmap.notify_audio_pause);
        expandedView.setTextViewText(R.id.tv_audio_title, title);

        // Loads the cover as a Bitmap at its original size. Both callbacks return false so Glide
        // continues its normal handling, and each callback posts the notification under id 256.
        Glide.with(appContext.getApplicationContext()).asBitmap().load(coverUrl).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // On failure only the expanded layout gets the default cover.
                expandedView.setImageViewResource(R.id.iv_audio_cover,
                        R.mipmap.notify_audio_cover_default);
                if (notificationManager != null) {
                    notificationManager.notify(256, notification);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                int width = resource.getWidth();
                int height = resource.getHeight();

                // A bitmap over 1000 pixels on either side is divided by scale+1, where scale
                // comes from the width if the width is too large and from the height otherwise.
                // For example, 2500x1500 gives scale 2 and a 833x500 bitmap, and 900x1800 gives
                // scale 1 and 450x900.
                if (width > 1_000 || height > 1_000) {
                    int scale = width > 1_000
                            ? width / 1_000
                            : height / 1_000;

                    resource = Bitmap.createScaledBitmap(
                            resource,
                            width / (scale + 1),
                            height / (scale + 1),
                            true);
                }

                // Only the expanded layout shows the cover.
                expandedView.setImageViewBitmap(R.id.iv_audio_cover, resource);
                if (notificationManager != null) {
                    notificationManager.notify(256, notification);
                }
                return false;
            }


        }).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }
}
