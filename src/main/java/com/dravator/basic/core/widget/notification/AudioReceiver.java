/*
 * Routes broadcasts from notification controls to an AudioControlListener. onReceive compares the
 * intent action against five fixed names, each suffixed with this receiver's hashCode, and calls
 * the matching listener method: toggle play, open detail, next, previous or close.
 */
package com.dravator.basic.core.widget.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.audio.notify.AudioControlListener;

public class AudioReceiver extends BroadcastReceiver {
    public AudioControlListener listener;

    public AudioReceiver(AudioControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            // The suffix means a broadcast matches only if its sender built the action with this
            // instance's hash; for hash 12345 the action must be ACTION_PLAY_PAUSE12345. Unmatched
            // actions are ignored, and so is a null listener.
            if (action.equals("ACTION_PLAY_PAUSE" + this.hashCode())) {
                if (listener != null) {
                    listener.togglePlay();
                }
            } else if (action.equals("ACTION_DETAIL" + this.hashCode())) {
                if (listener != null) {
                    listener.openDetail();
                }
            } else if (action.equals("ACTION_NEXT" + this.hashCode())) {
                if (listener != null) {
                    listener.next();
                }
            } else if (action.equals("ACTION_PREV" + this.hashCode())) {
                if (listener != null) {
                    listener.playPrevious();
                }
            } else if (action.equals("ACTION_CLOSE" + this.hashCode())) {
                if (listener != null) {
                    listener.close();
                }
            }
        }
    }
}
