package com.dravator.basic.core.widget.media;

/**
 * What a list player plays: a news item's audio track, or its text read out (voice).
 */
public enum MediaType {
    audio, voice
}
