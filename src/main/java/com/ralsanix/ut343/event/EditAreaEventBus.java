package com.ralsanix.ut343.event;

/**
 * Posted when an area's edit icon is tapped; pos is the area's row.
 */
public class EditAreaEventBus {
    private int pos;

    public EditAreaEventBus(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
