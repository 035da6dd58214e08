package event;

/**
 * Posted when the app's top page comes back after more than 30 s in the background.
 */
public class SessionResumeEvent {
}
