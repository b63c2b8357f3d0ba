/*
 * Tests the main page's JavaScript bridges and the HTTP library beneath them. Each page test logs
 * in through login(), keeps the WebContentActivity in the main field and takes the Comm bridge.
 * Asynchronous bridge calls answer by loading a javascript: URL into the WebView. await() polls
 * for that URL by callback name and cuts out its argument. Synchronous calls, such as ajax with
 * its async flag false, return their answer directly. The last two tests call HttpOperation
 * directly and use Seen recorders to check the progress, download, stream and failure callbacks.
 */
package com.pingan.tradeplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pingan.tradeplatform.jshook.JavaScriptComm;
import com.pingan.tradeplatform.jshook.JavaScriptHook;
import com.pingan.tradeplatform.jshook.JavaScriptLocalStore;
import com.pingan.tradeplatform.slide.login.LoginActivity;
import com.pingan.tradeplatform.slide.mrpassword.MRPasswordListActivity;
import com.pingan.tradeplatform.slide.resettapassword.ResetTransactionPasswordActivity;
import com.squareup.okhttp.Request;
import com.talvivex.android.network.NetworkFunc;
import com.talvivex.android.network.delegate.HttpDownloadResultCallback;
import com.talvivex.android.network.delegate.HttpDownloadResultCallbackPost;
import com.talvivex.android.network.delegate.HttpObjectResultCallback;
import com.talvivex.android.network.delegate.HttpObjectResultCallbackPost;
import com.talvivex.android.network.delegate.HttpProgressCallback;
import com.talvivex.android.network.delegate.HttpProgressCallbackPost;
import com.talvivex.android.network.delegate.HttpStreamResultCallback;
import com.talvivex.android.network.delegate.HttpStreamResultCallbackPost;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallbackPost;
import com.talvivex.android.network.operation.HttpOperation;
import com.talvivex.android.network.operation.HttpParams;
import com.talvivex.android.network.task.HttpThreadPool;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import stub.StubServer;

