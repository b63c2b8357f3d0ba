// Stand-in for MPAndroidChart 2.1.x CandleData: x labels plus one candle data set.
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleData extends ChartData {

    private CandleDataSet mDataSet;

    public CandleData(List<String> xVals, CandleDataSet dataSet) {
        super(xVals);
        mDataSet = dataSet;
    }
}
