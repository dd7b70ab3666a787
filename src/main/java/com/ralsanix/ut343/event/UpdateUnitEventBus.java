package com.ralsanix.ut343.event;

/**
 * Posted by the settings screen when the unit changes: type 1 is μm, 2 is mil.
 */
public class UpdateUnitEventBus {
    private int type;

    public UpdateUnitEventBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
