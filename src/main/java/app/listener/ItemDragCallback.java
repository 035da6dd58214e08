/*
 * Item move listener that is also told when a drag starts on a row holder.
 */
package app.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDragCallback extends ItemMoveListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
