package com.dravator.basic.dao.model.events;

/**
 * Posted when list audio playback changes; sessionId identifies the page that started it.
 */
public class AudioPlayChangeEvent {

    private int sessionId;

    public AudioPlayChangeEvent(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionId() {
        return sessionId;
    }
}
