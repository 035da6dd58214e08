/*
 * Holds one shared iFlytek SpeechSynthesizer in static fields, created and configured the first
 * time getInstance builds a SpeechManager. The constructor selects the cloud engine, one of two
 * voices, fixed speed, pitch and volume, and a PCM output file. getConfiguredSynthesizer later
 * replaces the speed with a user-chosen grade, and release stops and destroys the synthesizer and
 * clears both statics so the next getInstance starts over. Playback state is a static int, and
 * setState reports a stop to StatsReporter for states 2 and 3.
 */
package app.speech;

import app.config.AppConfig;

import app.util.SpUtils;
import app.util.AppContextHolder;
import app.util.LogUtils;

import android.content.Context;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.dravator.basic.common.R;

import app.stats.StatsReporter;

public class SpeechManager {
    /**
     * Only indices 0 and 1 are read here, chosen by AppConfig.useAlternateVoice().
     */
    public static String[] voiceNames = new String[]{"xiaoyan", "xiaoyu", "catherine", "henry", "vimary", "vixy", "xiaoqi", "vixf", "xiaomei", "xiaolin", "xiaorong", "xiaoqian", "xiaokun", "xiaoqiang", "vixying", "xiaoxin", "nannan", "vils"};
    public static SpeechSynthesizer synthesizer;
    public static SpeechManager instance;
    /**
     * Static, so every SpeechManager reads and writes the same value.
     */
    public static int state;
    public static InitListener initListener = i -> onInit(i);

    public SpeechManager() {
        Context context = AppContextHolder.getContext();
        // Configuration runs only while no synthesizer exists, so a later construction reuses the
        // existing one without resetting its parameters.
        if (synthesizer == null) {
            SpeechSynthesizer created = SpeechSynthesizer.createSynthesizer(context, initListener);
            synthesizer = created;
            // retry creation once if the first attempt returned null
            if (created == null) {
                synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
            }
            SpeechSynthesizer speechSynthesizer = synthesizer;
            // If both creation attempts returned null, no parameters are set and synthesizer stays
            // null.
            if (speechSynthesizer != null) {
                speechSynthesizer.setParameter("params", null);
                synthesizer.setParameter("engine_type", "cloud");
                synthesizer.setParameter("tts_data_notify", "1");
                synthesizer.setParameter("voice_name", AppConfig.useAlternateVoice() ? voiceNames[1] : voiceNames[0]);
                synthesizer.setParameter("speed", "50");
                synthesizer.setParameter("pitch", "50");
                synthesizer.setParameter("volume", "50");
                synthesizer.setParameter("stream_type", "3");
                synthesizer.setParameter("request_audio_focus", "true");
                synthesizer.setParameter("audio_format", "pcm");
                synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
            }
        }
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * building an instance.
     */
    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();
                }
            }
        }
        return instance;
    }

    public static void onInit(int code) {
        LogUtils.log("InitListener init() code = " + code);
        // A nonzero code is treated as failure and logged a second time.
        if (code != 0) {
            LogUtils.log("初始化失败,错误码：" + code);
        }
    }

    public void release() {
        if (synthesizer != null) {
            // State 3 is set before stopping so StatsReporter is told playback ended.
            setState(3);
            synthesizer.stopSpeaking();
            synthesizer.destroy();
            synthesizer = null;
            // Clearing instance makes the next getInstance construct and configure a new
            // synthesizer.
            instance = null;
        }
    }

    public int getState() {
        return state;
    }

    public SpeechSynthesizer getConfiguredSynthesizer() {
        Context context = AppContextHolder.getContext();
        // The stored grade is an index into broadcast_voice_list; with nothing saved it defaults
        // to 1, selecting the array's second entry.
        int speed = SpUtils.getInt(context, "BROADCAST_VOICE_SPEED_GRADE", 1);
        synthesizer.setParameter("speed", context.getResources().getStringArray(R.array.broadcast_voice_list)[speed]);
        return synthesizer;
    }

    public void setState(int newState) {
        state = newState;
        // Both 2 and 3 count as playback ended; any other value only updates state.
        if (newState == 2 || newState == 3) {
            StatsReporter.getInstance().onPlaybackStopped();
        }
    }
}
