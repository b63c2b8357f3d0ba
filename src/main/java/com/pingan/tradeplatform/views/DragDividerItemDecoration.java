/*
 * RecyclerView decoration that reads android:listDivider from the context's theme once and, on
 * each draw pass, paints it under every visible child.
 */
package com.pingan.tradeplatform.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below each row of a vertical list.
 */
public class DragDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DragDividerItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A theme without listDivider gives null, and then nothing is drawn.
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding translationY keeps the divider under a row that is moved or animated; e.g. a
            // bottom of 200 and a translation of -30.4 put the line at 170.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }
}
