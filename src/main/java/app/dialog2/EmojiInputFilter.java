/*
 * Rejects inserted text whose whole content equals one entry of a fixed set of single code points.
 * The static block fills the shared emojiSet once at class load through addCodePoint and
 * addCodePointRange. filter logs the incoming characters and sizes, then looks the full text up in
 * that set.
 */
package app.dialog2;

import android.text.InputFilter;
import android.text.Spanned;

import com.facebook.stetho.common.LogUtil;

import java.util.HashSet;
import java.util.Set;

public class EmojiInputFilter implements InputFilter {

    /**
     * Static and shared by every filter instance. Each entry is a one-code-point string, so a code
     * point above 0xFFFF such as 0x1F601 is stored as a surrogate pair of length 2.
     */
    public static Set<String> emojiSet = new HashSet<>();


    public static Set<Object> objectSet = new HashSet<>();
    public static void addCodePoint(Set<String> emojiSet2, int codePoint) {
        if (emojiSet2 == null) {
            return;
        }
        // new String(int[], 0, 1) turns the single code point into a String of one or two UTF-16
        // chars.
        emojiSet.add(new String(new int[]{codePoint}, 0, 1));
    }

    public static void addCodePointRange(Set<String> emojiSet2, int codePointStart, int codePointEnd) {
        if (emojiSet2 == null) {
            return;
        }
        // Both ends are inclusive, so 0x2B05 to 0x2B07 adds three entries; a start above the end
        // adds nothing.
        if (codePointStart <= codePointEnd) {
            for (int codePoint = codePointStart; codePoint <= codePointEnd; codePoint++) {
                emojiSet.add(new String(new int[]{codePoint}, 0, 1));
            }
        }
    }

    static {
        // Some ranges overlap, such as those starting at 0x1F600 and 0x1F601; the set keeps a
        // single copy of each entry.
        addCodePointRange(emojiSet, 0x1F601, 0x1F64F);
        addCodePointRange(emojiSet, 0x2702, 0x27B0);
        addCodePointRange(emojiSet, 0x1F680, 0x1F6C0);
        addCodePoint(emojiSet, 0x24C2);
        addCodePointRange(emojiSet, 0x1F170, 0x1F251);
        addCodePointRange(emojiSet, 0x1F600, 0x1F636);
        addCodePointRange(emojiSet, 0x1F681, 0x1F6C5);
        addCodePointRange(emojiSet, 0x1F30D, 0x1F567);
        addCodePoint(emojiSet, 0x1F004);
        addCodePoint(emojiSet, 0x1F0CF);
        addCodePointRange(emojiSet, 0x1F300, 0x1F30D);
        addCodePointRange(emojiSet, 0x1F5FB, 0x1F5FF);

        addCodePoint(emojiSet, 0x0A9);
        addCodePoint(emojiSet, 0x0AE);
        addCodePoint(emojiSet, 0x203C);
        addCodePoint(emojiSet, 0x2049);
        addCodePoint(emojiSet, 0x20E3);
        addCodePoint(emojiSet, 0x2122);
        addCodePoint(emojiSet, 0x2139);
        addCodePointRange(emojiSet, 0x2194, 0x2199);
        addCodePointRange(emojiSet, 0x21A9, 0x21AA);
        addCodePointRange(emojiSet, 0x231A, 0x231B);
        addCodePointRange(emojiSet, 0x23E9, 0x23EC);
        addCodePoint(emojiSet, 0x23F0);
        addCodePoint(emojiSet, 0x23F3);
        addCodePointRange(emojiSet, 0x25AA, 0x25AB);
        addCodePointRange(emojiSet, 0x25FB, 0x25FE);
        addCodePointRange(emojiSet, 0x2600, 0x26FE);
        addCodePointRange(emojiSet, 0x2934, 0x2935);
        addCodePointRange(emojiSet, 0x2B05, 0x2B07);
        addCodePointRange(emojiSet, 0x2B1B, 0x2B1C);
        addCodePoint(emojiSet, 0x2B50);
        addCodePoint(emojiSet, 0x2B55);
        addCodePoint(emojiSet, 0x3030);
        addCodePoint(emojiSet, 0x303D);
        addCodePoint(emojiSet, 0x3297);
        addCodePoint(emojiSet, 0x3299);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Logs every UTF-16 char of the whole source in hex. It then logs the text, its char count
        // and its byte count in the platform default charset.
        for (int i = 0; i < source.length(); i++) {
            LogUtil.e(Integer.toHexString(source.charAt(i)));
        }
        LogUtil.e(source.toString() + " length： " + source.toString().length()
                + " ；bytes length： " + source.toString().getBytes().length);

        // The whole source string is compared, not the start..end slice. One listed character on
        // its own is dropped, while the same character mixed with other text passes unchanged.
        // Returning an empty string discards the insertion, and returning source keeps it.
        if (emojiSet.contains(source.toString())) {
            return "";
        }
        return source;
    }


}
