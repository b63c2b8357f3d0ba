/*
 * Activity whose onCreate only calls the superclass, so it sets no content view and its three
 * fields stay null.
 */
package com.pingan.tradeplatform;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class SpinnerActivity extends Activity {
    private Spinner spinner;
    private ArrayAdapter adapter;
    private TextView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
