// Stand-in for MPAndroidChart 2.1.x CandleDataProvider: what a candle renderer reads from its chart.
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.CandleData;

public interface CandleDataProvider {

    CandleData getCandleData();
}
