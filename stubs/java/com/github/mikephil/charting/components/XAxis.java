package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis (the library is not served here). The axis of the entries'
 * x values; on a horizontal bar chart it runs up the left side.
 */
public class XAxis extends AxisBase {

    /** Only the position the app uses. */
    public enum XAxisPosition {
        BOTTOM_INSIDE
    }

    /**
     * The axis is always at BOTTOM_INSIDE here, the one position the app sets.
     */
    public void setPosition(XAxisPosition position) {
    }
}
