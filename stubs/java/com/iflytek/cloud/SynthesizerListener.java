/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, a vendor jar: no Maven coordinate, not served by any
 * registry here). The speech service is not rebuilt: the synthesizer keeps the text it was asked to speak and
 * reports begin, pause, resume and stop to its listener, as the SDK would, without making any sound.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
