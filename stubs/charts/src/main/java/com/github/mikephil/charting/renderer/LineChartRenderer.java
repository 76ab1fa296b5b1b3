// Stand-in for MPAndroidChart's LineChartRenderer: draws the data sets of a line chart (line, fill,
// circles, values) and the highlight lines of the selected value.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer {
    protected final LineDataProvider mChart;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path highlightLinePath = new Path();

    /**
     * The animator is ignored; the library scales drawn values by its animation phase.
     */
    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mViewPortHandler = viewPortHandler;
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(2f);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
        mRenderPaint.setTextSize(Utils.convertDpToPixel(9f));
        mRenderPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void drawData(Canvas c) {
        for (LineDataSet set : mChart.getLineData().getDataSets()) {
            if (set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, LineDataSet set) {
        Path line = new Path();
        MPPointF first = null;
        MPPointF prev = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            MPPointF p = mChart.getPixelForValues(e.getX(), e.getY());
            if (prev == null) {
                first = p;
                line.moveTo(p.x, p.y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float cx = (prev.x + p.x) / 2f;
                line.cubicTo(cx, prev.y, cx, p.y, p.x, p.y);
            } else {
                line.lineTo(p.x, p.y);
            }
            prev = p;
        }

        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            // Fill always closes at the content bottom; the library's default fill formatter uses
            // zero when the data crosses zero.
            fill.lineTo(prev.x, mViewPortHandler.contentBottom());
            fill.lineTo(first.x, mViewPortHandler.contentBottom());
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saveId = c.save();
                c.clipPath(fill);
                drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                drawable.draw(c);
                c.restoreToCount(saveId);
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                // Fill uses the line color at alpha 85; the library uses the set's separate fill
                // color and fill alpha.
                mRenderPaint.setColor(set.getColor());
                mRenderPaint.setAlpha(85);
                c.drawPath(fill, mRenderPaint);
            }
        }

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        c.drawPath(line, mRenderPaint);

        if (!set.isDrawCirclesEnabled() && !set.isDrawValuesEnabled()) return;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            MPPointF p = mChart.getPixelForValues(e.getX(), e.getY());
            if (set.isDrawCirclesEnabled()) c.drawCircle(p.x, p.y, Utils.convertDpToPixel(4f), mRenderPaint);
            // Values are String.valueOf text in the line color; the library formats them with the
            // set's value formatter and value text color.
            if (set.isDrawValuesEnabled()) {
                c.drawText(String.valueOf(e.getY()), p.x, p.y - Utils.convertDpToPixel(6f), mRenderPaint);
            }
        }
    }

    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        for (Highlight h : indices) {
            if (h.getDataSetIndex() >= data.getDataSets().size()) continue;
            LineDataSet set = data.getDataSets().get(h.getDataSetIndex());
            // Needs an exact x and y match; the library snaps to the entry closest to the x.
            Entry e = data.getEntryForHighlight(h);
            if (!set.isHighlightEnabled() || e == null) continue;
            MPPointF p = mChart.getPixelForValues(e.getX(), e.getY());
            h.setDraw(p.x, p.y);
            drawHighlightLines(c, p.x, p.y, set);
        }
    }

    protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet<?> set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            highlightLinePath.reset();
            highlightLinePath.moveTo(x, mViewPortHandler.contentTop());
            highlightLinePath.lineTo(x, mViewPortHandler.contentBottom());
            c.drawPath(highlightLinePath, mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            highlightLinePath.reset();
            highlightLinePath.moveTo(mViewPortHandler.contentLeft(), y);
            highlightLinePath.lineTo(mViewPortHandler.contentRight(), y);
            c.drawPath(highlightLinePath, mHighlightPaint);
        }
    }
}
