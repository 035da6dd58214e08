package app.util;

/**
 * Puts a phone number in the plain form that the site's phone lists use: digits only, without the
 * country code 86.
 */
public class PhoneFormatter {

    public static String format(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }
}
