package com.dravator.basic.core.utils.videoplayback;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the playback position of each video (by id or file name) in its own preferences
 * file, so playback resumes where it stopped. init runs once from the Application.
 */
public class VideoPlaybackProgressManager {
    public static VideoPlaybackProgressManager instance;

    public final SharedPreferences preferences;

    public VideoPlaybackProgressManager(Context context) {
        preferences = context.getSharedPreferences("video_playback_progress", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new VideoPlaybackProgressManager(context.getApplicationContext());
    }

    public static VideoPlaybackProgressManager getInstance() {
        return instance;
    }

    public void saveProgress(String videoId, long position) {
        preferences.edit().putLong(videoId, position).apply();
    }

    /**
     * 0 when nothing is stored for the video.
     */
    public long loadProgress(String videoId) {
        return preferences.getLong(videoId, 0L);
    }

    public void removeProgress(String videoId) {
        preferences.edit().remove(videoId).apply();
    }

    public Map<String, Long> getAllProgress() {
        Map<String, Long> progress = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                progress.put(entry.getKey(), (Long) entry.getValue());
            }
        }
        return progress;
    }
}
