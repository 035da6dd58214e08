package app.surface;

import app.player.PlayerSession;

public interface SurfaceEventHandler {
    void handleEvent(PlayerSession playerSession, String message, int code, boolean enabled);
}
