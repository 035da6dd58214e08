package constants;

/**
 * Extra keys that screens opened by route pass on.
 */
public final class RouteConstants {

    /** The media account id. */
    public static final String MEDIA_ID = "mediaId";

    private RouteConstants() {
    }
}
