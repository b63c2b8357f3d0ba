package com.pingan.tradeplatform.jshook.chart;

import android.graphics.RectF;
import android.text.TextUtils;

import com.talvivex.android.network.NetworkFunc;
import com.talvivex.android.network.delegate.EmptyHttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallbackPost;
import com.talvivex.android.network.operation.HttpParams;
import com.github.mikephil.charting.data.CandleData;
import com.pingan.tradeplatform.jshook.base.JsExecuteImpl;
import com.pingan.tradeplatform.slide.action.ActivityHandler;

import java.util.List;

/**
 * Bridge object that takes chart requests in JSON, turns candle records into a CandleData and
 * passes the result to a JsCandleChartDelegate. All delegate calls are posted to the main thread.
 * After clean() the delegate is gone and every method quietly does nothing to the chart.
 */
public class JsCandleChartImpl extends JsExecuteImpl {

    /**
     * Set once by the constructor and cleared by clean(). It may be null from the start, so every
     * use checks it first. Nothing in this class assigns it again after clean(), so a cleaned
     * instance never drives a chart again.
     */
    private JsCandleChartDelegate mDelegate;

    /**
     * A null delegate is accepted. Requests are still parsed, but no chart call is ever posted.
     */
    public JsCandleChartImpl(JsCandleChartDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Returns "" when the request is accepted, or the parser's error text when it is not. An empty
     * result only means the request passed validation and has been queued. The
     * delegate call is posted rather than run inline, so the chart may not be drawn yet when this
     * returns.
     */
    public String candleChart(String jsonString) {
        // Parse problems come back in errorMsg, not as an exception. The parsed result is declared
        // final because the anonymous callback and the Runnable inside it read its rect later.
        final JsCandleParams jsParams = JsCandleParams.from(jsonString);
        // TextUtils.isEmpty treats null and "" alike, so a parser that leaves errorMsg unset
        // counts as success. Only a non-empty message stops the request.
        if (!TextUtils.isEmpty(jsParams.errorMsg)) {
            // The message goes back to the caller as is. A valid error can never be "", because ""
            // is the success value returned at the end.
            return jsParams.errorMsg;
        }

        HttpParams params = new HttpParams();
        params.url(jsParams.url);
        // The callback is a subclass of the empty default callback that overrides only the success
        // and failure hooks. It is declared final and handed to the request below.
        final HttpTextResultCallback callback = new EmptyHttpTextResultCallback() {
            @Override
            public void httpDidLoadSuccess(String result) {
                // Parsing runs on whatever thread calls the success hook, before the delegate
                // check. When the delegate is null the result is parsed and then dropped.
                List<JsCandleData> jsCandleDatas = JsCandleData.fromHttpResult(result);
                // With no delegate (never set, or cleared by clean()), neither the CandleData is
                // built nor anything posted.
                if (null != mDelegate) {
                    // The chart data is built here, before the posted task, so that task only
                    // hands over a finished object. The local is final because the Runnable below
                    // captures it.
                    final CandleData candleData = JsCandleData.candleData(jsCandleDatas);
                    // Delegate calls are made from the main thread. Android only allows views to
                    // be changed there, and the same path is used by hide() and remove().
                    ActivityHandler.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new RectF is made from the parsed rect on every update. The
                            // delegate gets its own copy, and changes it makes to that rectangle
                            // never reach the parsed parameters. clean() may have run since the
                            // post, so the delegate is checked again here.
                            if (null != mDelegate) {
                                mDelegate.updateCandleChart(candleData, new RectF(jsParams.rect));
                            }
                        }
                    });
                }
            }

            // Failure does not touch the delegate. A chart already on screen stays as it was, and
            // the user sees only the toast.
            @Override
            public void httpDidLoadFailed(int errorId, String errorMessage) {
                // Only the message is shown; errorId is not used. A null or empty message gives a
                // toast with no useful text.
                ActivityHandler.showToast(errorMessage);
            }
        };
        // The request goes out on the library's thread pool; its answer reaches the callback on the
        // main thread, where the failure toast can be shown.
        NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), new HttpTextResultCallbackPost(callback));

        // "" is the success value that the error branch above can never return. It is sent back
        // once the request is queued, before the answer arrives.
        return "";
    }

    /**
     * Hides the chart through the delegate on the main thread. This is a no-op once clean() has
     * run or when no delegate was given.
     */
    public void hide() {
        // The null check happens on the calling thread, before posting. A call made after clean()
        // posts nothing.
        if (null != mDelegate) {
            // Posted for the same main-thread reason as the update in candleChart, so hide
            // requests go through the same queue as chart updates.
            ActivityHandler.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // clean() may have run since the post.
                    if (null != mDelegate) {
                        mDelegate.hideCandleChart();
                    }
                }
            });
        }
    }

    /**
     * Removes the chart through the delegate on the main thread. Like hide(), it does nothing once
     * the delegate has been cleared.
     */
    public void remove() {
        // The check is made before posting, so after clean() no removal task is queued.
        if (null != mDelegate) {
            // Removal goes through the same main-thread posting as hide() and the chart update.
            ActivityHandler.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // clean() may have run since the post.
                    if (null != mDelegate) {
                        mDelegate.removeCandleChart();
                    }
                }
            });
        }
    }

    /**
     * The name this object reports through the JsExecuteImpl override. It is a fixed constant
     * shared by every instance, so anything matching on it relies on the exact text "Chart".
     */
    @Override
    public String obj() {
        return "Chart";
    }

    /**
     * Drops the delegate before the base class's own cleanup. From then on candleChart still
     * validates and parses input, but no update, hide or remove is posted, and those posted
     * before do nothing.
     */
    @Override
    public void clean() {
        // Clearing the field makes every later null check fail. This instance stops holding the
        // delegate reference and never calls it again.
        mDelegate = null;
        // Runs after the delegate is cleared, so any of this class's methods reached during the
        // base cleanup already see no delegate.
        super.clean();
    }
}
