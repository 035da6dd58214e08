package news.widget;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import news.fragment.LabelEditFragment;

/**
 * Drag-sorting of the label editor: only the editable chosen labels (rows of type 2) move, and
 * only among themselves; the adapter starts a drag from its handle, and each move goes to the
 * editor's moveItem, which stores the order.
 */
public class LabelItemTouchCallback extends ItemTouchHelper.Callback {

    private static final int EDITABLE = 2;

    private final LabelEditFragment editor;

    public LabelItemTouchCallback(LabelEditFragment editor) {
        this.editor = editor;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() != EDITABLE) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (target.getItemViewType() != EDITABLE) {
            return false;
        }
        editor.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
