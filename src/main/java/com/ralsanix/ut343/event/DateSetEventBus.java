package com.ralsanix.ut343.event;

/**
 * Posted when a reading of a traditional project is tapped; pos is its index in the readings list.
 */
public class DateSetEventBus {
    private int pos;

    public DateSetEventBus(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
