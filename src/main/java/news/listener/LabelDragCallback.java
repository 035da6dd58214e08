package news.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked by the label editor's adapter to start dragging a row.
 */
public interface LabelDragCallback {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
