// Stand-in for MPAndroidChart 2.1.x ViewPortHandler: a chart's view port; nothing is drawn, so it
// holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
