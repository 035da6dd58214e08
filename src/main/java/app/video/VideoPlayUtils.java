package app.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Hands the playing video back to a list player after a detail screen showed it.
 */
public class VideoPlayUtils {

    /** The shared media player reports to this view again, without stopping. */
    public static void attachPlayer(GSYVideoView player) {
        GSYVideoManager.instance().setListener(player);
    }

    /** The screen in front goes back to portrait and leaves full screen. */
    public static void restoreScreen() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
