package com.pingan.tradeplatform.slide.mrpassword;

import android.view.View;
import android.widget.TextView;

import com.pingan.tradeplatform.R;

/**
 * Keeps the title TextView of one list row. setTitle needs the holder to have been built from a
 * non-null view.
 */
class ItemHolder {

    private TextView titleTextView;

    ItemHolder(View v) {
        if (v != null) {
            titleTextView = (TextView) v.findViewById(R.id.item_mrp_text);
        }
    }

    void setTitle(int resid) {
        titleTextView.setText(resid);
    }
}
