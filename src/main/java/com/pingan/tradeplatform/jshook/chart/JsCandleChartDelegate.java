package com.pingan.tradeplatform.jshook.chart;

import android.graphics.RectF;

import com.github.mikephil.charting.data.CandleData;

/**
 * 分时图代理
 */
public interface JsCandleChartDelegate {

    /**
     * 1. 更新分时图
     * @param data      数据
     * @param rect      位置
     */
    void updateCandleChart(CandleData data, RectF rect);

    /**
     * 2. 隐藏分时图
     */
    void hideCandleChart();

    /**
     * 3. 移除分时图
     */
    void removeCandleChart();
}
