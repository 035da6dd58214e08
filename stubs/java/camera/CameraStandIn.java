package camera;

import android.graphics.Bitmap;

/**
 * Stand-in for the device camera that the scan page looks through (no camera here): a run or a test
 * puts the picture that the camera sees with {@link #show}; {@link #capture} hands it to the scanner.
 */
public final class CameraStandIn {
    private static volatile Bitmap view;

    private CameraStandIn() {
    }

    public static void show(Bitmap picture) {
        view = picture;
    }

    /** What the camera sees now, or null when nothing is in front of it. */
    public static Bitmap capture() {
        return view;
    }
}
