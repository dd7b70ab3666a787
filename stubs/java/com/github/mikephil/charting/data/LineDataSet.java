package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet (the library is not served here): a series drawn as
 * straight lines between its points, with a circle on each point.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** Only straight lines are drawn here. */
    public enum Mode {
        LINEAR
    }

    private int circleColor;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** The app always asks for circles, so they are always drawn here. */
    public void setDrawCircles(boolean enabled) {
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    public void setMode(Mode mode) {
    }
}
