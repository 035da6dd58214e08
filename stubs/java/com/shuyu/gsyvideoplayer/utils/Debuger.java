/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java / io.github.carguo:gsyvideoplayer-java, not
 * served by Maven Central or any registry here: checked, neither group has versions): only the members the
 * app calls. Playback is done by android.media.MediaPlayer (GSYVideoManager), shown on a TextureView.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/** The player's log. */
public class Debuger {
    public static void printfLog(String log) {
        Log.i("GSYVideoPlayer", log);
    }

    public static void printfWarning(String log) {
        Log.w("GSYVideoPlayer", log);
    }
}
