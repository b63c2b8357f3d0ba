/*
 * Hosts the app's bundled HTML page in a WebView and connects native features to it. On resume,
 * while the page is not yet loaded, a pool thread calls HttpClientHelper.forwardSign(). On
 * success, setupWebViewPage registers the JavaScript bridges and loads the page once. On failure,
 * a quit dialog that cannot be cancelled is shown. The chart bridge is given this activity as its
 * JsCandleChartDelegate, and the three chart methods overlay a native chart on the container. The
 * static isInnerJump flag, set before internal screens are launched, tells onPause not to reset
 * the page's route.
 */
package com.pingan.tradeplatform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.github.mikephil.charting.data.CandleData;
import com.pingan.tradeplatform.constants.MemConstants;
import com.pingan.tradeplatform.jshook.JavaScriptComm;
import com.pingan.tradeplatform.jshook.JavaScriptHook;
import com.pingan.tradeplatform.jshook.JavaScriptInput;
import com.pingan.tradeplatform.jshook.JavaScriptLocalStore;
import com.pingan.tradeplatform.jshook.JsDialogImpl;
import com.pingan.tradeplatform.jshook.JsDocumentViewer;
import com.pingan.tradeplatform.jshook.JsDragImpl;
import com.pingan.tradeplatform.jshook.JsScreenImpl;
import com.pingan.tradeplatform.jshook.base.JsInterface;
import com.pingan.tradeplatform.jshook.chart.JsCandleChartDelegate;
import com.pingan.tradeplatform.jshook.chart.JsCandleChartImpl;
import com.pingan.tradeplatform.jshook.textfield.JsTextFieldImpl;
import com.pingan.tradeplatform.nanosrv.NanoSrvHelper;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.mrpassword.MRPasswordListActivity;
import com.pingan.tradeplatform.utils.HttpClientHelper;
import com.pingan.tradeplatform.utils.LogWrapper;
import com.pingan.tradeplatform.utils.Utils;
import com.pingan.tradeplatform.views.chart.CustomCandleStickChart;

import java.util.concurrent.atomic.AtomicBoolean;

public class WebContentActivity extends AbstractWebViewActivity implements JsCandleChartDelegate {

    /**
     * Only the first setupWebViewPage run sets this to true. compareAndSet makes bridge
     * registration and the page load happen once, even if several background checks finish.
     * onResume reads it to skip the check once the page is loaded.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    private JsInterface mCandleStickChartJsInterface;
    private FrameLayout mContainerView;

    /**
     * Static, so every instance shares it. It is true from startInputEncryptActivity or
     * startModifyPassword until the next onPause, which then leaves the page's route alone and
     * clears it. onActivityResult also clears it.
     */
    public static boolean isInnerJump = false;

