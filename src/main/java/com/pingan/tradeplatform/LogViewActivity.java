/*
 * Shows log text from LogWrapper in a TextView. The text is built on the shared thread pool from
 * MemConstants, and then runOnUiThread posts it back to the main thread.
 */
package com.pingan.tradeplatform;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pingan.tradeplatform.constants.MemConstants;
import com.pingan.tradeplatform.utils.LogWrapper;

/**
 * 后门<br>
 * 显示日志界面
 */
public class LogViewActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);

        final TextView logging = (TextView) findViewById(R.id.logging);

        MemConstants.getInstance().getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // logToText runs on a pool thread, and only its result is handed back to the main
                // thread.
                final String str = LogWrapper.logToText();

                LogViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // TextView updates must happen on the UI thread, so this runs through
                        // runOnUiThread.
                        logging.setText(str);
                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }


}
