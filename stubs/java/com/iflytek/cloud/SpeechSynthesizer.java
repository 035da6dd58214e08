/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, a vendor jar: no Maven coordinate, not served by any
 * registry here). The speech service is not rebuilt: the synthesizer keeps the text it was asked to speak and
 * reports begin, pause, resume and stop to its listener, as the SDK would, without making any sound.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> parameters = new HashMap<>();
    private SynthesizerListener listener;
    private String text;
    private boolean paused;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        this.text = text;
        this.listener = listener;
        paused = false;
        listener.onSpeakBegin();
        return 0;
    }

    public void pauseSpeaking() {
        if (isSpeaking()) {
            paused = true;
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (text != null && paused) {
            paused = false;
            listener.onSpeakResumed();
        }
    }

    /** Stops without a completion report, as the SDK does. */
    public void stopSpeaking() {
        text = null;
        paused = false;
    }

    public boolean isSpeaking() {
        return text != null && !paused;
    }

    /** The text being spoken (or paused), null once stopped. */
    public String getSpeakingText() {
        return text;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
