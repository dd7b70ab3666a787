package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (the library is not served here). A value axis; data sets
 * say by AxisDependency which of the chart's two they are drawn against.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    /**
     * Deprecated in the library: true is setAxisMinimum(0), false drops a custom minimum.
     */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }

    /**
     * Like the axis base, then leaves 10% of the range free at each end that is not custom.
     */
    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        float space = (axisMaximum - axisMinimum) * 0.1f;
        if (!isCustomMinimum()) {
            axisMinimum -= space;
        }
        if (!isCustomMaximum()) {
            axisMaximum += space;
        }
    }
}
