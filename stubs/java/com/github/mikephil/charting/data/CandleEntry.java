// Stand-in for MPAndroidChart 2.1.x CandleEntry: high, low, open and close at an x index.
package com.github.mikephil.charting.data;

/**
 * Unlike the library's class, it offers no setters, copy or range getters.
 */
public class CandleEntry extends Entry {

    private float mShadowHigh;
    private float mShadowLow;
    private float mOpen;
    private float mClose;

    public CandleEntry(int xIndex, float shadowHigh, float shadowLow, float open, float close) {
        super((shadowHigh + shadowLow) / 2f, xIndex);
        mShadowHigh = shadowHigh;
        mShadowLow = shadowLow;
        mOpen = open;
        mClose = close;
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }
}
