/*
 * Places a marker's text label in a slot picked at random from an array. place picks the index,
 * also stores it as the marker's zIndex, and passes that slot to layoutText. layoutText measures
 * the snippet with a StaticLayout, sums the marker's offsets into a width and height, sets X by
 * anchor and Y from the slot, and marks the marker flat so later calls skip it.
 */
package ui.textlayout;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import app.layout.SlotPlacer;
import app.text.TextPaintProvider;
import app.widget.MapMarker;

import java.util.Random;

public class RandomTextPlacer implements TextPlacer {

    public Random random = new Random();
    public Context context;
    public TextPaint paint;

    public RandomTextPlacer(Context context) {
        this.context = context;
        paint = TextPaintProvider.getPaint();
    }

    @Override
    public synchronized void place(MapMarker marker, SlotPlacer[] occupiedSpaces) {

        // An empty array still reaches nextInt(0), which throws IllegalArgumentException.
        if(marker.isDraggable() || occupiedSpaces == null)
            return;

        SlotPlacer occupiedSpace;
        int i = pickRandomIndex(occupiedSpaces);
        // The zIndex is set before the null check, so a null slot still changes it.
        marker.setZIndex(i);
        occupiedSpace = occupiedSpaces[i];
        if(occupiedSpace == null)
            return;

        layoutText(marker, occupiedSpace);
    }

    public final void layoutText(MapMarker marker, SlotPlacer occupiedSpace) {

        // The flat flag set at the end makes layout run once per marker.
        if(marker.isFlat())
            return;

        CharSequence text = marker.snippet;
        if(!TextUtils.isEmpty(text)) {
            paint.setTextSize(marker.anchorV);
            // 按文本测得的宽高加上各边距计算尺寸
            StaticLayout layout =
                    new StaticLayout(text, paint, (int) Math.ceil(Layout.getDesiredWidth(text, paint)), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            // For example, with every offset at 0 and a measured width of 80, the width is 80.
            marker.setWidth((int) (marker.getPosX() + marker.index + marker.tintColor + marker.zoomLevel + marker.infoOffsetX
                    + marker.offsetPx + layout.getWidth() + marker.elevation));
            float textHeight = layout.getHeight() + marker.strokeWidth + marker.lineWidth;
            // With an icon and a strokeColor larger than the text height, strokeColor sets the
            // height instead.
            if(marker.icon != null && marker.strokeColor > textHeight)
                marker.setHeight((int) (marker.getPosY() + marker.strokeColor));
            else
                marker.setHeight((int) (marker.getPosY() + textHeight));
        }
        // Anchor 1 uses the slot's cursorPosition, anchor 2 uses the negative width, and any other
        // anchor leaves X unchanged.
        if(marker.getAnchor() == 1)
            marker.setPosX(occupiedSpace.cursorPosition);
        else if(marker.getAnchor() == 2)
            marker.setPosX(-marker.getWidth());

        marker.setFlat(true);
        marker.setPosY(occupiedSpace.maxSlots);
        marker.setEnabled(true);
    }

    public void release() {
        context = null;
    }
    public final int pickRandomIndex(SlotPlacer[] occupiedSpaces) {
        return random.nextInt(occupiedSpaces.length);
    }
}
