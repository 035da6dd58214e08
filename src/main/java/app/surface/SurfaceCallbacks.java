/*
 * Receives a Surface's availability, size-change, update and destruction events; destruction
 * returns a boolean.
 */
package app.surface;

import android.view.Surface;

public interface SurfaceCallbacks {
    void onSurfaceAvailable(Surface surface);

    boolean onSurfaceDestroyed(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);

    void onSurfaceUpdated(Surface surface);
}
