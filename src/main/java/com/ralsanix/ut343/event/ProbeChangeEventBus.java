package com.ralsanix.ut343.event;

/**
 * Posted when the gauge reports its probe: "Auto", "Fe", "NFe" or empty.
 */
public class ProbeChangeEventBus {
    private String probe;

    public ProbeChangeEventBus(String probe) {
        this.probe = probe;
    }

    public String getProbe() {
        return probe;
    }
}
