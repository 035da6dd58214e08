package scanning;

/**
 * Prefixes of the scanned codes that must be handled by the signed-in user (payment/authorisation
 * codes of the app's own hosts).
 */
public class ScanUrlConfig {

    public static String getPrefixOne() {
        return "https://portal.example/scan/";
    }

    public static String getPrefixTwo() {
        return "https://activity.example/scan/";
    }
}
