// Stand-in for MPAndroidChart's LineChart: a View that keeps its LineData, draws it in onDraw (lines,
// x axis, highlight, marker) and turns touches into highlights reported to the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.List;

public class LineChart extends View implements LineDataProvider {
    private final XAxis xAxis = new XAxis();
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    // Description and legend are kept switchable but never drawn by this stand-in.
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private LineChartRenderer renderer = new LineChartRenderer(this, animator, viewPortHandler);
    private LineData data;
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private boolean touchEnabled = true;
    private boolean autoScaleMinMaxEnabled;
    private boolean dragged;
    private float minOffset = 15f;
    private float extraLeftOffset, extraTopOffset, extraRightOffset, extraBottomOffset;

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public LineChartRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(LineChartRenderer renderer) {
        this.renderer = renderer;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    /** Recomputes the axis ranges from the data; the caller invalidates. */
    public void notifyDataSetChanged() {
        if (data == null) return;
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
    }

    /** This chart never zooms, so there is nothing to switch. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** The whole data is always visible, so the y range already fits it. */
    public boolean isAutoScaleMinMaxEnabled() {
        return autoScaleMinMaxEnabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        // In this stub the flag is only stored and nothing reads it; in MPAndroidChart, setting it
        // makes each draw refit the y range to the visible x range.
        autoScaleMinMaxEnabled = enabled;
    }

    /** Offsets are in dp, as in the library. */
    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    public float getExtraLeftOffset() {
        return extraLeftOffset;
    }

    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraTopOffset() {
        return extraTopOffset;
    }

    public void setExtraTopOffset(float offset) {
        extraTopOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraRightOffset() {
        return extraRightOffset;
    }

    public void setExtraRightOffset(float offset) {
        extraRightOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        // Fixed at true in this stub, with no setter; in MPAndroidChart this returns the flag set
        // by setHighlightPerTapEnabled, which is true by default.
        return true;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public MPPointF getPixelForValues(float x, float y) {
        float px = viewPortHandler.contentLeft() + (x - xAxis.mAxisMinimum) / (xAxis.mAxisMaximum - xAxis.mAxisMinimum)
                * (viewPortHandler.contentRight() - viewPortHandler.contentLeft());
        float py = viewPortHandler.contentBottom() - (y - axisLeft.mAxisMinimum) / (axisLeft.mAxisMaximum - axisLeft.mAxisMinimum)
                * (viewPortHandler.contentBottom() - viewPortHandler.contentTop());
        return new MPPointF(px, py);
    }

    /** The highlight of the value nearest to the touch along x, among the data sets that allow highlighting. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (data == null) return null;
        Highlight nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            if (!set.isHighlightEnabled()) continue;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float distance = Math.abs(getPixelForValues(e.getX(), e.getY()).x - x);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return nearest;
    }

    /** Highlights without calling the listener, as in the library. */
    public void highlightValue(Highlight h) {
        select(h, false);
    }

    private void select(Highlight h, boolean callListener) {
        Entry e = h == null || data == null ? null : data.getEntryForHighlight(h);
        highlight = e == null ? null : h;
        if (callListener && listener != null) {
            if (highlight == null) listener.onNothingSelected();
            else listener.onValueSelected(e, highlight);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                dragged = true;
                Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                if (h != null && !h.equalTo(highlight)) select(h, true);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragged) break;
                Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                select(h == null || h.equalTo(highlight) ? null : h, true);
                break;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) return;
        float min = Utils.convertDpToPixel(minOffset);
        float labels = xAxis.getRequiredHeight();
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        viewPortHandler.restrainViewPort(min + extraLeftOffset, min + extraTopOffset + (bottom ? 0f : labels),
                min + extraRightOffset, min + extraBottomOffset + (bottom ? labels : 0f), getWidth(), getHeight());

        if (xAxis.isDrawGridLinesBehindDataEnabled()) xAxis.renderGridLines(canvas, viewPortHandler, this);
        renderer.drawData(canvas);
        if (!xAxis.isDrawGridLinesBehindDataEnabled()) xAxis.renderGridLines(canvas, viewPortHandler, this);
        xAxis.renderAxis(canvas, viewPortHandler, this);

        Entry e = highlight == null ? null : data.getEntryForHighlight(highlight);
        if (e == null) return;
        renderer.drawHighlighted(canvas, new Highlight[]{highlight});
        if (marker != null) {
            marker.refreshContent(e, highlight);
            marker.draw(canvas, highlight.getDrawX(), highlight.getDrawY());
        }
    }
}
