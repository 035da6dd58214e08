/*
 * Process-wide static flags for video playback, fullscreen and auto-rotate, each read and written
 * through static accessors without synchronization; both start false.
 */
package app.player;

/**
 * 视频播放的一些全局通用的设置
 *
 */

public class VideoFlags {

    public static boolean fullscreen = false;

    public static boolean autoRotate;

    public static boolean getFullscreen() {
        return fullscreen;
    }

    public static void setFullscreen(boolean fullscreen) {
        VideoFlags.fullscreen = fullscreen;
    }

    public static boolean getAutoRotate() {
        return autoRotate;
    }

    public static void setAutoRotate(boolean autoRotate) {
        VideoFlags.autoRotate = autoRotate;
    }
}
