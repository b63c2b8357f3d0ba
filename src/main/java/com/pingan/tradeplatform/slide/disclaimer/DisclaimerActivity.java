/*
 * Shows a disclaimer page in a WebView and lets the user decline or accept it. Declining goes
 * back, and accepting opens the registration screen with a slide-in animation and closes this
 * page.
 */
package com.pingan.tradeplatform.slide.disclaimer;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.base.BaseBackActionBarActivity;
import com.pingan.tradeplatform.slide.registe.RegisteActivity;

/**
 * 免责声明界面
 */
public class DisclaimerActivity extends BaseBackActionBarActivity implements View.OnClickListener {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView mWebView = (WebView) findViewById(R.id.wv_disclaimer);
        mWebView.loadUrl("http://203.0.113.10:9080/forward/update/免责声明-V2.docx");
    }

    @Override
    protected int getLayoutResid() {
        return R.layout.activity_disclaimer;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Calling finish after navigating removes the
        // disclaimer from the back stack, so pressing back from registration skips it.
        switch (v.getId()) {
            case R.id.bt_disclaimer_disagree:
                onBackPressed();
                break;
            case R.id.bt_disclaimer_agree:
                Navigator.from(this).to(RegisteActivity.class).translationInAnim();
                finish();
                break;
        }
    }
}
