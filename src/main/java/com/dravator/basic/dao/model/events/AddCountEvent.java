package com.dravator.basic.dao.model.events;

/**
 * Posted to count a read (optionType 0), share (1) or praise (2) of an item of the given content
 * type.
 */
public class AddCountEvent {

    private int optionType;
    private String id;
    private int type;

    public AddCountEvent(String id, int type, int optionType) {
        this.id = id;
        this.type = type;
        this.optionType = optionType;
    }

    public int getOptionType() {
        return optionType;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
