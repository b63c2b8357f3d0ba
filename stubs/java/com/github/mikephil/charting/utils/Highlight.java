// Stand-in for MPAndroidChart 2.1.x Highlight: only a parameter type here; nothing selects values.
package com.github.mikephil.charting.utils;

public class Highlight {
}
