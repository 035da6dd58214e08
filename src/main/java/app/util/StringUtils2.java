package app.util;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Text helpers of the lists and search: counts in the short Chinese form ("1.2万"), text with
 * HTML taken out, search words in colour.
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** An http or https address. */
    public static boolean isUrl(String text) {
        return text != null && text.matches("(?i)https?://\\S+");
    }

    /**
     * 0 to 9999 as they are, then "1.2万", then "1.2亿".
     */
    public static String formatCount(long count) {
        if (count < 10_000L) {
            return String.valueOf(Math.max(0, count));
        }
        if (count < 100_000_000L) {
            return trim(count / 10_000.0) + "万";
        }
        return trim(count / 100_000_000.0) + "亿";
    }

    /**
     * The label alone while the count is 0, else the count.
     */
    public static String formatCount(long count, String label) {
        return count <= 0 ? label : formatCount(count);
    }

    private static String trim(double value) {
        String text = String.format(java.util.Locale.US, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /**
     * Text with HTML tags and entities resolved to plain text, trimmed.
     */
    public static String formatText(String text) {
        return text == null ? "" : Html.fromHtml(text).toString().trim();
    }

    /**
     * Plain text without HTML and line breaks, for statistics.
     */
    public static String filterText(String text) {
        return formatText(text).replaceAll("[\\r\\n\\t]", " ");
    }

    public static CharSequence toDisplayText(String text) {
        return text == null ? "" : Html.fromHtml(text);
    }

    public static String getText(TextView textView) {
        return textView == null || textView.getText() == null ? "" : textView.getText().toString().trim();
    }

    /**
     * The text with every place of the keyword in the colour.
     */
    public static CharSequence highlightKeyword(int color, String text, String keyword) {
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return span;
        }
        int index = text.indexOf(keyword);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(keyword, index + keyword.length());
        }
        return span;
    }

    /** Whether the text is a mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(CharSequence text) {
        return text != null && text.toString().trim().matches("1\\d{10}");
    }

    public static boolean isMobilePhone(String text) {
        return isPhoneNumber(text);
    }

    /** Whether a password holds both digits and letters (and nothing else). */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("(?=.*\\d)(?=.*[A-Za-z])[\\dA-Za-z]+");
    }

    /** Whether the text holds at least one letter and one digit. */
    public static boolean containsLetterAndDigit(String text) {
        return text != null && text.matches("(?s)(?=.*\\d)(?=.*[A-Za-z]).*");
    }

    /** The field's text without leading and trailing blanks. */
    public static String getTrimmedText(TextView textView) {
        return getText(textView);
    }

    public static String getInputText(TextView textView) {
        return getText(textView);
    }

    /** Text that the back end sent url-encoded, decoded; text that is not encoded stays as it is. */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public static String decodeText(String text) {
        return decode(text);
    }

    /** A landline number (kind "1"): an optional 3-4 digit area code starting with 0, then 7-8 digits. */
    public static boolean isTelephone(String kind, String text) {
        return text != null && text.trim().matches("(0\\d{2,3}-?)?\\d{7,8}");
    }

    /** An e-mail address: name@domain.tld. */
    public static boolean isEmail(String text) {
        return text != null && text.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** An 18-character resident ID number: 17 digits and the check character (0-9 or X) that fits them. */
    public static boolean isIdCard(CharSequence text) {
        if (text == null || !text.toString().trim().matches("\\d{17}[\\dXx]")) {
            return false;
        }
        String id = text.toString().trim().toUpperCase();
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** A balance without trailing zeros ("12.50" gives "12.5"); text that is no number stays as it is. */
    public static String formatBalance(String balance) {
        if (balance == null) {
            return balance;
        }
        try {
            return new java.math.BigDecimal(balance).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return balance;
        }
    }
}
