/*
 * Callback reporting an item's move from one adapter position to another.
 */
package app.listener;

public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
