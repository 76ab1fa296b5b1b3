// Stand-in for MPAndroidChart's LineDataProvider: what a line renderer reads from its chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.MPPointF;

public interface LineDataProvider {
    LineData getLineData();

    MPPointF getPixelForValues(float x, float y);
}
