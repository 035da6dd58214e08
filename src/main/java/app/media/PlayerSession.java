package app.media;

/**
 * The player's media session that the video player hands to its render views and surface events.
 */
public class PlayerSession {
}
