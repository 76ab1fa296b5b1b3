// Stand-in for MPAndroidChart's ChartAnimator: the app only passes it on; this chart draws without animation.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
