package overlay;

/**
 * Something drawn on an overlay that can tell whether a screen point falls on it.
 */
public interface HitTestable {
    boolean containsPoint(float x, float y);
}
