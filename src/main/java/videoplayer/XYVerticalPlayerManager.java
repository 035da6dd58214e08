package videoplayer;

import android.content.Context;

import app.video.VideoPlayerManager;

/**
 * Player control of the vertical (full-screen swipe) short video pages; the vertical players run
 * through the app's one video player manager.
 */
public class XYVerticalPlayerManager {

    public static VideoPlayerManager instance() {
        return VideoPlayerManager.instance();
    }

    public static boolean backFromFull(Context context) {
        return VideoPlayerManager.backFromFullScreen(context);
    }

    public static void releaseAllVideos() {
        VideoPlayerManager.releaseAllVideos();
    }

    public static void onPause() {
        VideoPlayerManager.onPause();
    }

    public static void onResume() {
        VideoPlayerManager.resumeVideo();
    }
}
