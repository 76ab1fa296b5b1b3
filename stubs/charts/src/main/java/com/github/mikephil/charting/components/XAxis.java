// Stand-in for MPAndroidChart's XAxis (with the drawing of its XAxisRenderer): grid lines, axis line and
// evenly spaced labels made by the value formatter.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxis extends AxisBase {

    /**
     * Only two of the library's positions; the library also has BOTH_SIDED, TOP_INSIDE and
     * BOTTOM_INSIDE.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean drawGridLines = true;
    private DashPathEffect gridDashPathEffect;
    private int gridColor = Color.GRAY;
    /**
     * Starts at 1 dp here, while the library's default grid width is a raw 1f that is only
     * converted when set.
     */
    private float gridLineWidth = Utils.convertDpToPixel(1f);
    private boolean drawGridLinesBehindData = true;
    private ValueFormatter valueFormatter;
    private boolean centerAxisLabels;
    private int labelCount = 6;
    private int axisLineColor = Color.GRAY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxis() {
        paint.setTextSize(Utils.convertDpToPixel(10f));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setGridDashedLine(DashPathEffect effect) {
        gridDashPathEffect = effect;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    /** Width in dp, as in the library. */
    public void setGridLineWidth(float width) {
        gridLineWidth = Utils.convertDpToPixel(width);
    }

    public boolean isDrawGridLinesBehindDataEnabled() {
        return drawGridLinesBehindData;
    }

    public void setDrawGridLinesBehindData(boolean enabled) {
        drawGridLinesBehindData = enabled;
    }

    /** Null restores the default formatter. */
    public ValueFormatter getValueFormatter() {
        // Without a formatter, labels are String.valueOf text; the library's default formatter
        // rounds to a digit count derived from the label interval.
        return valueFormatter != null ? valueFormatter : DEFAULT_FORMATTER;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    /** Labels are always spread evenly from the axis minimum to its maximum, so force makes no difference here. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    /** Space the labels take outside the content rectangle. */
    public float getRequiredHeight() {
        return isEnabled() ? paint.descent() - paint.ascent() + Utils.convertDpToPixel(5f) : 0f;
    }

    public void renderGridLines(Canvas c, ViewPortHandler vp, LineDataProvider chart) {
        if (!isEnabled() || !drawGridLines) return;
        Path path = new Path();
        for (float value : labelValues()) {
            float x = chart.getPixelForValues(value, 0f).x;
            path.moveTo(x, vp.contentTop());
            path.lineTo(x, vp.contentBottom());
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(gridColor);
        paint.setStrokeWidth(gridLineWidth);
        paint.setPathEffect(gridDashPathEffect);
        c.drawPath(path, paint);
    }

    public void renderAxis(Canvas c, ViewPortHandler vp, LineDataProvider chart) {
        if (!isEnabled()) return;
        boolean bottom = position == XAxisPosition.BOTTOM;
        float y = bottom ? vp.contentBottom() : vp.contentTop();
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setColor(axisLineColor);
        paint.setStrokeWidth(Utils.convertDpToPixel(1f));
        c.drawLine(vp.contentLeft(), y, vp.contentRight(), y, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getTextColor());
        float gap = Utils.convertDpToPixel(5f);
        float labelY = bottom ? y + gap - paint.ascent() : y - gap - paint.descent();
        float[] values = labelValues();
        float shift = centerAxisLabels ? (values[1] - values[0]) / 2f : 0f;
        for (float value : values) {
            float v = value + shift;
            c.drawText(getValueFormatter().getFormattedValue(v), chart.getPixelForValues(v, 0f).x, labelY, paint);
        }
    }

    private float[] labelValues() {
        float[] values = new float[labelCount];
        float step = (mAxisMaximum - mAxisMinimum) / (labelCount - 1);
        for (int i = 0; i < labelCount; i++) values[i] = mAxisMinimum + i * step;
        return values;
    }
}
