package constants;

/**
 * Shared constants of the app.
 */
public class AppConstants {
    /** Adapter payload: only the audio play state of the items changed. */
    public static final String PAYLOAD_AUDIO_PLAY_CHANGE = "PAYLOAD_AUDIO_PLAY_CHANGE";
}
