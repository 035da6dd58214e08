package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signatures: lower-case hex MD5 of the signed text.
 */
public class SignUtils {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String digest(String text) {
        return md5(text);
    }

    /** Signature of a points-page request: the time stamp followed by the user's openId. */
    public static String sign(long timeMillis, String openId) {
        return md5(timeMillis + (openId == null ? "" : openId));
    }
}
