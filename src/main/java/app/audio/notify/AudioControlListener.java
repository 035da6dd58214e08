/*
 * Callbacks through which an audio player receives close, play/pause, next, previous and detail
 * actions.
 */
package app.audio.notify;

public interface AudioControlListener {
    void close();

    void togglePlay();

    void next();

    void playPrevious();

    void openDetail();

}
