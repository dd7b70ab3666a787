package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart's ValueFormatter (the library is not served here). Turns an axis
 * value into its label. Callers override getFormattedValue; the default keeps at most two
 * decimals.
 */
public abstract class ValueFormatter {
    private final DecimalFormat defaultFormat = new DecimalFormat("0.##");

    public String getFormattedValue(float value) {
        return defaultFormat.format(value);
    }
}
