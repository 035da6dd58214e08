package support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import statistic.StatisticEvent;

/**
 * Sends the open-app statistics a moment after the main screen has started.
 */
public class TimerUtils {

    public static void schedule(Context context, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> EventBus.getDefault().post(new StatisticEvent()), delayMillis);
    }
}
