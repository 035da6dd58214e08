package overlay;

/**
 * The info window that an overlay item shows when it is tapped.
 */
public interface InfoWindowListener {
}
