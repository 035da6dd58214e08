package formatting;

import android.text.Html;

/**
 * Display text of a title or description from the server: HTML tags and entities become plain text,
 * line breaks stay.
 */
public class TextFormatter {

    public static CharSequence format(String text) {
        if (text == null) {
            return "";
        }
        return Html.fromHtml(text.trim().replace("\n", "<br>"));
    }
}
