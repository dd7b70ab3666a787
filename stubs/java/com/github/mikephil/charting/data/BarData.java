package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarData (the library is not served here): the bar series of one
 * bar chart and the width of its bars in x units.
 */
public class BarData {
    private final BarDataSet dataSet;
    private float barWidth = 0.85f;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
