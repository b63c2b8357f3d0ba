// Stand-in for MPAndroidChart 2.1.x ChartAnimator: a chart's animation state; nothing is animated,
// so it holds nothing.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
