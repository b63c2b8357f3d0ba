/*
 * Logs in with a seeded account, then calls each JavaScript interface registered on the main
 * screen's WebView directly, as the page would. It checks both what the app shows and what it
 * hands back to the page. What reaches the page is observed in two ways: URLs the WebView starts
 * loading, collected by a recording WebViewClient installed after login, and the last script
 * evaluated through the WebView's shadow. Screens the bridges start are brought up with App.next,
 * and their results are fed back by hand. The App rule starts and resets the server before each
 * test, and afterwards drains both worker pools and destroys the screens App started.
 */
package com.pingan.tradeplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.test.platform.app.InstrumentationRegistry;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.pingan.tradeplatform.document.func.CachePath;
import com.pingan.tradeplatform.document.viewer.ViewerActivity;
import com.pingan.tradeplatform.jshook.JavaScriptInput;
import com.pingan.tradeplatform.jshook.JsDocumentViewer;
import com.pingan.tradeplatform.jshook.base.JsFunc;
import com.pingan.tradeplatform.jshook.base.JsInterface;
import com.pingan.tradeplatform.slide.currencyadd.CurrencyAddListActivity;
import com.pingan.tradeplatform.slide.currencyfav.CurrencyListActivity;
import com.pingan.tradeplatform.utils.LogWrapper;
import com.pingan.tradeplatform.views.chart.CustomCandleStickChart;
import com.sa.isecurity.plugin.SAEditText;
import com.sa.isecurity.plugin.SAKbdActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * The page's native bridges on the main screen, played as the page calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgesTest {

    /**
     * Before each test the server is started and reset; after it, both thread pools must go idle
     * and every screen started through App is destroyed.
     */
    @Rule
    public final TestRule app = App.rule();

    /**
     * Set only by login(); tests that never log in leave main and web null.
     */
    private WebContentActivity main;
    private WebView web;
    /** Every URL the WebView was asked to load after login, in order. */
    private final List<String> loads = new ArrayList<>();

    /** Screens these tests open never pause the main screen, so its static flag is reset here. */
    private void login() {
        // Passing false skips choosing the simulated login type, so the type the launcher shows is
        // used.
        main = App.login("trader01", "abc123", false);
        web = App.webView(main);
        // Runs the success callbacks for the loaded index page while the app's own client is still
        // attached; once the next step replaces the client, those callbacks would reach only the
        // recorder.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // From here on, page callbacks go only to this recording client, not to the app's own.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The tests expect the javascript: URLs the app loads to arrive here, which is how
                // values written back to the page are seen.
                loads.add(url);
            }
        });
    }

    /**
     * Looks up the object the app bound under a page-facing name; the cast fails if that object
     * does not implement JsInterface.
     */
    private JsInterface bridge(String name) {
        return (JsInterface) shadowOf(web).getJavascriptInterface(name);
    }

    /**
     * Runs every task already posted to the main looper; dialogs, view changes and page writes
     * that bridges post there happen only after this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the latest dialog and returns what the page was asked to load. */
    private List<String> press(int button) {
        // Cleared first so the list holds only what this press causes; the same shared list is
        // returned, so it must be compared before the next press.
        loads.clear();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
        return loads;
    }

    /**
     * Searches only the newest dialog, so call it after the input call that opened that dialog.
     */
    private static <T extends View> T field(int id) {
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
    }

    /**
     * Expected writes in order: set the field by id, then call the callback with no arguments; for
     * example page("lot","7","onLot") yields two URLs, while a null callback yields only the
     * first.
     */
    private static List<String> page(String id, String value, String callback) {
        List<String> expected = new ArrayList<>();
        expected.add("javascript:Matrix.setValById('" + id + "','" + value + "')");
        if (callback != null) {
            expected.add("javascript:" + callback + "()");
        }
        return expected;
    }

    /**
     * Base64-decodes a value the app returned and reads it as UTF-8; the tests only check that the
     * result ends with a colon and the typed text.
     */
    private static String plain(String value) {
        return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }

    @Test
    public void inputDialogsWriteTheValueBackThenCallThePage() {
        login();
        JavaScriptInput input = (JavaScriptInput) shadowOf(web).getJavascriptInterface("Input");
        input.inputAmount("amount", "5", "2", "onAmount", "Amount");
        ((EditText) field(R.id.amountVal)).setText("0012.3456");
        // 0012.3456 comes back as 12.34: the leading zeros are dropped and two decimals kept, then
        // onAmount is called.
        assertEquals(page("amount", "12.34", "onAmount"), press(AlertDialog.BUTTON_POSITIVE));
        input.inputAmount("amount", "5", "2", "onAmount", "Amount");
        // The neutral button writes back 5, the call's second argument, and calls no callback.
        assertEquals(page("amount", "5", null), press(AlertDialog.BUTTON_NEUTRAL));
        input.inputLot("lot", "1", "onLot", "Lot");
        ((EditText) field(R.id.lotVal)).setText("123456");
        // A six-digit lot of 123456 is written as 99999.
        assertEquals(page("lot", "99999", "onLot"), press(AlertDialog.BUTTON_POSITIVE));
        input.inputPrice("price", "1", "onPrice", "Price");
        ((EditText) field(R.id.priceVal)).setText("1.1234567");
        // Seven decimals are cut to five: 1.1234567 becomes 1.12345.
        assertEquals(page("price", "1.12345", "onPrice"), press(AlertDialog.BUTTON_POSITIVE));
        input.inputSpread("spread", "1", "onSpread", "Spread");
        ((EditText) field(R.id.spreadVal)).setText("x");
        // Text that is not a number is written as 0.
        assertEquals(page("spread", "0", "onSpread"), press(AlertDialog.BUTTON_POSITIVE));
        input.inputDate("date", "onDate", "Date");
        ((DatePicker) field(R.id.dateVal)).updateDate(2024, 0, 5);
        // DatePicker months count from 0, so month 0 reaches the page as 2024-01-05.
        assertEquals(page("date", "2024-01-05", "onDate"), press(AlertDialog.BUTTON_POSITIVE));
        input.inputTime("time", "onTime", "Time");
        ((TimePicker) field(R.id.timeVal)).setCurrentHour(9);
        ((TimePicker) field(R.id.timeVal)).setCurrentMinute(5);
        // Hour and minute are zero-padded to two digits and seconds are added as 00.
        assertEquals(page("time", "09:05:00", "onTime"), press(AlertDialog.BUTTON_POSITIVE));
        input.inputTime("time", "onTime", "Time");
        // Cancelling the time dialog writes an empty value and skips the callback.
        assertEquals(page("time", "", null), press(AlertDialog.BUTTON_NEUTRAL));
    }

    /** Releases a finger on a key of the secure keyboard (10 columns by 4 rows). */
    private static void tapKey(SAKbdActivity keyboard, int row, int column) {
        // The keyboard is drawn on a GLSurfaceView, so keys are hit by position; the size comes
        // from its layout params, not from a measured size.
        View view = find(keyboard.getWindow().getDecorView(), GLSurfaceView.class);
        int width = view.getLayoutParams().width, height = view.getLayoutParams().height;
        // Aims at the centre of a cell: with a 480-wide view, column 9 gives x = 480 × 9.5 / 10 =
        // 456.
        float x = width * (column + 0.5f) / 10, y = height * (row + 0.5f) / 4;
        long now = SystemClock.uptimeMillis();
        // No ACTION_DOWN is sent before this event; the key is expected to fire on the up event
        // alone.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A finger's down and up at a point of the screen's window. */
    private static void tap(Activity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            // Both events share one time and point and go to the decor view, so the window's own
            // touch handling sees the tap.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        idle();
    }

    /**
     * Depth-first search in child order that returns the first match, checking the view itself
     * before its children; it returns null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the finished screen's result back to the main screen. */
    private void returnResult(Activity from) {
        // receiveResult matches the finished screen's starting intent to the request the main
        // screen made, then delivers that screen's result code and data to the main screen.
        shadowOf(main).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    @Test
    public void passwordIsTypedOnTheSecureKeyboardAndReachesThePage() {
        login();
        JavaScriptInput input = (JavaScriptInput) shadowOf(web).getJavascriptInterface("Input");
        input.inputPassword("pwd", "onPwd", "Password");
        // A password request opens InputEncryptActivity, which in turn opens the secure keyboard.
        InputEncryptActivity encrypt = App.next(main);
        SAKbdActivity keyboard = App.next(encrypt);
        // Rows and columns count from 0; the decoded value later ends in a1, so (1,0) typed a and
        // (0,0) typed 1.
        tapKey(keyboard, 1, 0);
        tapKey(keyboard, 0, 0);
        assertEquals("**", ((TextView) find(keyboard.getWindow().getDecorView(), EditText.class)).getText().toString());
        // The bottom-right key finishes both the keyboard and the screen that opened it.
        tapKey(keyboard, 3, 9);
        assertTrue(keyboard.isFinishing() && encrypt.isFinishing());
        loads.clear();
        returnResult(encrypt);
        assertEquals(2, loads.size());
        // Strips the setValById wrapper so only the encoded value remains.
        String value = loads.get(0).replaceAll("^javascript:Matrix.setValById\\('pwd','(.*)'\\)$", "$1");
        assertTrue(plain(value).endsWith(":a1"));
        assertEquals("javascript:onPwd()", loads.get(1));

        // A second request is cancelled on the encrypt screen; it must finish that screen without
        // writing anything to the page.
        input.inputPassword("pwd", "onPwd", "Password");
        InputEncryptActivity cancelled = App.next(main);
        cancelled.findViewById(R.id.bt_cancel).performClick();
        loads.clear();
        returnResult(cancelled);
        assertTrue(cancelled.isFinishing() && loads.isEmpty());
    }

    @Test
    public void keyboardTurnedToLandscapeClosesOnATapAboveIt() {
        login();
        ((JavaScriptInput) shadowOf(web).getJavascriptInterface("Input")).inputPassword("pwd", "onPwd", "Password");
        SAKbdActivity keyboard = App.next(App.next(main));
        // Only the qualifiers change here, so the keyboard is told about the new configuration by
        // a direct call.
        RuntimeEnvironment.setQualifiers("+land");
        keyboard.onConfigurationChanged(keyboard.getResources().getConfiguration());
        // A tap near the left edge at 30% of the display height falls above the landscape
        // keyboard.
        tap(keyboard, 10, keyboard.getWindowManager().getDefaultDisplay().getHeight() * 0.3f);
        assertTrue(keyboard.isFinishing());
    }

    /** Calls a bridge as the page does: from a thread of its own, while the main looper runs. */
    private static <T> T fromPage(Callable<T> call) throws Exception {
        // The bridge runs on a new thread, as page calls do, while until keeps idling the main
        // looper; work the bridge posts to the screen can then run, and a bridge that waits on the
        // main thread can finish.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        App.until(task::isDone);
        // get rethrows any exception from the bridge, wrapped in an ExecutionException.
        return task.get();
    }

    @Test
    public void bridgesCalledFromThePageThreadWorkOnTheScreen() throws Exception {
        login();
        JavaScriptInput input = (JavaScriptInput) shadowOf(web).getJavascriptInterface("Input");
        // Executors.callable adapts the void call; the dialog it posts is already showing once
        // fromPage returns.
        fromPage(Executors.callable(() -> input.inputLot("lot", "1", "onLot", "Lot")));
        ((EditText) field(R.id.lotVal)).setText("7");
        assertEquals(page("lot", "7", "onLot"), press(AlertDialog.BUTTON_POSITIVE));
        // A field the page creates and at once removes again.
        JsInterface textField = bridge("TextField");
        // Creation answers JSON whose msg is the new field's tag; that tag goes straight to
        // removal on the same page thread, and removal answers an empty string.
        assertEquals("", fromPage(() -> textField.execute("textViewRemoveFromSuperView", new JSONObject(
                textField.execute("createSecretTextField", "{\"w\":100,\"l\":10,\"t\":35,\"h\":50}")).getString("msg"))));
    }

    @Test
    public void secretTextFieldIsLaidOverThePageAndRemoved() throws Exception {
        login();
        JsInterface textField = bridge("TextField");
        JSONObject answer = new JSONObject(textField.execute("createSecretTextField", "{\"w\":100,\"l\":10,\"t\":35,\"h\":50}"));
        // A code of "0" marks success, and msg carries the tag that names the field in later
        // calls.
        assertEquals("0", answer.getString("code"));
        String tag = answer.getString("msg");
        // A second field at another top shows that each tag reaches its own field.
        String second = new JSONObject(textField.execute("createSecretTextField", "{\"w\":100,\"l\":10,\"t\":95,\"h\":50}")).getString("msg");
        // Fields are added through the main looper, so the looper runs before they are looked up.
        idle();
        // The fields are added beside the WebView, in its parent FrameLayout.
        FrameLayout container = (FrameLayout) web.getParent();
        SAEditText field = container.findViewWithTag(tag);
        float density = main.getResources().getDisplayMetrics().density;
        // The top value is scaled by screen density: 35 at density 1.5 gives a top margin of 52.
        assertEquals((int) (35 * density), ((FrameLayout.LayoutParams) field.getLayoutParams()).topMargin);
        field.setText("abc123");
        ((SAEditText) container.findViewWithTag(second)).setText("abc999");
        // getValue returns Base64 text whose decoded form ends with a colon and the field's own
        // text.
        assertTrue(plain(textField.execute("getValue", tag)).endsWith(":abc123"));
        assertTrue(plain(textField.execute("getValue", second)).endsWith(":abc999"));
        assertEquals("", textField.execute("textViewRemoveFromSuperView", tag));
        idle();
        assertNull(container.findViewWithTag(tag));
        assertEquals("", textField.execute("textViewRemoveFromSuperView", second));
        idle();
        assertNull(container.findViewWithTag(second));
    }

    @Test
    public void screenOrientationAndNativeAlert() {
        login();
        JsInterface screen = bridge("Screen");
        // Each name maps to a requested orientation; unspecified maps to SCREEN_ORIENTATION_USER.
        assertEquals("", screen.execute("setScreenOrientation", "landscape"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertEquals("", screen.execute("setScreenOrientation", "portrait"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertEquals("", screen.execute("setScreenOrientation", "unspecified"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, main.getRequestedOrientation());
        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The changed configuration is passed straight in; the screen reports it to the page's
        // JSBridge only after the looper runs.
        main.onConfigurationChanged(landscape);
        idle();
        assertEquals("window.JSBridge._screenOrientationDidChange('landscape')", shadowOf(web).getLastEvaluatedJavascript());

        // The argument is a JSON array of title then message; the dialog appears only after the
        // looper runs.
        assertEquals("", bridge("Dialog").execute("nativeAlertDialog", "[\"Notice\",\"Market closed\"]"));
        idle();
        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Notice", alert.getTitle().toString());
        assertEquals("Market closed", alert.getMessage().toString());
    }

    @Test
    public void candleChartShowsTheBarsServedForThePairThenIsHiddenAndRemoved() {
        login();
        JsInterface chart = bridge("Chart");
        // rates and rect surround a pair code to form the bridge's argument: a JSON array holding
        // a data URL and a rectangle.
        String rates = "[\"http://broker.example/info/clientJson/getJSONRateRange.shtml?type=1&limit=12&code=";
        String rect = "\",{\"left\":10.7,\"top\":20,\"right\":310.9,\"bottom\":220}]";
        assertEquals("", chart.execute("candleChart", rates + "USDCNY" + rect));
        ViewGroup container = main.findViewById(R.id.wb_container);
        App.until(() -> container.findViewWithTag("CSChart") != null);
        CustomCandleStickChart candles = container.findViewWithTag("CSChart");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) candles.getLayoutParams();
        // The fractional edges end as whole pixels: 300 wide, 200 high, left 10, top 20.
        assertEquals("300x200+10+20", params.width + "x" + params.height + "+" + params.leftMargin + "+" + params.topMargin);
        // limit=12 in the URL yields 12 bars.
        assertEquals(12, candles.getCandleData().getXValCount());
        assertEquals("7.004/6.9845", firstCandle(candles));
        // A new pair reloads the same chart in place; the data is fetched on a worker thread, so
        // until waits for the new first candle.
        chart.execute("candleChart", rates + "EURUSD" + rect);
        App.until(() -> "1.1186/1.1215".equals(firstCandle(candles)));
        chart.execute("hide");
        idle();
        assertEquals(View.GONE, candles.getVisibility());
        chart.execute("remove");
        idle();
        assertNull(container.findViewWithTag("CSChart"));
        // The server answers this URL with 404; the reason phrase is shown as a toast and no chart
        // is added.
        assertEquals("", chart.execute("candleChart", "[\"http://broker.example/info/none" + rect));
        App.until(() -> "Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(container.findViewWithTag("CSChart"));

        // TestActivity puts up a chart of its own; its bar count and width come from that screen,
        // not from the bridge.
        TestActivity test = App.start(new Intent(main, TestActivity.class));
        App.until(() -> test.findViewById(R.id.wb_container).findViewWithTag("CSChart") != null);
        CustomCandleStickChart shown = test.findViewById(R.id.wb_container).findViewWithTag("CSChart");
        assertEquals(684, shown.getCandleData().getXValCount());
        assertEquals("12.1186/12.1134", firstCandle(shown));
        assertEquals(880, shown.getLayoutParams().width);
    }

    @Test
    public void chartWorkQueuedBeforeTheChartOrAfterItsScreenDoesNotCrash() {
        // The screen is only created, never resumed, so the chart work queued by the landscape
        // change runs on a screen that is not shown.
        ActivityController<TestActivity> test = Robolectric.buildActivity(TestActivity.class).create();
        Configuration landscape = new Configuration(test.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        test.get().onConfigurationChanged(landscape);
        // Moves the main clock 500 ms ahead so that delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        App.until(() -> test.get().findViewById(R.id.wb_container).findViewWithTag("CSChart") != null);
        // Destroyed while chart fetches may still be pending; the test passes as long as nothing
        // throws.
        test.destroy();

        login();
        bridge("Chart").execute("hide");
        bridge("Chart").execute("remove");
        // Destroys the main screen outside its controller; App.close then skips it, because
        // isDestroyed already reports true.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        idle();
    }

    /** The open and close of the chart's first candle, read from the chart library's data set. */
    @SuppressWarnings("unchecked")
    private static String firstCandle(CustomCandleStickChart chart) {
        try {
            // Reads the library's private fields mDataSet and mYVals through reflection; the first
            // entry's open and close are joined with a slash, such as 7.004/6.9845.
            Field set = CandleData.class.getDeclaredField("mDataSet");
            Field values = CandleDataSet.class.getDeclaredField("mYVals");
            set.setAccessible(true);
            values.setAccessible(true);
            CandleEntry first = ((List<CandleEntry>) values.get(set.get(chart.getCandleData()))).get(0);
            return first.getOpen() + "/" + first.getClose();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv);
        // Measures and lays out the list at 480×800 so its rows exist as children; call again
        // after each data change to refresh them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // has not scrolled.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static void drag(View list, int action, float y) {
        // A bare DragEvent at x 10 and the given y, with no clip data or local state.
        list.dispatchDragEvent(DragEvent.obtain(action, 10f, y, 0f, 0f, 0, null, null, null, null, null, false));
    }

    @Test
    public void favouritesAreSortedEditedAndSentBackToThePage() throws Exception {
        login();
        // The argument holds the favourites, the full list and the callback name.
        assertEquals("", bridge("Drag").execute("sort",
                "[{\"interest\":[\"USD\",\"EUR\",\"GBP\"],\"all\":[\"USD\",\"EUR\",\"GBP\",\"JPY\",\"AUD\"]},\"onSort\"]"));
        CurrencyListActivity favourites = App.next(main);
        RecyclerView list = rows(favourites);
        int fav = R.id.tv_text_item_currency_fav;

        long now = SystemClock.uptimeMillis();
        // A down on the third row's indicator picks up GBP; the drag that follows drops it just
        // below the top of the first row.
        list.getChildAt(2).findViewById(R.id.iv_indicator_item_currency_fav)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        drag(list, DragEvent.ACTION_DRAG_STARTED, 0);
        drag(list, DragEvent.ACTION_DRAG_LOCATION, list.getChildAt(0).getTop() + 1);
        drag(list, DragEvent.ACTION_DROP, 0);
        // Laid out again so the children show the new order, with GBP moved from position 2 to 0.
        rows(favourites);
        assertEquals("GBP", text(list, 0, fav));

        // The order is now GBP, USD, EUR; clicking the second row checks USD.
        list.getChildAt(1).performClick();
        idle();
        rows(favourites);
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_select_item_currency_fav)).isChecked());
        assertNotNull(shadowOf(favourites).getOptionsMenu().findItem(16));
        // With USD checked, this menu item removes it, leaving GBP then EUR.
        shadowOf(favourites).clickMenuItem(16);
        rows(favourites);
        assertEquals("GBP,EUR", text(list, 0, fav) + "," + text(list, 1, fav));

        favourites.findViewById(R.id.bt_currenty_fav).performClick();
        CurrencyAddListActivity add = App.next(favourites);
        ((EditText) add.findViewById(R.id.et_currency_add)).setText("jP");
        // The search applies only once the main clock moves on; 300 ms is enough here.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        RecyclerView found = rows(add);
        assertEquals(1, found.getChildCount());
        Spanned jpy = (Spanned) ((TextView) found.getChildAt(0).findViewById(R.id.tv_text_item_currency_add)).getText();
        ForegroundColorSpan[] marks = jpy.getSpans(0, jpy.length(), ForegroundColorSpan.class);
        assertEquals("0-2", jpy.getSpanStart(marks[0]) + "-" + jpy.getSpanEnd(marks[0]));
        found.getChildAt(0).findViewById(R.id.iv_select_item_currency_add).performClick();
        found.getChildAt(0).performClick();
        // Fed back by hand; favourites finishes and passes onSort the new list, GBP, EUR plus JPY,
        // with the added code as detail.
        shadowOf(favourites).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
        assertTrue(favourites.isFinishing());
        assertEquals("onSort({\"interest\":[\"GBP\",\"EUR\",\"JPY\"],\"detail\":\"JPY\"})",
                shadowOf(web).getLastEvaluatedJavascript());
    }

    private static void openPdf(WebContentActivity main, String url) {
        // With checkActivities on, startActivity throws unless the target activity is declared in
        // the manifest.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((JsDocumentViewer) shadowOf(App.webView(main)).getJavascriptInterface("LocalDocument")).displayPdf(url);
    }

    @Test
    public void pdfIsDownloadedIntoTheCacheAndShown() {
        login();
        String url = "http://broker.example/files/sample.pdf";
        openPdf(main, url);
        ViewerActivity viewer = App.next(main);
        App.until(() -> !viewer.findViewById(R.id.ll_loading).isShown());
        assertEquals(main.getString(R.string.loading_file, "0K"), ((TextView) viewer.findViewById(R.id.tv_loading)).getText().toString());
        // The cache file is named from the URL's hashCode, so the same URL always maps to the same
        // file.
        assertTrue(new File(CachePath.documentPath() + url.hashCode() + ".pdf").length() > 0);
        assertTrue(!viewer.isFinishing());
    }

    @Test
    public void localServerServesAssetsUnderTheInnerPrefix() throws Exception {
        login();
        // While the user is logged in, assets are served over HTTP on port 60080, under the
        // /pingan/ prefix.
        HttpURLConnection asset = (HttpURLConnection) new URL("http://127.0.0.1:60080/pingan/index.html").openConnection();
        assertEquals(200, asset.getResponseCode());
        byte[] expected;
        try (InputStream in = main.getAssets().open("index.html")) {
            expected = in.readAllBytes();
        }
        try (InputStream in = asset.getInputStream()) {
            assertEquals(new String(expected, StandardCharsets.UTF_8), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:60080/index.html").openConnection();
        // Without the prefix, the same file answers 404.
        assertEquals(404, other.getResponseCode());
    }

    @Test
    public void scriptFilesKeepTheirLines() {
        String script = "var a = 1; // one\nvar b = 2;";
        // The newline must survive; without it, the // one comment would swallow the second
        // statement.
        assertEquals(script, JsFunc.jsTextFromInputStream(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8))).toString());
    }

    @Test
    public void logScreenShowsRecentLinesNewestFirst() {
        // Both lines are logged before the log screen opens; the screen fills its text later, so
        // until waits for it.
        LogWrapper.w("older line");
        LogWrapper.w("newer line");
        LogViewActivity logs = Robolectric.buildActivity(LogViewActivity.class).setup().get();
        TextView text = logs.findViewById(R.id.logging);
        App.until(() -> text.getText().toString().contains("older line"));
        String shown = text.getText().toString();
        assertTrue(shown.indexOf("newer line") < shown.indexOf("older line"));
    }

    @Test
    public void badRequestsUnknownActionsAndFailedDownloads() throws Exception {
        login();
        // {w: is not valid JSON, so code -1 comes back instead of a tag.
        assertEquals("-1", new JSONObject(bridge("TextField").execute("createSecretTextField", "{w:")).getString("code"));
        // Each malformed call answers a non-empty string instead of throwing, and none of them
        // starts a screen.
        assertTrue(!bridge("Chart").execute("candleChart", "[\"u\"]").isEmpty());
        assertTrue(!bridge("Dialog").execute("nativeAlertDialog", "[\"only title\"]").isEmpty());
        assertTrue(!bridge("Drag").execute("sort", "{").isEmpty());
        assertTrue(!bridge("Screen").execute("setScreenOrientation", "sideways").isEmpty());
        assertTrue(!bridge("Screen").execute("rotate", "portrait").isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The server answers 404 for missing and 500 for error/broken; each closes the viewer and
        // toasts the reason phrase.
        openPdf(main, "http://broker.example/files/missing.pdf");
        ViewerActivity missing = App.next(main);
        App.until(missing::isFinishing);
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
        openPdf(main, "http://broker.example/error/broken.pdf");
        ViewerActivity broken = App.next(main);
        App.until(broken::isFinishing);
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        // A file stands where the cache folder goes: one failure, with its own reason.
        File documents = new File(CachePath.documentPath());
        documents.getParentFile().mkdirs();
        assertTrue(documents.createNewFile());
        openPdf(main, "http://broker.example/files/sample.pdf");
        ViewerActivity unsaved = App.next(main);
        App.until(unsaved::isFinishing);
        // The toast arrives after the viewer has finished, so the test waits briefly and then runs
        // the looper before reading it.
        Thread.sleep(200);
        idle();
        assertEquals("写入失败.", ShadowToast.getTextOfLatestToast());
        // Deleted so that later downloads in the same run can create the cache folder.
        assertTrue(documents.delete());

        // Closed while the download runs: its callbacks arrive after the screen is gone.
        openPdf(main, "http://broker.example/files/sample.pdf?closed");
        // The ?closed query gives a distinct URL and cache file; the screen is built without
        // App.start, so App.close never touches it, and the sleep and idle let late callbacks
        // reach the destroyed screen without throwing.
        ActivityController<ViewerActivity> closed = Robolectric.buildActivity(ViewerActivity.class,
                shadowOf(main).getNextStartedActivity()).create();
        closed.destroy();
        Thread.sleep(500);
        idle();
    }
}
