package com.ralsanix.ut343.event;

/**
 * Posted when an area row is tapped; chooseArea is the row's index in the area list.
 */
public class ChooseAreaEventBus {
    private int chooseArea;

    public ChooseAreaEventBus(int chooseArea) {
        this.chooseArea = chooseArea;
    }

    public int getChooseArea() {
        return chooseArea;
    }
}
