package com.ralsanix.ut343.event;

import com.ralsanix.ut343.bean.TestData;

/**
 * Posted when a reading of a multi-point area is tapped; pos is the area's row.
 */
public class MutilDateSetEventBus {
    private TestData testData;
    private int pos;

    public MutilDateSetEventBus(TestData testData, int pos) {
        this.testData = testData;
        this.pos = pos;
    }

    public TestData getTestData() {
        return testData;
    }

    public int getPos() {
        return pos;
    }
}
