/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, a vendor jar: no Maven coordinate, not served by any
 * registry here). The speech service is not rebuilt: the synthesizer keeps the text it was asked to speak and
 * reports begin, pause, resume and stop to its listener, as the SDK would, without making any sound.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
