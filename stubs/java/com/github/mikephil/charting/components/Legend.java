// Stand-in for MPAndroidChart 2.1.x Legend: only whether it is enabled (nothing is drawn).
package com.github.mikephil.charting.components;

public class Legend {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
