/*
 * Contract for placing a marker's label into one of the given slots.
 */
package ui.textlayout;

import app.layout.SlotPlacer;
import app.widget.MapMarker;

public interface TextPlacer {
    void place(MapMarker marker, SlotPlacer[] occupiedSpaces);
}
