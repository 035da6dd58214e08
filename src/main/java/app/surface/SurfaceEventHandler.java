/*
 * Handles one event made of a PlayerSession, message text, integer code and flag.
 */
package app.surface;

import app.media.PlayerSession;

public interface SurfaceEventHandler {
    void handleEvent(PlayerSession playerSession, String message, int code, boolean enabled);
}
