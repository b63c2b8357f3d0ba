/*
 * Displays a check-code image, or an error image, in an ImageView and sets the view's scale type
 * and width to suit each case.
 */
package com.pingan.tradeplatform.slide.action;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewHelper {
    public static void setCheckcodeResource(ImageView imageView, Drawable drawable, boolean isError) {
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
            // An error image is centered at its natural width. A normal check code is stretched to
            // fill an 85dp width.
            ImageView.ScaleType sct = (isError ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_XY);
            imageView.setScaleType(sct);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (isError) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // Converts 85dp to pixels; on a display with density 2.0 this is 170px.
                lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, imageView.getResources().getDisplayMetrics());
            }
            // Setting the params again makes the view apply the new width.
            imageView.setLayoutParams(lp);
        }
    }
}
