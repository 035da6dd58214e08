/*
 * Callback invoked with the label item that was selected.
 */
package app.listener;

import com.dravator.basic.dao.model.others.LabelSelectionItem;

public interface LabelSelectionListener {
    void onLabelSelected(LabelSelectionItem labelSelectionItem);
}
