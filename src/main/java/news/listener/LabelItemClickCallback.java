package news.listener;

import com.dravator.basic.dao.model.others.LabelSelectionItem;

/**
 * Gets the label row that the user tapped in the label editor.
 */
public interface LabelItemClickCallback {
    void onLabelClick(LabelSelectionItem item);

    default void onChannelClick(LabelSelectionItem item) {
        onLabelClick(item);
    }
}
