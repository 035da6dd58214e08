/*
 * Claims the left or right neighbour slot for a marker. A marker that is already draggable is
 * skipped, and any other marker is rotated by scaleFactor. A marker with anchor 1 or 2 then takes
 * its side's slot, and becomes draggable, when that slot is empty, its holder is disabled, or the
 * distance exceeds timeoutMillis.
 */
package app.layout;

import app.widget.MapMarker;

public class SlotPlacer {

    public int cursorPosition;
    public int spawnCount;
    public int maxSlots;
    public MapMarker leftNeighbor;
    public MapMarker rightNeighbor;
    public float scaleFactor = 6f;
    public int timeoutMillis = 60;

    public void attach(MapMarker marker) {
        if (marker.isDraggable()) {
            return;
        }

        marker.setRotation(scaleFactor);

        if (marker.getAnchor() == 1) {
            MapMarker left = this.leftNeighbor;
            // For example, cursorPosition 500 with a neighbour at 300 of width 100 gives 100. That
            // is above the threshold of 60, so the new marker takes over the slot.
            int leftDiff = left != null ? (int) (cursorPosition - left.getPosX() - left.getWidth()) : 0;
            if (left == null || !left.isEnabled() || leftDiff > timeoutMillis) {
                marker.setDraggable(true);
                this.leftNeighbor = marker;
            }
        } else if (marker.getAnchor() == 2) {
            MapMarker right = this.rightNeighbor;
            int rightDiff = right != null ? (int) right.getPosX() : 0;
            if (right == null || !right.isEnabled() || rightDiff > timeoutMillis) {
                marker.setDraggable(true);
                this.rightNeighbor = marker;
            }
        }
    }
}
