package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for MPAndroidChart's AxisBase (the library is not served here). Holds what the chart
 * needs to draw one axis: its switches, the label spacing and formatter, and the range shown.
 */
public abstract class AxisBase {
    private boolean enabled = true;
    private float granularity;
    private int labelCount = 6;
    private ValueFormatter valueFormatter = new ValueFormatter() {
    };
    private boolean customMinimum;
    private boolean customMaximum;
    /** The range shown; a custom minimum or maximum is kept here until calculate runs. */
    protected float axisMinimum;
    protected float axisMaximum;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The app turns grid lines off on every axis, so none are drawn here. */
    public void setDrawGridLines(boolean enabled) {
    }

    /** An enabled axis always draws its line here; the app turns it off only on axes it disables. */
    public void setDrawAxisLine(boolean enabled) {
    }

    /** An enabled axis always draws its labels here, as the app asks. */
    public void setDrawLabels(boolean enabled) {
    }

    /**
     * Smallest step between two labels.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /**
     * About how many labels the axis shows.
     */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void resetAxisMinimum() {
        customMinimum = false;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Sets the range shown from the data's range, unless a custom end was set. An empty range is
     * widened by 1 on each free end.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = customMinimum ? axisMinimum : dataMin;
        float max = customMaximum ? axisMaximum : dataMax;
        if (max - min == 0) {
            if (!customMaximum) {
                max += 1;
            }
            if (!customMinimum) {
                min -= 1;
            }
        }
        axisMinimum = min;
        axisMaximum = max;
    }

    protected boolean isCustomMinimum() {
        return customMinimum;
    }

    protected boolean isCustomMaximum() {
        return customMaximum;
    }

    /**
     * Values that get a label: multiples of a round step (1, 2, 5 or 10 times a power of ten,
     * never below the granularity) chosen so about labelCount of them fit the range.
     */
    public float[] computeLabelValues() {
        double range = axisMaximum - axisMinimum;
        if (!(range > 0)) {
            return new float[0];
        }
        double step = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        step = Math.round(step / magnitude) * magnitude;
        step = Math.max(step, granularity);
        magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        if (step / magnitude > 5) {
            step = 10 * magnitude;
        }
        // Adding 0.0 turns a -0.0 start into 0.0, so no "-0" label appears.
        double first = Math.ceil(axisMinimum / step) * step + 0.0;
        int count = (int) Math.floor((axisMaximum - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }
}
