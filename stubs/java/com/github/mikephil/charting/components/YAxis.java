// Stand-in for MPAndroidChart 2.1.x YAxis: axis settings, kept as given (nothing is drawn).
package com.github.mikephil.charting.components;

public class YAxis {

    public enum AxisDependency {
        LEFT
    }

    private boolean mEnabled = true;
    private int mLabelCount = 6;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mStartAtZero = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * The library clamps the count to between 2 and 25, but this stub keeps any value.
     */
    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setStartAtZero(boolean enabled) {
        mStartAtZero = enabled;
    }
}
