package app.util;

import java.util.Locale;

/**
 * Shows an invite code the way it is typed in: without blanks, in capitals.
 */
public class InviteCodeFormatter {

    public static String format(String code) {
        return code == null ? null : code.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }
}
