// Stand-in for MPAndroidChart 2.1.x ChartData: the x labels shared by a chart's data sets.
package com.github.mikephil.charting.data;

import java.util.List;

public class ChartData {

    protected List<String> mXVals;

    public ChartData(List<String> xVals) {
        mXVals = xVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }
}
