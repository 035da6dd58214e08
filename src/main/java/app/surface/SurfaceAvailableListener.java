/*
 * Single-method listener that is handed an android.view.Surface once it becomes available.
 */
package app.surface;

import android.view.Surface;

public interface SurfaceAvailableListener {
    void onSurfaceAvailable(Surface surface);
}
