package com.dravator.basic.dao.model.events;

/**
 * Switches the service grid into or out of edit mode.
 */
public class JxxwServiceEditorEvent {

    public boolean editor;

    public JxxwServiceEditorEvent(boolean editor) {
        this.editor = editor;
    }
}
