package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet (the library is not served here): a series drawn as
 * straight lines between its points, with a circle on each point unless turned off.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** Only straight lines are drawn here. */
    public enum Mode {
        LINEAR
    }

    private boolean drawCircles = true;
    private int circleColor = Color.rgb(140, 234, 255);
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