/**
 * Plays the main page: calls its bridges as its scripts do and reads what the WebView was asked to load.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    @Rule
    public final TestRule app = App.rule();

    /**
     * The main page of the latest login(). bridge, lastUrl and nextStarted all read from it, so
     * login() must run first.
     */
    private WebContentActivity main;

    @Test
    public void tradeCallsAnswerWhatTheServerComputedOnBothPaths() throws Exception {
        JavaScriptComm comm = login("trader01", "abc123", false);
        // A deposit of 100.00 USD. The listing below must then show that balance and this record
        // as its first entry.
        comm.doMarginAccountIn("inOk", "inFail", "{\"currency\":\"USD\",\"amount\":\"100.00\"}");
        JSONObject record = new JSONObject(await("inOk")).getJSONObject("result");
        assertEquals("100.00", record.getString("amount"));
        comm.queryMarginAccountList("listOk", "listFail", "{\"currency\":\"USD\"}");
        JSONObject list = new JSONObject(await("listOk")).getJSONObject("result");
        // Compared as a double with zero tolerance, so the balance must be exactly 100.
        assertEquals(100, list.getDouble("balance"), 0);
        assertEquals(record.getString("id"), list.getJSONArray("datals").getJSONObject(0).getString("id"));
    }

    @Test
    public void errorsReachTheFailCallbackOrEndTheSession() throws Exception {
        JavaScriptComm comm = login("trader01", "abc123", false);
        // The withdrawal is refused, and the server's error key reaches the fail callback as a
        // quoted JSON string.
        comm.doMarginAccountOut("outOk", "outFail", "{\"amount\":\"5\"}");
        assertEquals("\"error.balance.insufficient\"", await("outFail"));
        // A negative amount is rejected the same way, through the fail callback.
        comm.doInquiryMarginTrade("inquiryOk", "inquiryFail", "{\"amount\":\"-1\"}");
        assertEquals("\"error.amount.invalid\"", await("inquiryFail"));
        // a request the server refuses with a plain-text reply
        comm.queryMarginAccountList("badOk", "badFail", "{currency");
        // Even a reply that is not JSON reaches the page, passed as a quoted string.
        assertEquals("\"Bad Request\"", await("badFail"));

        // With the session dropped, the next call must end it with a new alert titled
        // login_other_notification that cannot be cancelled.
        StubServer.get().dropSessions();
        // Kept so the wait ends only on an alert raised by the call below.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        comm.queryMarginHandleInfoList("goneOk", "goneFail", "{}");
        App.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.login_other_notification), shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // Once the session has ended, a further call must neither raise another dialog nor call
        // the page back. So both the dialog and the last URL have to stay unchanged.
        String last = lastUrl();
        comm.queryCurrencyList("droppedOk", "droppedFail", "{}");
        // A condition that already holds, used here and below as one settling step before the
        // checks.
        App.until(() -> true);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(last, lastUrl());
    }

    @Test
    public void unsetTradePasswordSendsTheUserToSetItFirst() throws Exception {
        JavaScriptComm comm = login("trader02", "abc234", false);
        // called as the page calls it: on a thread of its own
        Thread page = new Thread(() -> comm.doMarginAccountIn("inOk", "inFail", "{\"amount\":\"1\"}"));
        // Joined before the wait, so the bridge call has returned and anything it posted to the
        // main thread is pending.
        page.start();
        page.join();
        App.until(() -> true);
        assertEquals(main.getString(R.string.first_in_or_out_rest_trade_password), ShadowToast.getTextOfLatestToast());
        assertEquals(ResetTransactionPasswordActivity.class.getName(), nextStarted());
        // Reset so the next toast check cannot pass on the toast left by the first call.
        ShadowToast.reset();
        comm.doMarginAccountOut("outOk", "outFail", "{\"amount\":\"1\"}");
        App.until(() -> true);
        assertEquals(main.getString(R.string.first_in_or_out_rest_trade_password), ShadowToast.getTextOfLatestToast());
        assertEquals(ResetTransactionPasswordActivity.class.getName(), nextStarted());
        App.until(() -> true);
        // The last load is still the page itself, so neither call was answered through its success
        // or fail callback.
        assertEquals("file:///android_asset/index.html", lastUrl());
    }

    @Test
    public void ajaxAnswersAsyncSyncAndThroughPostAndGet() throws Exception {
        JavaScriptComm comm = login("trader01", "abc123", false);
        // The reqJson value is itself a JSON string, escaped inside the outer object.
        String request = "{\"reqJson\":\"{\\\"pair\\\":\\\"USDCNY\\\"}\"}";
        // With the async flag false and empty callback names, ajax returns the reply as a string,
        // with the new record under data.result.
        JSONObject done = new JSONObject(comm.ajax("/doExChange.action", "POST", request, "json", "", "", "false"));
        String id = done.getJSONObject("data").getJSONObject("result").getString("id");
        // In the async form the callback names come error first, then success. The list must
        // contain the record created above.
        comm.ajax("/queryExChangeList.action", "POST", request, "json", "ajaxError", "ajaxOk", "true");
        assertTrue(await("ajaxOk").contains("\"id\":\"" + id + "\""));
        comm.post("/queryExChangeList.action", request, "postDone", "json");
        assertTrue(await("postDone").contains("\"id\":\"" + id + "\""));
        // With the text data type the reply arrives as a JavaScript string literal. Wrapping it in
        // brackets lets JSONArray unquote it.
        comm.get("/queryExChangeList.action", "{\"reqJson\":\"{}\"}", "getDone", "text");
        String text = new JSONArray("[" + await("getDone") + "]").getString(0);
        assertTrue(text.contains("\"id\":\"" + id + "\""));
    }

    @Test
    public void failedCallsGiveTheirConnectionBack() {
        JavaScriptComm comm = login("trader01", "abc123", false);
        // Three rounds of a malformed reqJson, each of which must still get the error.android
        // reply. A failed call that kept its connection would stall a later round.
        for (int i = 0; i < 3; i++) {
            comm.post("/queryExChangeList.action", "{\"reqJson\":\"{pair\"}", "failed" + i, "json");
            assertEquals("{\"success\":false,\"message\":\"error.android\"}", await("failed" + i));
        }
    }

    @Test
    public void ratesAndNewsComeFromTheInfoAndNewsServers() throws Exception {
        JavaScriptComm comm = login("trader01", "abc123", false);
        // The call asks for three bars of the pair and must get exactly three back.
        comm.getJSONRateRange("USDCNY", 1, 3, "rates");
        assertEquals(3, new JSONObject(await("rates")).getJSONArray("bdata").length());
        // A time-bounded range that the stub answers with two bars. The second bar's datetime is
        // checked as epoch milliseconds.
        comm.getJSONRateRangeByTime("USDCNY", 1, 0, "20250101080000", "20250101090000", "byTime");
        JSONArray bars = new JSONObject(await("byTime")).getJSONArray("bdata");
        assertEquals(2, bars.length());
        assertEquals(1735693200000L, bars.getJSONObject(1).getLong("datetime"));
        comm.getChannelList("channels");
        assertEquals(2, new JSONObject(await("channels")).getJSONArray("data").length());
        // Unlike the calls above, news titles and economic data return their JSON directly instead
        // of through a callback.
        JSONObject titles = new JSONObject(comm.getNewsTitleData("{\"channelId\":\"2\",\"pageNo\":\"1\",\"pageSize\":\"1\"}"));
        assertEquals(2, titles.getInt("total"));
        // With a page size of 1, only one entry is returned while total still counts both.
        assertEquals("201", titles.getJSONArray("data").getJSONObject(0).getString("newsId"));
        JSONObject economic = new JSONObject(comm.getEconomicData("{\"country\":\"US\"}"));
        assertEquals(2, economic.getJSONArray("data").length());
    }

    @Test
    public void localStoreKeepsValuesAndTheSessionIsShown() throws Exception {
        JavaScriptComm comm = login("trader01", "abc123", false);
        ((JavaScriptLocalStore) bridge("LocalStore")).saveStringValue("note", "hello");
        // The worker and the ticket list describe the logged-in session as JSON strings.
        JavaScriptHook hook = (JavaScriptHook) bridge("hook");
        assertEquals("trader01", new JSONObject(hook.getWorker()).getString("userId"));
        assertEquals("forward", new JSONArray(hook.getTicketList()).getJSONObject(0).getString("appName"));
        assertFalse(comm.isVirtual());
        assertEquals("forward", comm.getAppContext());
        assertEquals("1.2", comm.getVersion());
        main.finish();
        // The value saved during the real session must still be there after a simulated login, so
        // the store outlives the session.
        comm = login("demo01", "abc345", true);
        assertEquals("hello", ((JavaScriptLocalStore) bridge("LocalStore")).fetchSavedStringValue("note"));
        assertTrue(comm.isVirtual());
        assertEquals("mnforward", comm.getAppContext());
    }

    @Test
    public void backPauseAndSessionControlsNavigate() {
        JavaScriptComm comm = login("trader01", "abc123", false);
        // Back is handed to the page script instead of closing the activity.
        main.onBackPressed();
        assertEquals("javascript:Matrix.onBackPressed()", lastUrl());
        // A one-element array, so the anonymous callback can count resumes.
        int[] resumed = new int[1];
        ((Application) main.getApplicationContext()).registerActivityLifecycleCallbacks(new Lifecycle() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumed[0]++;
            }
        });
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing while the main page stays in front routes the page to its main section. The zero
        // resume count shows the pause did not resume any activity.
        instrumentation.callActivityOnPause(main);
        assertEquals("javascript:Lungo.Router.section('main')", lastUrl());
        assertEquals(0, resumed[0]);
        instrumentation.callActivityOnResume(main);
        main.onBackPressed();
        // The password screen is opened from the page before the pause. The last URL stays the
        // earlier back call, so a pause caused by leaving for that screen does not route the page.
        comm.modifyPassword();
        assertEquals(MRPasswordListActivity.class.getName(), nextStarted());
        instrumentation.callActivityOnPause(main);
        assertEquals("javascript:Matrix.onBackPressed()", lastUrl());

        // alertQuit only asks. logout below is what leaves for LoadingActivity and then for the
        // login screen.
        comm.alertQuit();
        App.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && main.getString(R.string.logout_question).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        comm.logout();
        App.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity loading = App.next(main);
        assertEquals(LoadingActivity.class, loading.getClass());
        assertTrue(App.next(loading) instanceof LoginActivity);
    }

    @Test
    public void libraryReportsProgressOverTheWholeBodyAndSavesUnderABareName() {
        // One update URL serves all three calls, so their totals can be compared against a single
        // saved file.
        Request apk = new HttpParams().url("http://broker.example/update/mobile/app.apk").getOkRequest();
        Seen text = new Seen(), object = new Seen(), saved = new Seen();
        HttpOperation http = NetworkFunc.getHttpOperation();
        http.fetchText(apk, new HttpTextResultCallbackPost(text), new HttpProgressCallbackPost(text));
        http.fetchObject(apk, new HttpObjectResultCallbackPost<String>(object), new HttpProgressCallbackPost(object));
        // The library receives only the bare name, and the length is read back from the same
        // relative path, so the download must be saved there.
        File file = new File("app-copy.apk");
        http.download(apk, file.getName(), new HttpDownloadResultCallbackPost(saved), new HttpProgressCallbackPost(saved));
        // All three end callbacks must have arrived before the file is measured.
        App.until(() -> text.ended() && object.ended() && saved.ended());
        long length = file.length();
        file.delete();
        assertEquals("saved app-copy.apk", saved.events.get(0));
        // Each request must report 100 as its last progress. The totals of the text and download
        // requests must equal the file's length.
        assertEquals(Arrays.asList(100, 100, 100), Arrays.asList(text.progress, object.progress, saved.progress));
        assertEquals(Arrays.asList(length, length), Arrays.asList(text.size, saved.size));
    }

    @Test
    public void libraryPostsFormPairsHandsOverAReadableStreamAndReportsANullRequestOnce() {
        Seen user = new Seen(), image = new Seen(), none = new Seen();
        HttpOperation http = NetworkFunc.getHttpOperation();
        // The JSON object, including a value with a space, is posted with the flag true, and the
        // checkUser reply must report state 1.
        http.fetchText(new HttpParams().url("https://broker.example/client/checkUser.action")
                .post("{\"userId\":\"trader01\",\"note\":\"a b\"}", true).getOkRequest(), new HttpTextResultCallbackPost(user));
        http.openStream(new HttpParams().url("https://broker.example/client/random.action").getOkRequest(),
                new HttpStreamResultCallbackPost(image));
        // A null request must report exactly one failure with code 0 and one end.
        http.fetchText(null, new HttpTextResultCallbackPost(none));
        ThreadPoolExecutor pool = (ThreadPoolExecutor) HttpThreadPool.getSharedThreadPool();
        // The null request is not in the condition. The idle pool with an empty queue, plus the
        // looper idle below, make its callbacks run before its list is compared.
        App.until(() -> user.ended() && image.ended() && pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // Runs every callback already posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(user.events.get(0).contains("\"state\":\"1\""));
        // The stream must be readable to its end and hold at least one byte.
        assertTrue(image.events.get(0).matches("stream [1-9][0-9]*"));
        assertEquals(Arrays.asList("failed 0", "end"), none.events);
    }

    /**
     * Logs in, stores the main page and returns its Comm bridge.
     */
    private JavaScriptComm login(String user, String password, boolean simulated) {
        main = App.login(user, password, simulated);
        return (JavaScriptComm) bridge("Comm");
    }

    private Object bridge(String name) {
        return shadowOf(App.webView(main)).getJavascriptInterface(name);
    }

    private String lastUrl() {
        return shadowOf(App.webView(main)).getLastLoadedUrl();
    }

    /**
     * Pops the next started activity, so each call sees a different one, and returns null when
     * none was started.
     */
    private String nextStarted() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Waits until the page is called back through the named function and returns its argument. */
    private String await(String callback) {
        // String.valueOf turns a missing URL into the text null, so the check just keeps failing
        // until something is loaded.
        App.until(() -> String.valueOf(lastUrl()).startsWith("javascript:" + callback + "("));
        String url = lastUrl();
        // Takes what lies between the first opening parenthesis and the final character:
        // javascript:inOk({...}) gives {...}.
        return url.substring(url.indexOf('(') + 1, url.length() - 1);
    }

    /** Lifecycle callbacks that ignore all but what a test overrides. */
    private abstract static class Lifecycle implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** Records, on the main thread, what the library reports to one request. */
    private static class Seen implements HttpTextResultCallback, HttpObjectResultCallback<String>,
            HttpStreamResultCallback, HttpDownloadResultCallback, HttpProgressCallback {
        /**
         * Events in the order reported: text, stream, saved, failed with its code, and end.
         */
        final List<String> events = new ArrayList<>();
        /**
         * The last progress and total reported, since each report overwrites the one before.
         */
        int progress;
        long size;

        /**
         * Returns the body unchanged, so the object request's result is the text itself.
         */
        public String castFromText(String text) {
            return text;
        }

        public void httpDidLoadSuccess(String text) {
            events.add("text " + text);
        }

        public void httpDidOpenInputStream(InputStream is) {
            try {
                // Reads the whole stream and records its byte count, or records the exception if
                // reading fails.
                events.add("stream " + is.readAllBytes().length);
            } catch (IOException e) {
                events.add("stream " + e);
            }
        }

        public void httpDidDownloadSuccess(String path) {
            events.add("saved " + path);
        }

        public void httpDidLoadFailed(int code, String message) {
            events.add("failed " + code);
        }

        public void httpDidLoadEnd() {
            events.add("end");
        }

        public void httpDidLoading(int process, long size) {
            this.progress = process;
            this.size = size;
        }

        /**
         * A request counts as finished once end has been reported, whatever came before it.
         */
        boolean ended() {
            return events.contains("end");
        }
    }
}
