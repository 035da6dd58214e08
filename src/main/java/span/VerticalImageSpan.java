/*
 * Sizes and draws the image so that its middle sits on the middle of the text's ascent-to-descent
 * band, growing the line only as much as a taller image needs.
 */
package span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * Image span drawn centred on the text line (tags in front of titles).
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // With ascent -40 and descent 10, fontHeight is 50 and center is -15; a 60px image
            // then gives ascent min(-40, -45) = -45 and descent max(10, 15) = 15.
            int fontHeight = pfm.descent - pfm.ascent;
            int center = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, center - d.getBounds().height() / 2);
            fm.descent = Math.max(pfm.descent, center + d.getBounds().height() / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The width reported is the drawable's right bound.
        return d.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline. With the metrics above, y = 100 gives 100 + (10 - 40) / 2 - 30 = 55
        // as the image top.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
