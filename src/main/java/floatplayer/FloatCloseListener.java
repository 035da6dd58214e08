package floatplayer;

/**
 * Told when the float player is closed (its close button, or the notification's).
 */
public interface FloatCloseListener {
    void onClose();
}