    private JsScreenImpl mJsScreenInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // screenLayout & SCREENLAYOUT_SIZE_MASK gives the size class (small 1, normal 2, large 3,
        // xlarge 4). The >= LARGE test matches large and xlarge, which get an unspecified
        // orientation so the device may rotate. Smaller screens keep whatever orientation was
        // requested before.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // The chart methods add, hide and remove their view inside this container, so they depend
        // on this lookup having found it.
        mContainerView = (FrameLayout) findViewById(R.id.wb_container);
    }

    private void setupWebViewPage() {
        // This runs on every call, before the once-only guard, so a second call still reaches
        // startHttpSrv.
        NanoSrvHelper.startHttpSrv(this);
        // 只加载一次
        if (loaded.compareAndSet(false, true)) {
            WebView webView = (WebView) findViewById(R.id.webView);
            JavaScriptComm.getInstance().setWebView(webView);
            JavaScriptInput.getInstance().setWebView(webView);
            // Bridge names are the global JavaScript object names the page uses. The first three
            // are fixed strings; the rest come from each bridge's obj().
            webView.addJavascriptInterface(JavaScriptHook.getInstance(), "hook");
            webView.addJavascriptInterface(JavaScriptComm.getInstance(), "Comm");
            webView.addJavascriptInterface(JavaScriptInput.getInstance(), "Input");
            JavaScriptLocalStore.inject(webView);
            JsDocumentViewer.inject(webView);

            // js bridge for CandleStickChart
            mCandleStickChartJsInterface = new JsCandleChartImpl(this);
            webView.addJavascriptInterface(mCandleStickChartJsInterface, mCandleStickChartJsInterface.obj());

            // js bridge for sort (drag)
            JsInterface sortInterface = new JsDragImpl(webView);
            webView.addJavascriptInterface(sortInterface, sortInterface.obj());

            // js bridge for textfield
            JsInterface textFieldInterface = new JsTextFieldImpl(webView);
            webView.addJavascriptInterface(textFieldInterface, textFieldInterface.obj());

            // js bridge for screen orientation
            mJsScreenInterface = new JsScreenImpl(webView);
            webView.addJavascriptInterface(mJsScreenInterface, mJsScreenInterface.obj());

            // js bridge for native dialogs
            JsInterface dialogInterface = new JsDialogImpl(webView);
            webView.addJavascriptInterface(dialogInterface, dialogInterface.obj());

            // The page is loaded after every addJavascriptInterface call because a WebView only
            // exposes added interfaces to pages loaded afterwards.
            webView.loadUrl("file:///android_asset/index.html");
        }
    }

    @Override
    public void onBackPressed() {
        WebView webView = (WebView) findViewById(R.id.webView);
        // super is not called, so a back press never finishes the activity here; the page's
        // Matrix.onBackPressed decides what happens.
        webView.loadUrl("javascript:Matrix.onBackPressed()");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        MenuItem logoutItem = menu.add(R.string.menu_quit);
        logoutItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Utils.alertQuit(WebContentActivity.this, R.string.logout_question, R.string.logout_question_desc);
                return true;
            }
        });
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MemConstants.getInstance().setPauseTime(System.currentTimeMillis());
        // This only runs before the page is loaded. loaded stays false until the UI-thread
        // runnable reaches setupWebViewPage, so resumes in that window can submit extra checks,
        // but the compareAndSet there lets only one of them set up the page.
        if (!loaded.get()) {
            MemConstants.getInstance().getThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    Runnable runUI;
                    // forwardSign runs on the pool thread. Its outcome is passed back through
                    // runOnUiThread because the WebView and dialogs must be touched on the UI
                    // thread.
                    if (HttpClientHelper.forwardSign()) {
                        runUI = new Runnable() {
                            public void run() {
                                setupWebViewPage();
                            }
                        };
                    } else {
                        runUI = new Runnable() {
                            @Override
                            public void run() {
                                // The activity may have finished while the check ran; in that case
                                // no dialog is shown.
                                if (!ActivityHandler.isActivityFinished(WebContentActivity.this)) {
                                    Utils.alertQuitCannotCancel(WebContentActivity.this, R.string.logout_question,
                                            R.string.logout_question_desc);
                                }
                            }
                        };
                    }
                    runOnUiThread(runUI);
                }
            });
            // This is called right after the task is submitted, without waiting for the check to
            // finish.
            MemConstants.getInstance().enableConn();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // This is null until setupWebViewPage creates it, so rotations before the page loads are
        // not forwarded. The raw Configuration.orientation int is passed, for example
        // ORIENTATION_LANDSCAPE (2).
        if (mJsScreenInterface != null) {
            mJsScreenInterface.callbackScreenDidChangeOrientation(orientation);
        }
    }

    @Override
    protected void onPause() {
        // An internal screen is opening: the flag is cleared so the next pause is treated
        // normally, and the page stays where it is.
        if (isInnerJump) {
            isInnerJump = false;
            super.onPause();
        } else {
            WebView webView = (WebView) findViewById(R.id.webView);
            try {
                // Otherwise the page's router is sent to its 'main' section. Any exception from
                // loadUrl is only logged, so the pause time is still stored and super.onPause
                // still runs.
                webView.loadUrl("javascript:Lungo.Router.section('main')");
            } catch (Exception e) {
                LogWrapper.w(e.getMessage(), e);
            }
            MemConstants.getInstance().setPauseTime(System.currentTimeMillis());
            super.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mCandleStickChartJsInterface != null) {
            // Lets the chart bridge release its resources before the activity goes away.
            mCandleStickChartJsInterface.clean();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only results for InputEncryptActivity's request code are forwarded. Any extra may be
            // null and is passed on as is.
            if (requestCode == InputEncryptActivity.REQUEST_CODE) {
                if (data != null) {
                    // Cleared here too, so the flag does not carry over into a later pause.
                    isInnerJump = false;
                    final String password = data.getStringExtra(InputEncryptActivity.KEY_PASSWORD);
                    final String callback = data.getStringExtra(InputEncryptActivity.KEY_CALLBACK);
                    final String id = data.getStringExtra(InputEncryptActivity.KEY_ID);

                    // Passes the three extras to the page through the Input bridge, which was
                    // given the WebView in setupWebViewPage.
                    JavaScriptInput.getInstance().sendToWebPage(password, id, callback);
                }
            }
        }
    }

    /**
     * This tag finds the single chart view inside mContainerView; all three chart methods look the
     * view up by it.
     */
    private static final String CSChartTag = "CSChart";

    @Override
    public void updateCandleChart(CandleData data, RectF rect) {
        // The chart is created on first use and reused on later calls.
        CustomCandleStickChart csChart = (CustomCandleStickChart) mContainerView.findViewWithTag(CSChartTag);
        if (csChart == null) {
            csChart = new CustomCandleStickChart(this);
            csChart.setTag(CSChartTag);
            mContainerView.addView(csChart);
        }
        if (csChart.getVisibility() != View.VISIBLE) {
            csChart.setVisibility(View.VISIBLE);
        }
        // Rect coordinates are truncated to int pixels. For example, left 10.7, top 20.2, right
        // 310.9, bottom 220.5 gives width (int)300.2 = 300, height (int)200.3 = 200, leftMargin 10
        // and topMargin 20.
        int width = (int) (rect.right - rect.left), height = (int) (rect.bottom - rect.top);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = (int) rect.left;
        layoutParams.topMargin = (int) rect.top;
        csChart.setLayoutParams(layoutParams);
        csChart.setData(data);
        csChart.invalidate();
    }

    @Override
    public void hideCandleChart() {
        View csChart = mContainerView.findViewWithTag(CSChartTag);
        if (csChart != null && csChart.getVisibility() != View.GONE) {
            // GONE keeps the view attached, so the next updateCandleChart reuses it and makes it
            // visible again.
            csChart.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeCandleChart() {
        View csChart = mContainerView.findViewWithTag(CSChartTag);
        if (csChart != null) {
            // The view is detached, so the next updateCandleChart builds a new chart.
            mContainerView.removeView(csChart);
        }
    }

    public void startInputEncryptActivity(String id, String callback) {
        // Set before launching so the onPause that follows skips the route reset.
        isInnerJump = true;
        InputEncryptActivity.launch(this, id, callback);
    }

    public void startModifyPassword() {
        // Set for the same reason as in startInputEncryptActivity.
        isInnerJump = true;
        Navigator.from(this).to(MRPasswordListActivity.class).translationInAnim();
    }
}
