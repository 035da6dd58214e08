package app.text;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * The one anti-aliased text paint that the text placers measure with; callers set its size in place.
 */
public class TextPaintProvider {

    private static final TextPaint PAINT = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public static TextPaint getPaint() {
        return PAINT;
    }
}
