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
}
