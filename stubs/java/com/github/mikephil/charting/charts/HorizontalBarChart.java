package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Stand-in for MPAndroidChart's HorizontalBarChart (the library is not served here). The x axis
 * runs up the left side; each entry is a bar from 0 to its y, growing to the right, as thick as
 * the data's bar width. The left y axis is along the top, the right one along the bottom.
 */
public class HorizontalBarChart extends BarLineChartBase<BarData> {

    public HorizontalBarChart(Context context) {
        this(context, null);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    /**
     * Each bar counts with its full thickness on the x axis.
     */
    @Override
    protected void calcMinMax() {
        BarDataSet set = mData.getDataSet();
        float half = mData.getBarWidth() / 2;
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            include(e.getX() - half, e.getY());
            include(e.getX() + half, e.getY());
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarDataSet set = mData.getDataSet();
        YAxis axis = getAxis(set.getAxisDependency());
        float half = mData.getBarWidth() / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getColor());
        float zero = pixel(axis, 0, false);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            float end = pixel(axis, e.getY(), false);
            canvas.drawRect(Math.min(zero, end), pixel(getXAxis(), e.getX() + half, true),
                    Math.max(zero, end), pixel(getXAxis(), e.getX() - half, true), paint);
        }
    }
}
