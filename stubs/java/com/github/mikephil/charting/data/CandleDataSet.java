// Stand-in for MPAndroidChart 2.1.x CandleDataSet: candle entries with a label and their drawing
// settings, kept as given.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class CandleDataSet {

    private List<CandleEntry> mYVals;
    private String mLabel;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private int mShadowColor;
    private float mShadowWidth;
    private int mDecreasingColor;
    private Paint.Style mDecreasingPaintStyle;
    private int mIncreasingColor;
    private Paint.Style mIncreasingPaintStyle;
    private boolean mDrawValues = true;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
    }

    /**
     * The library converts this width from dp to pixels, but this stub keeps the raw value.
     */
    public void setShadowWidth(float width) {
        mShadowWidth = width;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }
}
