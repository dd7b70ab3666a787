package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * Stand-in for MPAndroidChart's chart base (the library is not served here, so this small one is
 * compiled with the app). It keeps the data and the three axes, lays out the content area and
 * draws the axes around it; subclasses draw the data. There is no touch, zoom or animation: the
 * whole range is always shown.
 */
public abstract class BarLineChartBase<T> extends View {
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /** True when the x axis runs up the left side and values grow to the right. */
    private final boolean horizontal;
    private float extraLeftOffset;
    protected T mData;
    /** Data bounds found by notifyDataSetChanged. */
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    protected final RectF content = new RectF();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    protected BarLineChartBase(Context context, AttributeSet attrs, boolean horizontal) {
        super(context, attrs);
        this.horizontal = horizontal;
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        paint.setStrokeWidth(density);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    protected YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    /** No touch handling here; kept for the callers. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** No dragging here; kept for the callers. */
    public void setDragEnabled(boolean enabled) {
    }

    /** No scaling here; kept for the callers. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** No pinch zoom here; kept for the callers. */
    public void setPinchZoom(boolean enabled) {
    }

    /** The app turns the grid background off on every chart, so none is drawn here. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * Extra room in dp left of the content area.
     */
    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /**
     * Finds the data bounds again; call it after changing the data, then invalidate.
     */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        if (mData != null) {
            calcMinMax();
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0;
        }
    }

    /**
     * Calls include for each point of the data.
     */
    protected abstract void calcMinMax();

    protected void include(float x, float y) {
        xMin = Math.min(xMin, x);
        xMax = Math.max(xMax, x);
        yMin = Math.min(yMin, y);
        yMax = Math.max(yMax, y);
    }

    /**
     * Draws the data inside content, placing points with pixel.
     */
    protected abstract void drawData(Canvas canvas);

    /**
     * Pixel of value v on axis a: along the height when vertical (growing upwards), else along
     * the width.
     */
    protected float pixel(AxisBase a, float v, boolean vertical) {
        float f = (v - a.getAxisMinimum()) / (a.getAxisMaximum() - a.getAxisMinimum());
        return vertical ? content.bottom - f * content.height() : content.left + f * content.width();
    }

    /**
     * A wrap_content height gets 250dp; the width takes what the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (250 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);

        // The x axis (BOTTOM_INSIDE) takes no room: a line chart draws its labels inside the
        // content, a horizontal bar chart left of the bars, in the room the callers leave with
        // setExtraLeftOffset.
        int xSide = horizontal ? LEFT : BOTTOM;
        int leftSide = horizontal ? TOP : LEFT;
        int rightSide = horizontal ? BOTTOM : RIGHT;

        float pad = 8 * density;
        float[] room = {pad + extraLeftOffset * density, pad, pad, pad};
        room[leftSide] += labelRoom(axisLeft, leftSide);
        room[rightSide] += labelRoom(axisRight, rightSide);
        content.set(room[LEFT], room[TOP], getWidth() - room[RIGHT], getHeight() - room[BOTTOM]);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        drawAxis(canvas, xAxis, xSide, !horizontal);
        drawAxis(canvas, axisLeft, leftSide, false);
        drawAxis(canvas, axisRight, rightSide, false);

        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();
    }

    /**
     * Room an enabled axis's labels take beside the content: their widest width on a left or
     * right side, one line on a top or bottom side.
     */
    private float labelRoom(AxisBase a, int side) {
        if (!a.isEnabled()) {
            return 0;
        }
        if (side == TOP || side == BOTTOM) {
            return paint.getFontSpacing() + 4 * density;
        }
        float width = 0;
        for (float v : a.computeLabelValues()) {
            width = Math.max(width, paint.measureText(a.getValueFormatter().getFormattedValue(v)));
        }
        return width + 4 * density;
    }

    /**
     * Draws an enabled axis on the given side of the content: its line and labels, the labels
     * outside the content unless inside.
     */
    private void drawAxis(Canvas canvas, AxisBase a, int side, boolean inside) {
        if (!a.isEnabled()) {
            return;
        }
        boolean vertical = side == LEFT || side == RIGHT;
        float edge = side == LEFT ? content.left : side == RIGHT ? content.right
                : side == TOP ? content.top : content.bottom;
        // Direction of the labels from the edge: -1 towards left/top, +1 towards right/bottom.
        int dir = (side == LEFT || side == TOP) != inside ? -1 : 1;
        float gap = 4 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        if (vertical) {
            canvas.drawLine(edge, content.top, edge, content.bottom, paint);
        } else {
            canvas.drawLine(content.left, edge, content.right, edge, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setTextAlign(vertical ? (dir < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT) : Paint.Align.CENTER);
        for (float v : a.computeLabelValues()) {
            float p = pixel(a, v, vertical);
            String label = a.getValueFormatter().getFormattedValue(v);
            if (vertical) {
                canvas.drawText(label, edge + dir * gap, p + paint.getTextSize() / 3, paint);
            } else {
                canvas.drawText(label, p, dir < 0 ? edge - gap : edge + gap + paint.getTextSize(), paint);
            }
        }
    }
}
