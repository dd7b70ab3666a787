package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for MPAndroidChart's LineChart (the library is not served here). Draws each series'
 * points joined by straight lines in its colour, with circles, over the x axis and
 * the y axis the series depends on.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    /**
     * The whole range is always shown here, so this only redraws.
     */
    public void moveViewToX(float xValue) {
        invalidate();
    }

    @Override
    protected void calcMinMax() {
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                include(e.getX(), e.getY());
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            YAxis axis = getAxis(set.getAxisDependency());
            float[] points = new float[set.getEntryCount() * 2];
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                points[2 * i] = pixel(getXAxis(), e.getX(), false);
                points[2 * i + 1] = pixel(axis, e.getY(), true);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            for (int i = 2; i < points.length; i += 2) {
                canvas.drawLine(points[i - 2], points[i - 1], points[i], points[i + 1], paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (int i = 0; i < points.length; i += 2) {
                canvas.drawCircle(points[i], points[i + 1], 3 * density, paint);
            }
        }
    }
}
