package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/**
 * Stand-in for ZlwAudioRecorder's RecordResultListener (JitPack only, not on Maven Central): gets
 * the finished recording's file.
 */
public interface RecordResultListener {
    void onResult(File result);
}
