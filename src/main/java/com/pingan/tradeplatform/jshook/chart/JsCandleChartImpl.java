package com.pingan.tradeplatform.jshook.chart;

import android.graphics.RectF;
import android.text.TextUtils;

import com.talvivex.android.network.delegate.EmptyHttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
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
     * result only means the request passed validation and the chart update has been queued. The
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
        // and failure hooks. It is declared final so it can be called directly below.
        final HttpTextResultCallback callback = new EmptyHttpTextResultCallback() {
            @Override
            public void httpDidLoadSuccess(String result) {
                // Parsing runs on whatever thread calls the success hook, before the delegate
                // check. When the delegate is null the result is parsed and then dropped.
                List<JsCandleData> jsCandleDatas = JsCandleData.fromHttpResult(result);
                // With no delegate (never set, or cleared by clean()), neither the CandleData is
                // built nor anything posted.
                if (null != mDelegate) {
                    // The chart data is built here, off the posted task, so the main thread only
                    // hands over a finished object. The local is final because the Runnable below
                    // captures it. Its name matches the type name and must stay distinct from any
                    // static use of the CandleData class inside this scope.
                    final CandleData CandleData = JsCandleData.candleData(jsCandleDatas);
                    // Delegate calls are made from the main thread. Android only allows views to
                    // be changed there, and the same path is used by hide() and remove().
                    ActivityHandler.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new RectF is made from the parsed rect on every update. The
                            // delegate gets its own copy, and changes it makes to that rectangle
                            // never reach the parsed parameters.
                            mDelegate.updateCandleChart(CandleData, new RectF(jsParams.rect));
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
        // The request is not sent; the bundled sample data is fed to the callback instead
        callback.httpDidLoadSuccess(testString);

        // "" is the success value that the error branch above can never return. It is sent back
        // after the update has been posted, not after it has run.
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
                    mDelegate.hideCandleChart();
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
                    mDelegate.removeCandleChart();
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
     * validates and parses input, but no update, hide or remove is posted.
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

    private String testString =
        "{\"bdata\":[" +
            "{\"close\":12.1134,\"datetime\":\"1438361995000\",\"high\":12.13383,\"low\":12.10692,\"open\":12.1186}," +
            "{\"close\":12.12,\"datetime\":\"1438365595000\",\"high\":12.12391,\"low\":12.10955,\"open\":12.1134}," +
            "{\"close\":12.1049,\"datetime\":\"1438369199000\",\"high\":12.12359,\"low\":12.10273,\"open\":12.12}," +
            "{\"close\":12.1065,\"datetime\":\"1438372795000\",\"high\":12.11398,\"low\":12.10211,\"open\":12.1049}," +
            "{\"close\":12.1139,\"datetime\":\"1438376212000\",\"high\":12.13252,\"low\":12.09436,\"open\":12.1065}," +
            "{\"close\":12.1139,\"datetime\":\"1438383188000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438390403000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438397614000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438400378000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438404834000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438412060000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438419272000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438426487000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438433693000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438440908000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438448132000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438455345000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438462563000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438469783000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438477002000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438484216000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438491431000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438498651000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438505872000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438513091000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438520310000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438527526000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438534737000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1139,\"datetime\":\"1438541949000\",\"high\":12.13082,\"low\":12.097,\"open\":12.1139}," +
            "{\"close\":12.1251,\"datetime\":\"1438543956000\",\"high\":12.13066,\"low\":12.10233,\"open\":12.1139}," +
            "{\"close\":12.1251,\"datetime\":\"1438549161000\",\"high\":12.12989,\"low\":12.12031,\"open\":12.1251}," +
            "{\"close\":12.1144,\"datetime\":\"1438552774000\",\"high\":12.12043,\"low\":12.10721,\"open\":12.1251}," +
            "{\"close\":12.1156,\"datetime\":\"1438556376000\",\"high\":12.11911,\"low\":12.1059,\"open\":12.1144}," +
            "{\"close\":12.1108,\"datetime\":\"1438559929000\",\"high\":12.12601,\"low\":12.10846,\"open\":12.1156}," +
            "{\"close\":12.1111,\"datetime\":\"1438563595000\",\"high\":12.1153,\"low\":12.10397,\"open\":12.1108}," +
            "{\"close\":12.108,\"datetime\":\"1438567193000\",\"high\":12.12018,\"low\":12.10513,\"open\":12.1111}," +
            "{\"close\":12.1082,\"datetime\":\"1438570798000\",\"high\":12.11405,\"low\":12.10427,\"open\":12.108}," +
            "{\"close\":12.1144,\"datetime\":\"1438574357000\",\"high\":12.11793,\"low\":12.10613,\"open\":12.1082}," +
            "{\"close\":12.1097,\"datetime\":\"1438577981000\",\"high\":12.11793,\"low\":12.10769,\"open\":12.1144}," +
            "{\"close\":12.114,\"datetime\":\"1438581585000\",\"high\":12.11692,\"low\":12.10528,\"open\":12.1097}," +
            "{\"close\":12.126,\"datetime\":\"1438585195000\",\"high\":12.12941,\"low\":12.10753,\"open\":12.114}," +
            "{\"close\":12.1237,\"datetime\":\"1438588798000\",\"high\":12.13042,\"low\":12.11823,\"open\":12.126}," +
            "{\"close\":12.1113,\"datetime\":\"1438592395000\",\"high\":12.12747,\"low\":12.08761,\"open\":12.1237}," +
            "{\"close\":12.0913,\"datetime\":\"1438595999000\",\"high\":12.11678,\"low\":12.08002,\"open\":12.1113}," +
            "{\"close\":12.0945,\"datetime\":\"1438599599000\",\"high\":12.09623,\"low\":12.0801,\"open\":12.0913}," +
            "{\"close\":12.0704,\"datetime\":\"1438603186000\",\"high\":12.09569,\"low\":12.06692,\"open\":12.0945}," +
            "{\"close\":12.0843,\"datetime\":\"1438606799000\",\"high\":12.09104,\"low\":12.06622,\"open\":12.0704}," +
            "{\"close\":12.1052,\"datetime\":\"1438610397000\",\"high\":12.11283,\"low\":12.07754,\"open\":12.0843}," +
            "{\"close\":12.1093,\"datetime\":\"1438613997000\",\"high\":12.11539,\"low\":12.09762,\"open\":12.1052}," +
            "{\"close\":12.0974,\"datetime\":\"1438617599000\",\"high\":12.11104,\"low\":12.08894,\"open\":12.1093}," +
            "{\"close\":12.0869,\"datetime\":\"1438621198000\",\"high\":12.10415,\"low\":12.0784,\"open\":12.0974}," +
            "{\"close\":12.0853,\"datetime\":\"1438624799000\",\"high\":12.09384,\"low\":12.08126,\"open\":12.0869}," +
            "{\"close\":12.0822,\"datetime\":\"1438628396000\",\"high\":12.09228,\"low\":12.07777,\"open\":12.0853}," +
            "{\"close\":12.0818,\"datetime\":\"1438631987000\",\"high\":12.08725,\"low\":12.07878,\"open\":12.0822}," +
            "{\"close\":12.0848,\"datetime\":\"1438635598000\",\"high\":12.09182,\"low\":12.07816,\"open\":12.0818}," +
            "{\"close\":12.0841,\"datetime\":\"1438639199000\",\"high\":12.09151,\"low\":12.07661,\"open\":12.0848}," +
            "{\"close\":12.0866,\"datetime\":\"1438640958000\",\"high\":12.09043,\"low\":12.07754,\"open\":12.0841}," +
            "{\"close\":12.0864,\"datetime\":\"1438646396000\",\"high\":12.09035,\"low\":12.08149,\"open\":12.0866}," +
            "{\"close\":12.0742,\"datetime\":\"1438649996000\",\"high\":12.0891,\"low\":12.07048,\"open\":12.0864}," +
            "{\"close\":12.0891,\"datetime\":\"1438653594000\",\"high\":12.09337,\"low\":12.07281,\"open\":12.0742}," +
            "{\"close\":12.0942,\"datetime\":\"1438657167000\",\"high\":12.09647,\"low\":12.08646,\"open\":12.0891}," +
            "{\"close\":12.0878,\"datetime\":\"1438660799000\",\"high\":12.09733,\"low\":12.08328,\"open\":12.0942}," +
            "{\"close\":12.093,\"datetime\":\"1438664386000\",\"high\":12.0981,\"low\":12.08437,\"open\":12.0878}," +
            "{\"close\":12.0983,\"datetime\":\"1438667993000\",\"high\":12.10229,\"low\":12.08879,\"open\":12.093}," +
            "{\"close\":12.0969,\"datetime\":\"1438671599000\",\"high\":12.11128,\"low\":12.09072,\"open\":12.0983}," +
            "{\"close\":12.1062,\"datetime\":\"1438675195000\",\"high\":12.11252,\"low\":12.08398,\"open\":12.0969}," +
            "{\"close\":12.0822,\"datetime\":\"1438678799000\",\"high\":12.11291,\"low\":12.06203,\"open\":12.1062}," +
            "{\"close\":12.0892,\"datetime\":\"1438682395000\",\"high\":12.09485,\"low\":12.07816,\"open\":12.0822}," +
            "{\"close\":12.0924,\"datetime\":\"1438685998000\",\"high\":12.10051,\"low\":12.08103,\"open\":12.0892}," +
            "{\"close\":12.1112,\"datetime\":\"1438689584000\",\"high\":12.11981,\"low\":12.09042,\"open\":12.0924}," +
            "{\"close\":12.1016,\"datetime\":\"1438693170000\",\"high\":12.11516,\"low\":12.09856,\"open\":12.1112}," +
            "{\"close\":12.0986,\"datetime\":\"1438696797000\",\"high\":12.10818,\"low\":12.0929,\"open\":12.1016}," +
            "{\"close\":12.094,\"datetime\":\"1438700398000\",\"high\":12.10919,\"low\":12.06374,\"open\":12.0986}," +
            "{\"close\":12.1046,\"datetime\":\"1438703997000\",\"high\":12.11811,\"low\":12.0922,\"open\":12.094}," +
            "{\"close\":12.1193,\"datetime\":\"1438707599000\",\"high\":12.12431,\"low\":12.09801,\"open\":12.1046}," +
            "{\"close\":12.0825,\"datetime\":\"1438711194000\",\"high\":12.12175,\"low\":12.07561,\"open\":12.1193}," +
            "{\"close\":12.0712,\"datetime\":\"1438714765000\",\"high\":12.08586,\"low\":12.06374,\"open\":12.0825}," +
            "{\"close\":12.0752,\"datetime\":\"1438718373000\",\"high\":12.07833,\"low\":12.06173,\"open\":12.0712}," +
            "{\"close\":12.0674,\"datetime\":\"1438721995000\",\"high\":12.07872,\"low\":12.06351,\"open\":12.0752}," +
            "{\"close\":12.0676,\"datetime\":\"1438724214000\",\"high\":12.07492,\"low\":12.0625,\"open\":12.0674}," +
            "{\"close\":12.0699,\"datetime\":\"1438728205000\",\"high\":12.07423,\"low\":12.06289,\"open\":12.0676}," +
            "{\"close\":12.0698,\"datetime\":\"1438732784000\",\"high\":12.07399,\"low\":12.06615,\"open\":12.0699}," +
            "{\"close\":12.0719,\"datetime\":\"1438736399000\",\"high\":12.07446,\"low\":12.06274,\"open\":12.0698}," +
            "{\"close\":12.0503,\"datetime\":\"1438739980000\",\"high\":12.07399,\"low\":12.04514,\"open\":12.0719}," +
            "{\"close\":12.0486,\"datetime\":\"1438743596000\",\"high\":12.05274,\"low\":12.03699,\"open\":12.0503}," +
            "{\"close\":12.0472,\"datetime\":\"1438746976000\",\"high\":12.05375,\"low\":12.04552,\"open\":12.0486}," +
            "{\"close\":12.0528,\"datetime\":\"1438749636000\",\"high\":12.05445,\"low\":12.04537,\"open\":12.0472}," +
            "{\"close\":12.0538,\"datetime\":\"1438754399000\",\"high\":12.05546,\"low\":12.04289,\"open\":12.0528}," +
            "{\"close\":12.0637,\"datetime\":\"1438757991000\",\"high\":12.0705,\"low\":12.04366,\"open\":12.0538}," +
            "{\"close\":12.0819,\"datetime\":\"1438761598000\",\"high\":12.08949,\"low\":12.06018,\"open\":12.0637}," +
            "{\"close\":12.0808,\"datetime\":\"1438765197000\",\"high\":12.10104,\"low\":12.06537,\"open\":12.0819}," +
            "{\"close\":12.0773,\"datetime\":\"1438768799000\",\"high\":12.08367,\"low\":12.06769,\"open\":12.0808}," +
            "{\"close\":12.0878,\"datetime\":\"1438772395000\",\"high\":12.09065,\"low\":12.07164,\"open\":12.0773}," +
            "{\"close\":12.1166,\"datetime\":\"1438775999000\",\"high\":12.12336,\"low\":12.08397,\"open\":12.0878}," +
            "{\"close\":12.1219,\"datetime\":\"1438779599000\",\"high\":12.14018,\"low\":12.10745,\"open\":12.1166}," +
            "{\"close\":12.1148,\"datetime\":\"1438783195000\",\"high\":12.12871,\"low\":12.10723,\"open\":12.1219}," +
            "{\"close\":12.0983,\"datetime\":\"1438786798000\",\"high\":12.12236,\"low\":12.09017,\"open\":12.1148}," +
            "{\"close\":12.0973,\"datetime\":\"1438790398000\",\"high\":12.11041,\"low\":12.09087,\"open\":12.0983}," +
            "{\"close\":12.0977,\"datetime\":\"1438793999000\",\"high\":12.10111,\"low\":12.08319,\"open\":12.0973}," +
            "{\"close\":12.103,\"datetime\":\"1438797599000\",\"high\":12.10933,\"low\":12.09397,\"open\":12.0977}," +
            "{\"close\":12.0903,\"datetime\":\"1438801198000\",\"high\":12.11236,\"low\":12.08676,\"open\":12.103}," +
            "{\"close\":12.093,\"datetime\":\"1438804795000\",\"high\":12.09933,\"low\":12.08893,\"open\":12.0903}," +
            "{\"close\":12.095,\"datetime\":\"1438808395000\",\"high\":12.09894,\"low\":12.089,\"open\":12.093}," +
            "{\"close\":12.0922,\"datetime\":\"1438811046000\",\"high\":12.09979,\"low\":12.0873,\"open\":12.095}," +
            "{\"close\":12.0948,\"datetime\":\"1438813776000\",\"high\":12.09747,\"low\":12.08831,\"open\":12.0922}," +
            "{\"close\":12.0961,\"datetime\":\"1438819196000\",\"high\":12.10111,\"low\":12.09288,\"open\":12.0948}," +
            "{\"close\":12.1049,\"datetime\":\"1438822762000\",\"high\":12.1108,\"low\":12.09187,\"open\":12.0961}," +
            "{\"close\":12.1062,\"datetime\":\"1438826391000\",\"high\":12.11483,\"low\":12.10272,\"open\":12.1049}," +
            "{\"close\":12.1049,\"datetime\":\"1438829956000\",\"high\":12.1094,\"low\":12.0997,\"open\":12.1062}," +
            "{\"close\":12.1077,\"datetime\":\"1438833585000\",\"high\":12.11421,\"low\":12.10404,\"open\":12.1049}," +
            "{\"close\":12.1075,\"datetime\":\"1438837198000\",\"high\":12.11335,\"low\":12.10435,\"open\":12.1077}," +
            "{\"close\":12.1109,\"datetime\":\"1438840798000\",\"high\":12.11366,\"low\":12.10303,\"open\":12.1075}," +
            "{\"close\":12.1114,\"datetime\":\"1438844399000\",\"high\":12.12258,\"low\":12.10559,\"open\":12.1109}," +
            "{\"close\":12.0909,\"datetime\":\"1438847998000\",\"high\":12.11994,\"low\":12.08931,\"open\":12.1114}," +
            "{\"close\":12.0992,\"datetime\":\"1438851599000\",\"high\":12.11358,\"low\":12.08055,\"open\":12.0909}," +
            "{\"close\":12.1007,\"datetime\":\"1438855197000\",\"high\":12.11482,\"low\":12.09171,\"open\":12.0992}," +
            "{\"close\":12.0809,\"datetime\":\"1438858799000\",\"high\":12.1118,\"low\":12.06419,\"open\":12.1007}," +
            "{\"close\":12.0071,\"datetime\":\"1438862398000\",\"high\":12.09226,\"low\":11.98676,\"open\":12.0809}," +
            "{\"close\":12.0352,\"datetime\":\"1438865989000\",\"high\":12.05064,\"low\":11.99909,\"open\":12.0071}," +
            "{\"close\":12.0306,\"datetime\":\"1438869595000\",\"high\":12.04793,\"low\":12.02598,\"open\":12.0352}," +
            "{\"close\":12.0167,\"datetime\":\"1438873199000\",\"high\":12.03297,\"low\":12.00668,\"open\":12.0306}," +
            "{\"close\":12.0285,\"datetime\":\"1438876799000\",\"high\":12.03335,\"low\":12.00963,\"open\":12.0167}," +
            "{\"close\":12.0389,\"datetime\":\"1438880399000\",\"high\":12.04103,\"low\":12.0204,\"open\":12.0285}," +
            "{\"close\":12.0233,\"datetime\":\"1438883998000\",\"high\":12.04157,\"low\":12.01916,\"open\":12.0389}," +
            "{\"close\":12.0241,\"datetime\":\"1438886750000\",\"high\":12.02785,\"low\":12.01707,\"open\":12.0233}," +
            "{\"close\":12.0306,\"datetime\":\"1438891169000\",\"high\":12.03304,\"low\":12.02249,\"open\":12.0241}," +
            "{\"close\":12.0235,\"datetime\":\"1438894789000\",\"high\":12.03188,\"low\":12.01916,\"open\":12.0306}," +
            "{\"close\":12.0244,\"datetime\":\"1438896362000\",\"high\":12.02948,\"low\":12.01877,\"open\":12.0235}," +
            "{\"close\":12.0246,\"datetime\":\"1438900742000\",\"high\":12.02925,\"low\":12.01947,\"open\":12.0244}," +
            "{\"close\":12.024,\"datetime\":\"1438905572000\",\"high\":12.02646,\"low\":12.02203,\"open\":12.0246}," +
            "{\"close\":12.0277,\"datetime\":\"1438909198000\",\"high\":12.03056,\"low\":12.01924,\"open\":12.024}," +
            "{\"close\":12.0157,\"datetime\":\"1438912755000\",\"high\":12.03056,\"low\":12.01149,\"open\":12.0277}," +
            "{\"close\":12.0229,\"datetime\":\"1438916322000\",\"high\":12.02529,\"low\":12.01451,\"open\":12.0157}," +
            "{\"close\":12.0255,\"datetime\":\"1438919994000\",\"high\":12.02824,\"low\":12.01839,\"open\":12.0229}," +
            "{\"close\":12.0256,\"datetime\":\"1438923595000\",\"high\":12.03119,\"low\":12.02149,\"open\":12.0255}," +
            "{\"close\":12.0286,\"datetime\":\"1438927195000\",\"high\":12.03537,\"low\":12.02335,\"open\":12.0256}," +
            "{\"close\":12.0169,\"datetime\":\"1438930795000\",\"high\":12.03212,\"low\":12.0135,\"open\":12.0286}," +
            "{\"close\":12.0161,\"datetime\":\"1438934395000\",\"high\":12.02227,\"low\":12.00482,\"open\":12.0169}," +
            "{\"close\":12.0354,\"datetime\":\"1438937997000\",\"high\":12.03972,\"low\":12.01025,\"open\":12.0161}," +
            "{\"close\":12.0302,\"datetime\":\"1438941582000\",\"high\":12.04088,\"low\":12.02606,\"open\":12.0354}," +
            "{\"close\":12.023,\"datetime\":\"1438945195000\",\"high\":12.03413,\"low\":12.02141,\"open\":12.0302}," +
            "{\"close\":12.0282,\"datetime\":\"1438948795000\",\"high\":12.03839,\"low\":12.02094,\"open\":12.023}," +
            "{\"close\":11.9954,\"datetime\":\"1438952397000\",\"high\":12.06002,\"low\":11.99373,\"open\":12.0282}," +
            "{\"close\":11.9635,\"datetime\":\"1438955999000\",\"high\":12.00661,\"low\":11.96032,\"open\":11.9954}," +
            "{\"close\":11.9943,\"datetime\":\"1438959599000\",\"high\":12.0139,\"low\":11.9559,\"open\":11.9635}," +
            "{\"close\":11.9885,\"datetime\":\"1438963196000\",\"high\":12.00142,\"low\":11.97861,\"open\":11.9943}," +
            "{\"close\":11.9979,\"datetime\":\"1438966799000\",\"high\":12.00545,\"low\":11.98707,\"open\":11.9885}," +
            "{\"close\":12.0052,\"datetime\":\"1438970393000\",\"high\":12.00863,\"low\":11.99653,\"open\":11.9979}," +
            "{\"close\":12.0119,\"datetime\":\"1438973996000\",\"high\":12.01863,\"low\":12.00288,\"open\":12.0052}," +
            "{\"close\":12.0056,\"datetime\":\"1438977599000\",\"high\":12.01661,\"low\":12.00242,\"open\":12.0119}," +
            "{\"close\":12.0115,\"datetime\":\"1438981019000\",\"high\":12.02909,\"low\":11.99281,\"open\":12.0056}," +
            "{\"close\":12.0115,\"datetime\":\"1438981284000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1438988503000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1438995713000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439002925000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439010138000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439017351000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439024568000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439031778000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439038989000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439046216000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439053431000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439060653000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439067862000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439075083000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439082294000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439089505000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439096712000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439103931000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439111162000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439118387000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439125602000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439132815000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0115,\"datetime\":\"1439140031000\",\"high\":12.02909,\"low\":11.99397,\"open\":12.0115}," +
            "{\"close\":12.0132,\"datetime\":\"1439148842000\",\"high\":12.02909,\"low\":11.99149,\"open\":12.0115}," +
            "{\"close\":12.0135,\"datetime\":\"1439152239000\",\"high\":12.01855,\"low\":12.00846,\"open\":12.0132}," +
            "{\"close\":12.0136,\"datetime\":\"1439156639000\",\"high\":12.01909,\"low\":12.00482,\"open\":12.0135}," +
            "{\"close\":12.0114,\"datetime\":\"1439160306000\",\"high\":12.01832,\"low\":12.00567,\"open\":12.0136}," +
            "{\"close\":12.005,\"datetime\":\"1439164796000\",\"high\":12.01367,\"low\":12.00219,\"open\":12.0114}," +
            "{\"close\":12.0044,\"datetime\":\"1439168379000\",\"high\":12.00801,\"low\":11.99862,\"open\":12.005}," +
            "{\"close\":12.0118,\"datetime\":\"1439171981000\",\"high\":12.01615,\"low\":12.00001,\"open\":12.0044}," +
            "{\"close\":12.006,\"datetime\":\"1439175592000\",\"high\":12.01413,\"low\":12.00025,\"open\":12.0118}," +
            "{\"close\":12.0048,\"datetime\":\"1439179197000\",\"high\":12.00777,\"low\":12.00001,\"open\":12.006}," +
            "{\"close\":12.0087,\"datetime\":\"1439182797000\",\"high\":12.0108,\"low\":12.00257,\"open\":12.0048}," +
            "{\"close\":12.0067,\"datetime\":\"1439186369000\",\"high\":12.01165,\"low\":12.00366,\"open\":12.0087}," +
            "{\"close\":12.0128,\"datetime\":\"1439189995000\",\"high\":12.01607,\"low\":12.00404,\"open\":12.0067}," +
            "{\"close\":11.9997,\"datetime\":\"1439193599000\",\"high\":12.02312,\"low\":11.99567,\"open\":12.0128}," +
            "{\"close\":11.9952,\"datetime\":\"1439197189000\",\"high\":12.00343,\"low\":11.9828,\"open\":11.9997}," +
            "{\"close\":11.9891,\"datetime\":\"1439200783000\",\"high\":12.00227,\"low\":11.98404,\"open\":11.9952}," +
            "{\"close\":11.9946,\"datetime\":\"1439204391000\",\"high\":11.99622,\"low\":11.9828,\"open\":11.9891}," +
            "{\"close\":12.0103,\"datetime\":\"1439207987000\",\"high\":12.01801,\"low\":11.98908,\"open\":11.9946}," +
            "{\"close\":12.0244,\"datetime\":\"1439211597000\",\"high\":12.0301,\"low\":12.00358,\"open\":12.0103}," +
            "{\"close\":12.0317,\"datetime\":\"1439215195000\",\"high\":12.03444,\"low\":12.00986,\"open\":12.0244}," +
            "{\"close\":12.0501,\"datetime\":\"1439218797000\",\"high\":12.05545,\"low\":12.02978,\"open\":12.0317}," +
            "{\"close\":12.0518,\"datetime\":\"1439222393000\",\"high\":12.05732,\"low\":12.04304,\"open\":12.0501}," +
            "{\"close\":12.0902,\"datetime\":\"1439225994000\",\"high\":12.10197,\"low\":12.04769,\"open\":12.0518}," +
            "{\"close\":12.0906,\"datetime\":\"1439229582000\",\"high\":12.09407,\"low\":12.07893,\"open\":12.0902}," +
            "{\"close\":12.0976,\"datetime\":\"1439233197000\",\"high\":12.09996,\"low\":12.08211,\"open\":12.0906}," +
            "{\"close\":12.0853,\"datetime\":\"1439236751000\",\"high\":12.09918,\"low\":12.08149,\"open\":12.0976}," +
            "{\"close\":12.0888,\"datetime\":\"1439240399000\",\"high\":12.09375,\"low\":12.08095,\"open\":12.0853}," +
            "{\"close\":12.0846,\"datetime\":\"1439243995000\",\"high\":12.09437,\"low\":12.07877,\"open\":12.0888}," +
            "{\"close\":12.0832,\"datetime\":\"1439247584000\",\"high\":12.08856,\"low\":12.07707,\"open\":12.0846}," +
            "{\"close\":12.0822,\"datetime\":\"1439251194000\",\"high\":12.08933,\"low\":12.07777,\"open\":12.0832}," +
            "{\"close\":12.0931,\"datetime\":\"1439254791000\",\"high\":12.09693,\"low\":12.08048,\"open\":12.0822}," +
            "{\"close\":12.0706,\"datetime\":\"1439258399000\",\"high\":12.09437,\"low\":12.06498,\"open\":12.0931}," +
            "{\"close\":12.0668,\"datetime\":\"1439261997000\",\"high\":12.08338,\"low\":12.06312,\"open\":12.0706}," +
            "{\"close\":12.074,\"datetime\":\"1439265581000\",\"high\":12.07749,\"low\":12.06375,\"open\":12.0668}," +
            "{\"close\":12.0741,\"datetime\":\"1439269196000\",\"high\":12.08044,\"low\":12.07019,\"open\":12.074}," +
            "{\"close\":12.0812,\"datetime\":\"1439272798000\",\"high\":12.08558,\"low\":12.06919,\"open\":12.0741}," +
            "{\"close\":12.0703,\"datetime\":\"1439276395000\",\"high\":12.09558,\"low\":12.06687,\"open\":12.0812}," +
            "{\"close\":12.1035,\"datetime\":\"1439279995000\",\"high\":12.11535,\"low\":12.06687,\"open\":12.0703}," +
            "{\"close\":12.1023,\"datetime\":\"1439283595000\",\"high\":12.11209,\"low\":12.08617,\"open\":12.1035}," +
            "{\"close\":12.0836,\"datetime\":\"1439287197000\",\"high\":12.1086,\"low\":12.08042,\"open\":12.1023}," +
            "{\"close\":12.0804,\"datetime\":\"1439290798000\",\"high\":12.09672,\"low\":12.0743,\"open\":12.0836}," +
            "{\"close\":12.0954,\"datetime\":\"1439294390000\",\"high\":12.10433,\"low\":12.07686,\"open\":12.0804}," +
            "{\"close\":12.0848,\"datetime\":\"1439297991000\",\"high\":12.10099,\"low\":12.07291,\"open\":12.0954}," +
            "{\"close\":12.0907,\"datetime\":\"1439301595000\",\"high\":12.09744,\"low\":12.07416,\"open\":12.0848}," +
            "{\"close\":12.0812,\"datetime\":\"1439305199000\",\"high\":12.099,\"low\":12.07641,\"open\":12.0907}," +
            "{\"close\":12.0872,\"datetime\":\"1439308787000\",\"high\":12.10354,\"low\":12.07689,\"open\":12.0812}," +
            "{\"close\":12.0861,\"datetime\":\"1439312397000\",\"high\":12.09562,\"low\":12.07269,\"open\":12.0872}," +
            "{\"close\":12.0858,\"datetime\":\"1439315992000\",\"high\":12.09693,\"low\":12.07805,\"open\":12.0861}," +
            "{\"close\":12.0742,\"datetime\":\"1439319598000\",\"high\":12.09251,\"low\":12.06927,\"open\":12.0858}," +
            "{\"close\":12.0935,\"datetime\":\"1439323197000\",\"high\":12.0967,\"low\":12.07059,\"open\":12.0742}," +
            "{\"close\":12.0863,\"datetime\":\"1439326797000\",\"high\":12.09624,\"low\":12.08178,\"open\":12.0935}," +
            "{\"close\":12.0901,\"datetime\":\"1439330375000\",\"high\":12.09592,\"low\":12.07929,\"open\":12.0863}," +
            "{\"close\":12.093,\"datetime\":\"1439333964000\",\"high\":12.09888,\"low\":12.08565,\"open\":12.0901}," +
            "{\"close\":12.091,\"datetime\":\"1439337592000\",\"high\":12.09864,\"low\":12.08269,\"open\":12.093}," +
            "{\"close\":12.0939,\"datetime\":\"1439341179000\",\"high\":12.09885,\"low\":12.08929,\"open\":12.091}," +
            "{\"close\":12.0714,\"datetime\":\"1439344799000\",\"high\":12.09893,\"low\":12.05454,\"open\":12.0939}," +
            "{\"close\":12.0706,\"datetime\":\"1439348392000\",\"high\":12.07339,\"low\":12.06167,\"open\":12.0714}," +
            "{\"close\":12.0577,\"datetime\":\"1439351997000\",\"high\":12.07378,\"low\":12.05553,\"open\":12.0706}," +
            "{\"close\":12.07,\"datetime\":\"1439355595000\",\"high\":12.07292,\"low\":12.05607,\"open\":12.0577}," +
            "{\"close\":12.0809,\"datetime\":\"1439359199000\",\"high\":12.08301,\"low\":12.06755,\"open\":12.07}," +
            "{\"close\":12.0808,\"datetime\":\"1439362797000\",\"high\":12.09201,\"low\":12.07609,\"open\":12.0809}," +
            "{\"close\":12.0897,\"datetime\":\"1439366398000\",\"high\":12.10231,\"low\":12.07183,\"open\":12.0808}," +
            "{\"close\":12.0749,\"datetime\":\"1439369995000\",\"high\":12.10642,\"low\":12.03568,\"open\":12.0897}," +
            "{\"close\":12.0685,\"datetime\":\"1439373587000\",\"high\":12.08345,\"low\":12.06351,\"open\":12.0749}," +
            "{\"close\":12.0847,\"datetime\":\"1439377198000\",\"high\":12.09237,\"low\":12.06165,\"open\":12.0685}," +
            "{\"close\":12.0921,\"datetime\":\"1439380798000\",\"high\":12.10067,\"low\":12.07847,\"open\":12.0847}," +
            "{\"close\":12.112,\"datetime\":\"1439384395000\",\"high\":12.12161,\"low\":12.09058,\"open\":12.0921}," +
            "{\"close\":12.1073,\"datetime\":\"1439387996000\",\"high\":12.11945,\"low\":12.09633,\"open\":12.112}," +
            "{\"close\":12.1288,\"datetime\":\"1439391599000\",\"high\":12.13637,\"low\":12.09695,\"open\":12.1073}," +
            "{\"close\":12.13,\"datetime\":\"1439395198000\",\"high\":12.14808,\"low\":12.12161,\"open\":12.1288}," +
            "{\"close\":12.135,\"datetime\":\"1439398799000\",\"high\":12.14086,\"low\":12.12253,\"open\":12.13}," +
            "{\"close\":12.1169,\"datetime\":\"1439402393000\",\"high\":12.14009,\"low\":12.11331,\"open\":12.135}," +
            "{\"close\":12.1097,\"datetime\":\"1439405994000\",\"high\":12.11976,\"low\":12.09959,\"open\":12.1169}," +
            "{\"close\":12.1177,\"datetime\":\"1439409593000\",\"high\":12.12148,\"low\":12.10665,\"open\":12.1097}," +
            "{\"close\":12.1105,\"datetime\":\"1439413196000\",\"high\":12.12125,\"low\":12.10533,\"open\":12.1177}," +
            "{\"close\":12.1116,\"datetime\":\"1439416798000\",\"high\":12.11868,\"low\":12.10136,\"open\":12.1105}," +
            "{\"close\":12.111,\"datetime\":\"1439419846000\",\"high\":12.1169,\"low\":12.10508,\"open\":12.1116}," +
            "{\"close\":12.107,\"datetime\":\"1439423998000\",\"high\":12.11449,\"low\":12.10306,\"open\":12.111}," +
            "{\"close\":12.1098,\"datetime\":\"1439427593000\",\"high\":12.11408,\"low\":12.10189,\"open\":12.107}," +
            "{\"close\":12.1036,\"datetime\":\"1439431199000\",\"high\":12.12665,\"low\":12.10165,\"open\":12.1098}," +
            "{\"close\":12.1085,\"datetime\":\"1439434796000\",\"high\":12.11927,\"low\":12.10158,\"open\":12.1036}," +
            "{\"close\":12.1123,\"datetime\":\"1439438349000\",\"high\":12.11811,\"low\":12.10631,\"open\":12.1085}," +
            "{\"close\":12.1067,\"datetime\":\"1439441999000\",\"high\":12.11493,\"low\":12.10429,\"open\":12.1123}," +
            "{\"close\":12.1104,\"datetime\":\"1439445586000\",\"high\":12.11376,\"low\":12.10506,\"open\":12.1067}," +
            "{\"close\":12.1137,\"datetime\":\"1439449199000\",\"high\":12.12313,\"low\":12.10567,\"open\":12.1104}," +
            "{\"close\":12.1069,\"datetime\":\"1439452795000\",\"high\":12.1208,\"low\":12.10102,\"open\":12.1137}," +
            "{\"close\":12.1019,\"datetime\":\"1439456390000\",\"high\":12.12042,\"low\":12.09808,\"open\":12.1069}," +
            "{\"close\":12.1141,\"datetime\":\"1439459998000\",\"high\":12.11684,\"low\":12.09869,\"open\":12.1019}," +
            "{\"close\":12.1141,\"datetime\":\"1439463599000\",\"high\":12.11732,\"low\":12.10536,\"open\":12.1141}," +
            "{\"close\":12.1157,\"datetime\":\"1439467195000\",\"high\":12.12189,\"low\":12.10777,\"open\":12.1141}," +
            "{\"close\":12.1045,\"datetime\":\"1439470798000\",\"high\":12.12414,\"low\":12.09359,\"open\":12.1157}," +
            "{\"close\":12.0808,\"datetime\":\"1439474397000\",\"high\":12.10609,\"low\":12.07437,\"open\":12.1045}," +
            "{\"close\":12.0834,\"datetime\":\"1439477999000\",\"high\":12.09516,\"low\":12.07661,\"open\":12.0808}," +
            "{\"close\":12.0942,\"datetime\":\"1439481591000\",\"high\":12.09912,\"low\":12.07367,\"open\":12.0834}," +
            "{\"close\":12.1035,\"datetime\":\"1439485197000\",\"high\":12.10696,\"low\":12.0912,\"open\":12.0942}," +
            "{\"close\":12.1014,\"datetime\":\"1439488758000\",\"high\":12.10642,\"low\":12.0936,\"open\":12.1035}," +
            "{\"close\":12.1086,\"datetime\":\"1439492399000\",\"high\":12.11084,\"low\":12.09872,\"open\":12.1014}," +
            "{\"close\":12.1106,\"datetime\":\"1439495989000\",\"high\":12.11363,\"low\":12.10081,\"open\":12.1086}," +
            "{\"close\":12.1072,\"datetime\":\"1439499596000\",\"high\":12.1155,\"low\":12.10269,\"open\":12.1106}," +
            "{\"close\":12.1083,\"datetime\":\"1439503150000\",\"high\":12.11464,\"low\":12.10106,\"open\":12.1072}," +
            "{\"close\":12.106,\"datetime\":\"1439504298000\",\"high\":12.11301,\"low\":12.1012,\"open\":12.1083}," +
            "{\"close\":12.1077,\"datetime\":\"1439510395000\",\"high\":12.11161,\"low\":12.10097,\"open\":12.106}," +
            "{\"close\":12.1077,\"datetime\":\"1439513985000\",\"high\":12.11027,\"low\":12.1018,\"open\":12.1077}," +
            "{\"close\":12.1028,\"datetime\":\"1439517578000\",\"high\":12.11113,\"low\":12.09583,\"open\":12.1077}," +
            "{\"close\":12.101,\"datetime\":\"1439521184000\",\"high\":12.10926,\"low\":12.09894,\"open\":12.1028}," +
            "{\"close\":12.1077,\"datetime\":\"1439524726000\",\"high\":12.11014,\"low\":12.09514,\"open\":12.101}," +
            "{\"close\":12.1097,\"datetime\":\"1439528396000\",\"high\":12.11363,\"low\":12.10609,\"open\":12.1077}," +
            "{\"close\":12.1065,\"datetime\":\"1439531996000\",\"high\":12.11347,\"low\":12.10345,\"open\":12.1097}," +
            "{\"close\":12.1068,\"datetime\":\"1439535599000\",\"high\":12.111,\"low\":12.09376,\"open\":12.1065}," +
            "{\"close\":12.0932,\"datetime\":\"1439539199000\",\"high\":12.12256,\"low\":12.0895,\"open\":12.1068}," +
            "{\"close\":12.1057,\"datetime\":\"1439542798000\",\"high\":12.11069,\"low\":12.08943,\"open\":12.0932}," +
            "{\"close\":12.115,\"datetime\":\"1439546393000\",\"high\":12.11968,\"low\":12.10036,\"open\":12.1057}," +
            "{\"close\":12.1222,\"datetime\":\"1439549994000\",\"high\":12.12992,\"low\":12.10788,\"open\":12.115}," +
            "{\"close\":12.126,\"datetime\":\"1439553599000\",\"high\":12.13744,\"low\":12.113,\"open\":12.1222}," +
            "{\"close\":12.1235,\"datetime\":\"1439557174000\",\"high\":12.12891,\"low\":12.10757,\"open\":12.126}," +
            "{\"close\":12.1253,\"datetime\":\"1439560799000\",\"high\":12.13318,\"low\":12.11114,\"open\":12.1235}," +
            "{\"close\":12.1047,\"datetime\":\"1439564399000\",\"high\":12.14761,\"low\":12.0999,\"open\":12.1253}," +
            "{\"close\":12.1169,\"datetime\":\"1439567979000\",\"high\":12.12333,\"low\":12.09733,\"open\":12.1047}," +
            "{\"close\":12.1371,\"datetime\":\"1439571598000\",\"high\":12.14063,\"low\":12.11222,\"open\":12.1169}," +
            "{\"close\":12.1318,\"datetime\":\"1439575159000\",\"high\":12.14094,\"low\":12.12851,\"open\":12.1371}," +
            "{\"close\":12.1388,\"datetime\":\"1439578795000\",\"high\":12.14412,\"low\":12.13045,\"open\":12.1318}," +
            "{\"close\":12.1351,\"datetime\":\"1439581285000\",\"high\":12.14102,\"low\":12.131,\"open\":12.1388}," +
            "{\"close\":12.137,\"datetime\":\"1439585761000\",\"high\":12.15482,\"low\":12.12014,\"open\":12.1351}," +
            "{\"close\":12.137,\"datetime\":\"1439586548000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439593760000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439600976000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439608188000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439615408000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439622624000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439629840000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439637052000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439644262000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439651486000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439658708000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439665917000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439673136000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439680346000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439687573000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439694797000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439702012000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439709233000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439716456000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439723673000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439730891000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439738115000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.137,\"datetime\":\"1439745336000\",\"high\":12.15389,\"low\":12.12014,\"open\":12.137}," +
            "{\"close\":12.1424,\"datetime\":\"1439753972000\",\"high\":12.15187,\"low\":12.12169,\"open\":12.137}," +
            "{\"close\":12.1428,\"datetime\":\"1439758572000\",\"high\":12.15567,\"low\":12.13518,\"open\":12.1424}," +
            "{\"close\":12.1402,\"datetime\":\"1439762310000\",\"high\":12.14768,\"low\":12.13355,\"open\":12.1428}," +
            "{\"close\":12.137,\"datetime\":\"1439765992000\",\"high\":12.14311,\"low\":12.13332,\"open\":12.1402}," +
            "{\"close\":12.1364,\"datetime\":\"1439769590000\",\"high\":12.14404,\"low\":12.13262,\"open\":12.137}," +
            "{\"close\":12.1364,\"datetime\":\"1439773163000\",\"high\":12.13946,\"low\":12.12991,\"open\":12.1364}," +
            "{\"close\":12.1372,\"datetime\":\"1439776796000\",\"high\":12.14538,\"low\":12.13425,\"open\":12.1364}," +
            "{\"close\":12.137,\"datetime\":\"1439780398000\",\"high\":12.14086,\"low\":12.12952,\"open\":12.1372}," +
            "{\"close\":12.1348,\"datetime\":\"1439783982000\",\"high\":12.1441,\"low\":12.13308,\"open\":12.137}," +
            "{\"close\":12.1343,\"datetime\":\"1439787570000\",\"high\":12.13697,\"low\":12.12765,\"open\":12.1348}," +
            "{\"close\":12.139,\"datetime\":\"1439791176000\",\"high\":12.14604,\"low\":12.13145,\"open\":12.1343}," +
            "{\"close\":12.1504,\"datetime\":\"1439794793000\",\"high\":12.16736,\"low\":12.13571,\"open\":12.139}," +
            "{\"close\":12.1375,\"datetime\":\"1439798398000\",\"high\":12.15496,\"low\":12.12888,\"open\":12.1504}," +
            "{\"close\":12.1332,\"datetime\":\"1439801999000\",\"high\":12.14921,\"low\":12.12384,\"open\":12.1375}," +
            "{\"close\":12.1248,\"datetime\":\"1439805599000\",\"high\":12.14099,\"low\":12.11182,\"open\":12.1332}," +
            "{\"close\":12.1203,\"datetime\":\"1439809198000\",\"high\":12.13534,\"low\":12.11019,\"open\":12.1248}," +
            "{\"close\":12.1165,\"datetime\":\"1439812793000\",\"high\":12.12548,\"low\":12.11082,\"open\":12.1203}," +
            "{\"close\":12.1233,\"datetime\":\"1439816396000\",\"high\":12.13162,\"low\":12.11027,\"open\":12.1165}," +
            "{\"close\":12.1201,\"datetime\":\"1439819995000\",\"high\":12.13254,\"low\":12.11082,\"open\":12.1233}," +
            "{\"close\":12.0964,\"datetime\":\"1439823595000\",\"high\":12.1227,\"low\":12.09407,\"open\":12.1201}," +
            "{\"close\":12.0942,\"datetime\":\"1439827193000\",\"high\":12.1023,\"low\":12.07895,\"open\":12.0964}," +
            "{\"close\":12.0885,\"datetime\":\"1439830799000\",\"high\":12.09788,\"low\":12.08321,\"open\":12.0942}," +
            "{\"close\":12.0907,\"datetime\":\"1439834389000\",\"high\":12.10005,\"low\":12.08515,\"open\":12.0885}," +
            "{\"close\":12.086,\"datetime\":\"1439837999000\",\"high\":12.0961,\"low\":12.08329,\"open\":12.0907}," +
            "{\"close\":12.0866,\"datetime\":\"1439841597000\",\"high\":12.09292,\"low\":12.08345,\"open\":12.086}," +
            "{\"close\":12.0875,\"datetime\":\"1439845186000\",\"high\":12.09113,\"low\":12.08213,\"open\":12.0866}," +
            "{\"close\":12.0862,\"datetime\":\"1439848717000\",\"high\":12.09253,\"low\":12.07988,\"open\":12.0875}," +
            "{\"close\":12.0852,\"datetime\":\"1439852329000\",\"high\":12.08951,\"low\":12.08096,\"open\":12.0862}," +
            "{\"close\":12.0827,\"datetime\":\"1439855992000\",\"high\":12.08889,\"low\":12.08104,\"open\":12.0852}," +
            "{\"close\":12.0829,\"datetime\":\"1439859571000\",\"high\":12.0871,\"low\":12.07669,\"open\":12.0827}," +
            "{\"close\":12.0858,\"datetime\":\"1439863158000\",\"high\":12.08872,\"low\":12.07941,\"open\":12.0829}," +
            "{\"close\":12.0862,\"datetime\":\"1439866784000\",\"high\":12.09012,\"low\":12.08088,\"open\":12.0858}," +
            "{\"close\":12.0896,\"datetime\":\"1439870399000\",\"high\":12.09586,\"low\":12.08165,\"open\":12.0862}," +
            "{\"close\":12.0819,\"datetime\":\"1439873997000\",\"high\":12.09408,\"low\":12.07483,\"open\":12.0896}," +
            "{\"close\":12.0837,\"datetime\":\"1439877573000\",\"high\":12.08555,\"low\":12.07763,\"open\":12.0819}," +
            "{\"close\":12.073,\"datetime\":\"1439881199000\",\"high\":12.08695,\"low\":12.06848,\"open\":12.0837}," +
            "{\"close\":12.088,\"datetime\":\"1439884797000\",\"high\":12.09052,\"low\":12.06693,\"open\":12.073}," +
            "{\"close\":12.1085,\"datetime\":\"1439886607000\",\"high\":12.12441,\"low\":12.085,\"open\":12.088}," +
            "{\"close\":12.1085,\"datetime\":\"1439889392000\",\"high\":12.12441,\"low\":12.09252,\"open\":12.1085}," +
            "{\"close\":12.1085,\"datetime\":\"1439896592000\",\"high\":12.12441,\"low\":12.09252,\"open\":12.1085}," +
            "{\"close\":12.1085,\"datetime\":\"1439903793000\",\"high\":12.12441,\"low\":12.09252,\"open\":12.1085}," +
            "{\"close\":12.1085,\"datetime\":\"1439910993000\",\"high\":12.12441,\"low\":12.09252,\"open\":12.1085}," +
            "{\"close\":12.1085,\"datetime\":\"1439918194000\",\"high\":12.12441,\"low\":12.09252,\"open\":12.1085}," +
            "{\"close\":12.1085,\"datetime\":\"1439925394000\",\"high\":12.12441,\"low\":12.09252,\"open\":12.1085}," +
            "{\"close\":12.1085,\"datetime\":\"1439932595000\",\"high\":12.12441,\"low\":12.09252,\"open\":12.1085}," +
            "{\"close\":12.1085,\"datetime\":\"1439939800000\",\"high\":12.12441,\"low\":12.09252,\"open\":12.1085}," +
            "{\"close\":12.1531,\"datetime\":\"1439945968000\",\"high\":12.15519,\"low\":12.14261,\"open\":12.1085}," +
            "{\"close\":12.1504,\"datetime\":\"1439949580000\",\"high\":12.15719,\"low\":12.1478,\"open\":12.1531}," +
            "{\"close\":12.1528,\"datetime\":\"1439953188000\",\"high\":12.15867,\"low\":12.14803,\"open\":12.1504}," +
            "{\"close\":12.1494,\"datetime\":\"1439956771000\",\"high\":12.15565,\"low\":12.14648,\"open\":12.1528}," +
            "{\"close\":12.1504,\"datetime\":\"1439960374000\",\"high\":12.15611,\"low\":12.14718,\"open\":12.1494}," +
            "{\"close\":12.1486,\"datetime\":\"1439963968000\",\"high\":12.15254,\"low\":12.14353,\"open\":12.1504}," +
            "{\"close\":12.1551,\"datetime\":\"1439967597000\",\"high\":12.15975,\"low\":12.14391,\"open\":12.1486}," +
            "{\"close\":12.1633,\"datetime\":\"1439971197000\",\"high\":12.16905,\"low\":12.15113,\"open\":12.1551}," +
            "{\"close\":12.1567,\"datetime\":\"1439974781000\",\"high\":12.17269,\"low\":12.15468,\"open\":12.1633}," +
            "{\"close\":12.1474,\"datetime\":\"1439978393000\",\"high\":12.15888,\"low\":12.14243,\"open\":12.1567}," +
            "{\"close\":12.1489,\"datetime\":\"1439981999000\",\"high\":12.16446,\"low\":12.14561,\"open\":12.1474}," +
            "{\"close\":12.1427,\"datetime\":\"1439985586000\",\"high\":12.15089,\"low\":12.13809,\"open\":12.1489}," +
            "{\"close\":12.1394,\"datetime\":\"1439989198000\",\"high\":12.16748,\"low\":12.12901,\"open\":12.1427}," +
            "{\"close\":12.1385,\"datetime\":\"1439992799000\",\"high\":12.14701,\"low\":12.13157,\"open\":12.1394}," +
            "{\"close\":12.1272,\"datetime\":\"1439996392000\",\"high\":12.14369,\"low\":12.12127,\"open\":12.1385}," +
            "{\"close\":12.128,\"datetime\":\"1439999998000\",\"high\":12.14168,\"low\":12.12313,\"open\":12.1272}," +
            "{\"close\":12.1303,\"datetime\":\"1440003596000\",\"high\":12.1357,\"low\":12.12429,\"open\":12.128}," +
            "{\"close\":12.1633,\"datetime\":\"1440007195000\",\"high\":12.17548,\"low\":12.12344,\"open\":12.1303}," +
            "{\"close\":12.1641,\"datetime\":\"1440010799000\",\"high\":12.17106,\"low\":12.14764,\"open\":12.1633}," +
            "{\"close\":12.1642,\"datetime\":\"1440014398000\",\"high\":12.16983,\"low\":12.15321,\"open\":12.1641}," +
            "{\"close\":12.1575,\"datetime\":\"1440017996000\",\"high\":12.16634,\"low\":12.14919,\"open\":12.1642}," +
            "{\"close\":12.1585,\"datetime\":\"1440021590000\",\"high\":12.18751,\"low\":12.14942,\"open\":12.1575}," +
            "{\"close\":12.1573,\"datetime\":\"1440025158000\",\"high\":12.16727,\"low\":12.1519,\"open\":12.1585}," +
            "{\"close\":12.1589,\"datetime\":\"1440028784000\",\"high\":12.16215,\"low\":12.15516,\"open\":12.1573}," +
            "{\"close\":12.1685,\"datetime\":\"1440032398000\",\"high\":12.1754,\"low\":12.15623,\"open\":12.1589}," +
            "{\"close\":12.1596,\"datetime\":\"1440035998000\",\"high\":12.17198,\"low\":12.15792,\"open\":12.1685}," +
            "{\"close\":12.1516,\"datetime\":\"1440039592000\",\"high\":12.16181,\"low\":12.14991,\"open\":12.1596}," +
            "{\"close\":12.1549,\"datetime\":\"1440043186000\",\"high\":12.15745,\"low\":12.14883,\"open\":12.1516}," +
            "{\"close\":12.1559,\"datetime\":\"1440046796000\",\"high\":12.15877,\"low\":12.15286,\"open\":12.1549}," +
            "{\"close\":12.1543,\"datetime\":\"1440050344000\",\"high\":12.15946,\"low\":12.1496,\"open\":12.1559}," +
            "{\"close\":12.1526,\"datetime\":\"1440053989000\",\"high\":12.15753,\"low\":12.14055,\"open\":12.1543}," +
            "{\"close\":12.1436,\"datetime\":\"1440057596000\",\"high\":12.1563,\"low\":12.13729,\"open\":12.1526}," +
            "{\"close\":12.1094,\"datetime\":\"1440061198000\",\"high\":12.15033,\"low\":12.10365,\"open\":12.1436}," +
            "{\"close\":12.105,\"datetime\":\"1440064795000\",\"high\":12.11599,\"low\":12.0966,\"open\":12.1094}," +
            "{\"close\":12.1306,\"datetime\":\"1440068398000\",\"high\":12.14127,\"low\":12.1035,\"open\":12.105}," +
            "{\"close\":12.1435,\"datetime\":\"1440071312000\",\"high\":12.14638,\"low\":12.12544,\"open\":12.1306}," +
            "{\"close\":12.1399,\"datetime\":\"1440079199000\",\"high\":12.14314,\"low\":12.13591,\"open\":12.1435}," +
            "{\"close\":12.1431,\"datetime\":\"1440082799000\",\"high\":12.17128,\"low\":12.11808,\"open\":12.1399}," +
            "{\"close\":12.1607,\"datetime\":\"1440086399000\",\"high\":12.16633,\"low\":12.13854,\"open\":12.1431}," +
            "{\"close\":12.1562,\"datetime\":\"1440089998000\",\"high\":12.16462,\"low\":12.14924,\"open\":12.1607}," +
            "{\"close\":12.1513,\"datetime\":\"1440093597000\",\"high\":12.16306,\"low\":12.14442,\"open\":12.1562}," +
            "{\"close\":12.1543,\"datetime\":\"1440097199000\",\"high\":12.15919,\"low\":12.13931,\"open\":12.1513}," +
            "{\"close\":12.1666,\"datetime\":\"1440100797000\",\"high\":12.17206,\"low\":12.14707,\"open\":12.1543}," +
            "{\"close\":12.1634,\"datetime\":\"1440104399000\",\"high\":12.17625,\"low\":12.1573,\"open\":12.1666}," +
            "{\"close\":12.1657,\"datetime\":\"1440107993000\",\"high\":12.17439,\"low\":12.15684,\"open\":12.1634}," +
            "{\"close\":12.1635,\"datetime\":\"1440111598000\",\"high\":12.17221,\"low\":12.15544,\"open\":12.1657}," +
            "{\"close\":12.1621,\"datetime\":\"1440115195000\",\"high\":12.17004,\"low\":12.15404,\"open\":12.1635}," +
            "{\"close\":12.1616,\"datetime\":\"1440118799000\",\"high\":12.16787,\"low\":12.15496,\"open\":12.1621}," +
            "{\"close\":12.1575,\"datetime\":\"1440122399000\",\"high\":12.17142,\"low\":12.1528,\"open\":12.1616}," +
            "{\"close\":12.164,\"datetime\":\"1440125999000\",\"high\":12.16817,\"low\":12.15218,\"open\":12.1575}," +
            "{\"close\":12.1616,\"datetime\":\"1440129593000\",\"high\":12.16987,\"low\":12.15605,\"open\":12.164}," +
            "{\"close\":12.1668,\"datetime\":\"1440133196000\",\"high\":12.16878,\"low\":12.15923,\"open\":12.1616}," +
            "{\"close\":12.1694,\"datetime\":\"1440136777000\",\"high\":12.17095,\"low\":12.16241,\"open\":12.1668}," +
            "{\"close\":12.177,\"datetime\":\"1440140399000\",\"high\":12.18963,\"low\":12.16806,\"open\":12.1694}," +
            "{\"close\":12.1725,\"datetime\":\"1440143990000\",\"high\":12.18133,\"low\":12.16163,\"open\":12.177}," +
            "{\"close\":12.1834,\"datetime\":\"1440147598000\",\"high\":12.18885,\"low\":12.16938,\"open\":12.1725}," +
            "{\"close\":12.1637,\"datetime\":\"1440151194000\",\"high\":12.18862,\"low\":12.14799,\"open\":12.1834}," +
            "{\"close\":12.1585,\"datetime\":\"1440154798000\",\"high\":12.16838,\"low\":12.14813,\"open\":12.1637}," +
            "{\"close\":12.1477,\"datetime\":\"1440158399000\",\"high\":12.16319,\"low\":12.14356,\"open\":12.1585}," +
            "{\"close\":12.1527,\"datetime\":\"1440161993000\",\"high\":12.15714,\"low\":12.1355,\"open\":12.1477}," +
            "{\"close\":12.1643,\"datetime\":\"1440165599000\",\"high\":12.17367,\"low\":12.14775,\"open\":12.1527}," +
            "{\"close\":12.147,\"datetime\":\"1440169199000\",\"high\":12.1718,\"low\":12.14063,\"open\":12.1643}," +
            "{\"close\":12.1673,\"datetime\":\"1440172796000\",\"high\":12.16925,\"low\":12.14094,\"open\":12.147}," +
            "{\"close\":12.1769,\"datetime\":\"1440176399000\",\"high\":12.17955,\"low\":12.16317,\"open\":12.1673}," +
            "{\"close\":12.1658,\"datetime\":\"1440179999000\",\"high\":12.18194,\"low\":12.16318,\"open\":12.1769}," +
            "{\"close\":12.1711,\"datetime\":\"1440183598000\",\"high\":12.17709,\"low\":12.16242,\"open\":12.1658}," +
            "{\"close\":12.1667,\"datetime\":\"1440187199000\",\"high\":12.17717,\"low\":12.1642,\"open\":12.1711}," +
            "{\"close\":12.1678,\"datetime\":\"1440190798000\",\"high\":12.18058,\"low\":12.15397,\"open\":12.1667}," +
            "{\"close\":12.1565,\"datetime\":\"1440193494000\",\"high\":12.17856,\"low\":12.13676,\"open\":12.1678}," +
            "{\"close\":12.1565,\"datetime\":\"1440200694000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440207894000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440215094000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440222294000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440229494000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440236695000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440243895000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440251095000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440258295000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440265496000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440272696000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440279896000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440287096000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440294297000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440301497000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440308697000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440315897000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440323097000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440330298000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440337498000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440344698000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1565,\"datetime\":\"1440351898000\",\"high\":12.17632,\"low\":12.13676,\"open\":12.1565}," +
            "{\"close\":12.1552,\"datetime\":\"1440359099000\",\"high\":12.18554,\"low\":12.14303,\"open\":12.1565}," +
            "{\"close\":12.1555,\"datetime\":\"1440363574000\",\"high\":12.16144,\"low\":12.14954,\"open\":12.1552}," +
            "{\"close\":12.1637,\"datetime\":\"1440367091000\",\"high\":12.17957,\"low\":12.14831,\"open\":12.1555}," +
            "{\"close\":12.1591,\"datetime\":\"1440370589000\",\"high\":12.17724,\"low\":12.15133,\"open\":12.1637}," +
            "{\"close\":12.1514,\"datetime\":\"1440374388000\",\"high\":12.16764,\"low\":12.1421,\"open\":12.1591}," +
            "{\"close\":12.1464,\"datetime\":\"1440377997000\",\"high\":12.15437,\"low\":12.13971,\"open\":12.1514}," +
            "{\"close\":12.1547,\"datetime\":\"1440381598000\",\"high\":12.16277,\"low\":12.14459,\"open\":12.1464}," +
            "{\"close\":12.1576,\"datetime\":\"1440385194000\",\"high\":12.16997,\"low\":12.14872,\"open\":12.1547}," +
            "{\"close\":12.1608,\"datetime\":\"1440388775000\",\"high\":12.16897,\"low\":12.15322,\"open\":12.1576}," +
            "{\"close\":12.1628,\"datetime\":\"1440392390000\",\"high\":12.16641,\"low\":12.15601,\"open\":12.1608}," +
            "{\"close\":12.1422,\"datetime\":\"1440395999000\",\"high\":12.16866,\"low\":12.13462,\"open\":12.1628}," +
            "{\"close\":12.1225,\"datetime\":\"1440399595000\",\"high\":12.15029,\"low\":12.11849,\"open\":12.1422}," +
            "{\"close\":12.1488,\"datetime\":\"1440403199000\",\"high\":12.1606,\"low\":12.11988,\"open\":12.1225}," +
            "{\"close\":12.1839,\"datetime\":\"1440406799000\",\"high\":12.19533,\"low\":12.14577,\"open\":12.1488}," +
            "{\"close\":12.1756,\"datetime\":\"1440410392000\",\"high\":12.19085,\"low\":12.16847,\"open\":12.1839}," +
            "{\"close\":12.183,\"datetime\":\"1440413999000\",\"high\":12.19359,\"low\":12.17412,\"open\":12.1756}," +
            "{\"close\":12.2036,\"datetime\":\"1440417597000\",\"high\":12.21127,\"low\":12.17893,\"open\":12.183}," +
            "{\"close\":12.2272,\"datetime\":\"1440421199000\",\"high\":12.23487,\"low\":12.20041,\"open\":12.2036}," +
            "{\"close\":12.2282,\"datetime\":\"1440424797000\",\"high\":12.25899,\"low\":12.21082,\"open\":12.2272}," +
            "{\"close\":12.2045,\"datetime\":\"1440428399000\",\"high\":12.23458,\"low\":12.19743,\"open\":12.2282}," +
            "{\"close\":12.1981,\"datetime\":\"1440431999000\",\"high\":12.21545,\"low\":12.19187,\"open\":12.2045}," +
            "{\"close\":12.2051,\"datetime\":\"1440435597000\",\"high\":12.21817,\"low\":12.19006,\"open\":12.1981}," +
            "{\"close\":12.2175,\"datetime\":\"1440439199000\",\"high\":12.22915,\"low\":12.19695,\"open\":12.2051}," +
            "{\"close\":12.2285,\"datetime\":\"1440442799000\",\"high\":12.23375,\"low\":12.19768,\"open\":12.2175}," +
            "{\"close\":12.2304,\"datetime\":\"1440446399000\",\"high\":12.23762,\"low\":12.21015,\"open\":12.2285}," +
            "{\"close\":12.2295,\"datetime\":\"1440449996000\",\"high\":12.23808,\"low\":12.20318,\"open\":12.2304}," +
            "{\"close\":12.2178,\"datetime\":\"1440452709000\",\"high\":12.2387,\"low\":12.19418,\"open\":12.2295}," +
            "{\"close\":12.2121,\"datetime\":\"1440457146000\",\"high\":12.22545,\"low\":12.2031,\"open\":12.2178}," +
            "{\"close\":12.2192,\"datetime\":\"1440460756000\",\"high\":12.22566,\"low\":12.20736,\"open\":12.2121}," +
            "{\"close\":12.2185,\"datetime\":\"1440464386000\",\"high\":12.22733,\"low\":12.21282,\"open\":12.2192}," +
            "{\"close\":12.2091,\"datetime\":\"1440467999000\",\"high\":12.22403,\"low\":12.20742,\"open\":12.2185}," +
            "{\"close\":12.2197,\"datetime\":\"1440471589000\",\"high\":12.22319,\"low\":12.20308,\"open\":12.2091}," +
            "{\"close\":12.2233,\"datetime\":\"1440475198000\",\"high\":12.22792,\"low\":12.21658,\"open\":12.2197}," +
            "{\"close\":12.2273,\"datetime\":\"1440478786000\",\"high\":12.23017,\"low\":12.21697,\"open\":12.2233}," +
            "{\"close\":12.2218,\"datetime\":\"1440482399000\",\"high\":12.23048,\"low\":12.21884,\"open\":12.2273}," +
            "{\"close\":12.2266,\"datetime\":\"1440485999000\",\"high\":12.2314,\"low\":12.20899,\"open\":12.2218}," +
            "{\"close\":12.2306,\"datetime\":\"1440489599000\",\"high\":12.23637,\"low\":12.2117,\"open\":12.2266}," +
            "{\"close\":12.2376,\"datetime\":\"1440493199000\",\"high\":12.24807,\"low\":12.221,\"open\":12.2306}," +
            "{\"close\":12.2522,\"datetime\":\"1440496799000\",\"high\":12.2586,\"low\":12.232,\"open\":12.2376}," +
            "{\"close\":12.2411,\"datetime\":\"1440500399000\",\"high\":12.26302,\"low\":12.22137,\"open\":12.2522}," +
            "{\"close\":12.2382,\"datetime\":\"1440503999000\",\"high\":12.24413,\"low\":12.21566,\"open\":12.2411}," +
            "{\"close\":12.2316,\"datetime\":\"1440507599000\",\"high\":12.24537,\"low\":12.22293,\"open\":12.2382}," +
            "{\"close\":12.2168,\"datetime\":\"1440511198000\",\"high\":12.24001,\"low\":12.21186,\"open\":12.2316}," +
            "{\"close\":12.1679,\"datetime\":\"1440514799000\",\"high\":12.22266,\"low\":12.16403,\"open\":12.2168}," +
            "{\"close\":12.168,\"datetime\":\"1440518399000\",\"high\":12.18104,\"low\":12.1548,\"open\":12.1679}," +
            "{\"close\":12.1681,\"datetime\":\"1440521998000\",\"high\":12.1801,\"low\":12.15844,\"open\":12.168}," +
            "{\"close\":12.1624,\"datetime\":\"1440525591000\",\"high\":12.18236,\"low\":12.15792,\"open\":12.1681}," +
            "{\"close\":12.1585,\"datetime\":\"1440529199000\",\"high\":12.16872,\"low\":12.15364,\"open\":12.1624}," +
            "{\"close\":12.1631,\"datetime\":\"1440532799000\",\"high\":12.1721,\"low\":12.1549,\"open\":12.1585}," +
            "{\"close\":12.1611,\"datetime\":\"1440536399000\",\"high\":12.17545,\"low\":12.15139,\"open\":12.1631}," +
            "{\"close\":12.1644,\"datetime\":\"1440539990000\",\"high\":12.18538,\"low\":12.14775,\"open\":12.1611}," +
            "{\"close\":12.1675,\"datetime\":\"1440543583000\",\"high\":12.18079,\"low\":12.15751,\"open\":12.1644}," +
            "{\"close\":12.1678,\"datetime\":\"1440547190000\",\"high\":12.17716,\"low\":12.16154,\"open\":12.1675}," +
            "{\"close\":12.1647,\"datetime\":\"1440550799000\",\"high\":12.17452,\"low\":12.15713,\"open\":12.1678}," +
            "{\"close\":12.1642,\"datetime\":\"1440554393000\",\"high\":12.17163,\"low\":12.15736,\"open\":12.1647}," +
            "{\"close\":12.1787,\"datetime\":\"1440557976000\",\"high\":12.18031,\"low\":12.15961,\"open\":12.1642}," +
            "{\"close\":12.1815,\"datetime\":\"1440561595000\",\"high\":12.18581,\"low\":12.17092,\"open\":12.1787}," +
            "{\"close\":12.1676,\"datetime\":\"1440565197000\",\"high\":12.18341,\"low\":12.16596,\"open\":12.1815}," +
            "{\"close\":12.1684,\"datetime\":\"1440568796000\",\"high\":12.17148,\"low\":12.16131,\"open\":12.1676}," +
            "{\"close\":12.1662,\"datetime\":\"1440572399000\",\"high\":12.1773,\"low\":12.16069,\"open\":12.1684}," +
            "{\"close\":12.1636,\"datetime\":\"1440575999000\",\"high\":12.1745,\"low\":12.15348,\"open\":12.1662}," +
            "{\"close\":12.1525,\"datetime\":\"1440579592000\",\"high\":12.16598,\"low\":12.14457,\"open\":12.1636}," +
            "{\"close\":12.1299,\"datetime\":\"1440583199000\",\"high\":12.15705,\"low\":12.12635,\"open\":12.1525}," +
            "{\"close\":12.111,\"datetime\":\"1440586799000\",\"high\":12.1352,\"low\":12.10449,\"open\":12.1299}," +
            "{\"close\":12.0769,\"datetime\":\"1440590390000\",\"high\":12.11497,\"low\":12.07303,\"open\":12.111}," +
            "{\"close\":12.0747,\"datetime\":\"1440593998000\",\"high\":12.088,\"low\":12.06063,\"open\":12.0769}," +
            "{\"close\":12.0661,\"datetime\":\"1440597598000\",\"high\":12.08358,\"low\":12.06257,\"open\":12.0747}," +
            "{\"close\":12.0465,\"datetime\":\"1440601199000\",\"high\":12.07777,\"low\":12.0366,\"open\":12.0661}," +
            "{\"close\":12.0078,\"datetime\":\"1440604798000\",\"high\":12.04886,\"low\":11.99699,\"open\":12.0465}," +
            "{\"close\":12.0007,\"datetime\":\"1440608399000\",\"high\":12.01537,\"low\":11.98831,\"open\":12.0078}," +
            "{\"close\":11.9969,\"datetime\":\"1440611996000\",\"high\":12.00901,\"low\":11.98792,\"open\":12.0007}," +
            "{\"close\":11.99,\"datetime\":\"1440615599000\",\"high\":12.00087,\"low\":11.98738,\"open\":11.9969}," +
            "{\"close\":11.9968,\"datetime\":\"1440619198000\",\"high\":11.99886,\"low\":11.98738,\"open\":11.99}," +
            "{\"close\":11.9878,\"datetime\":\"1440622796000\",\"high\":11.99824,\"low\":11.97575,\"open\":11.9968}," +
            "{\"close\":11.9915,\"datetime\":\"1440626394000\",\"high\":11.99514,\"low\":11.98095,\"open\":11.9878}," +
            "{\"close\":11.9966,\"datetime\":\"1440629998000\",\"high\":12.01266,\"low\":11.97955,\"open\":11.9915}," +
            "{\"close\":11.9991,\"datetime\":\"1440633570000\",\"high\":12.00219,\"low\":11.99226,\"open\":11.9966}," +
            "{\"close\":11.9989,\"datetime\":\"1440637188000\",\"high\":12.00452,\"low\":11.99273,\"open\":11.9991}," +
            "{\"close\":12.0119,\"datetime\":\"1440640799000\",\"high\":12.02297,\"low\":11.99676,\"open\":11.9989}," +
            "{\"close\":12.0109,\"datetime\":\"1440644399000\",\"high\":12.01491,\"low\":12.00219,\"open\":12.0119}," +
            "{\"close\":12.0146,\"datetime\":\"1440647996000\",\"high\":12.0163,\"low\":12.00707,\"open\":12.0109}," +
            "{\"close\":12.0109,\"datetime\":\"1440651593000\",\"high\":12.01956,\"low\":12.00846,\"open\":12.0146}," +
            "{\"close\":12.0118,\"datetime\":\"1440655192000\",\"high\":12.01746,\"low\":12.00335,\"open\":12.0109}," +
            "{\"close\":12.0038,\"datetime\":\"1440658793000\",\"high\":12.01808,\"low\":11.99885,\"open\":12.0118}," +
            "{\"close\":11.9992,\"datetime\":\"1440662399000\",\"high\":12.01095,\"low\":11.99242,\"open\":12.0038}," +
            "{\"close\":12.0001,\"datetime\":\"1440665999000\",\"high\":12.01235,\"low\":11.99583,\"open\":11.9992}," +
            "{\"close\":12.0045,\"datetime\":\"1440669590000\",\"high\":12.00762,\"low\":11.9887,\"open\":12.0001}," +
            "{\"close\":11.9766,\"datetime\":\"1440673199000\",\"high\":12.0063,\"low\":11.97483,\"open\":12.0045}," +
            "{\"close\":11.9851,\"datetime\":\"1440676799000\",\"high\":11.98701,\"low\":11.95964,\"open\":11.9766}," +
            "{\"close\":11.9551,\"datetime\":\"1440680399000\",\"high\":11.98646,\"low\":11.93491,\"open\":11.9851}," +
            "{\"close\":11.9472,\"datetime\":\"1440683998000\",\"high\":11.95848,\"low\":11.93515,\"open\":11.9551}," +
            "{\"close\":11.9144,\"datetime\":\"1440687599000\",\"high\":11.9629,\"low\":11.91159,\"open\":11.9472}," +
            "{\"close\":11.9428,\"datetime\":\"1440691199000\",\"high\":11.9443,\"low\":11.91182,\"open\":11.9144}," +
            "{\"close\":11.9407,\"datetime\":\"1440694798000\",\"high\":11.94616,\"low\":11.92251,\"open\":11.9428}," +
            "{\"close\":11.9418,\"datetime\":\"1440698386000\",\"high\":11.94949,\"low\":11.93166,\"open\":11.9407}," +
            "{\"close\":11.9569,\"datetime\":\"1440701997000\",\"high\":11.95918,\"low\":11.9381,\"open\":11.9418}," +
            "{\"close\":11.9466,\"datetime\":\"1440705599000\",\"high\":11.96104,\"low\":11.94445,\"open\":11.9569}," +
            "{\"close\":11.9373,\"datetime\":\"1440709196000\",\"high\":11.94918,\"low\":11.93244,\"open\":11.9466}," +
            "{\"close\":11.9433,\"datetime\":\"1440712794000\",\"high\":11.96189,\"low\":11.91965,\"open\":11.9373}," +
            "{\"close\":11.9429,\"datetime\":\"1440716396000\",\"high\":11.94965,\"low\":11.93298,\"open\":11.9433}," +
            "{\"close\":11.9438,\"datetime\":\"1440719987000\",\"high\":11.94817,\"low\":11.93616,\"open\":11.9429}," +
            "{\"close\":11.9451,\"datetime\":\"1440723570000\",\"high\":11.95058,\"low\":11.93631,\"open\":11.9438}," +
            "{\"close\":11.953,\"datetime\":\"1440727198000\",\"high\":11.9567,\"low\":11.94313,\"open\":11.9451}," +
            "{\"close\":11.9594,\"datetime\":\"1440730797000\",\"high\":11.96127,\"low\":11.95049,\"open\":11.953}," +
            "{\"close\":11.9647,\"datetime\":\"1440734374000\",\"high\":11.9698,\"low\":11.956,\"open\":11.9594}," +
            "{\"close\":11.9614,\"datetime\":\"1440737990000\",\"high\":11.96809,\"low\":11.9577,\"open\":11.9647}," +
            "{\"close\":11.9601,\"datetime\":\"1440741598000\",\"high\":11.97088,\"low\":11.95731,\"open\":11.9614}," +
            "{\"close\":11.949,\"datetime\":\"1440745182000\",\"high\":11.96546,\"low\":11.94631,\"open\":11.9601}," +
            "{\"close\":11.9504,\"datetime\":\"1440748795000\",\"high\":11.96337,\"low\":11.94212,\"open\":11.949}," +
            "{\"close\":11.9283,\"datetime\":\"1440752399000\",\"high\":11.95949,\"low\":11.92624,\"open\":11.9504}," +
            "{\"close\":11.939,\"datetime\":\"1440755998000\",\"high\":11.94422,\"low\":11.90555,\"open\":11.9283}," +
            "{\"close\":11.926,\"datetime\":\"1440759592000\",\"high\":11.94074,\"low\":11.91152,\"open\":11.939}," +
            "{\"close\":11.9248,\"datetime\":\"1440762354000\",\"high\":11.92841,\"low\":11.91523,\"open\":11.926}," +
            "{\"close\":11.9093,\"datetime\":\"1440766799000\",\"high\":11.9381,\"low\":11.90361,\"open\":11.9248}," +
            "{\"close\":11.922,\"datetime\":\"1440770308000\",\"high\":11.92648,\"low\":11.8916,\"open\":11.9093}," +
            "{\"close\":11.8991,\"datetime\":\"1440773999000\",\"high\":11.92524,\"low\":11.88602,\"open\":11.922}," +
            "{\"close\":11.9064,\"datetime\":\"1440777599000\",\"high\":11.91687,\"low\":11.88602,\"open\":11.8991}," +
            "{\"close\":11.9254,\"datetime\":\"1440781199000\",\"high\":11.92989,\"low\":11.90136,\"open\":11.9064}," +
            "{\"close\":11.9296,\"datetime\":\"1440784695000\",\"high\":11.93205,\"low\":11.92012,\"open\":11.9254}," +
            "{\"close\":11.93,\"datetime\":\"1440785159000\",\"high\":11.93205,\"low\":11.92477,\"open\":11.9296}," +
            "{\"close\":11.9297,\"datetime\":\"1440791129000\",\"high\":11.9319,\"low\":11.92136,\"open\":11.93}," +
            "{\"close\":11.9292,\"datetime\":\"1440795597000\",\"high\":11.93205,\"low\":11.92245,\"open\":11.9297}," +
            "{\"close\":11.9276,\"datetime\":\"1440798329000\",\"high\":11.93205,\"low\":11.924,\"open\":11.9292}," +
            "{\"close\":11.9276,\"datetime\":\"1440805529000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440812729000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440819930000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440827130000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440834330000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440841530000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440848731000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440855931000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440863131000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440870331000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440877531000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440884732000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440891932000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440899132000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440906332000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440913533000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440920733000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440927933000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440935133000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440942334000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440949534000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9276,\"datetime\":\"1440956734000\",\"high\":11.93128,\"low\":11.924,\"open\":11.9276}," +
            "{\"close\":11.9245,\"datetime\":\"1440963934000\",\"high\":11.93267,\"low\":11.91237,\"open\":11.9276}," +
            "{\"close\":11.9245,\"datetime\":\"1440971134000\",\"high\":11.93034,\"low\":11.91857,\"open\":11.9245}," +
            "{\"close\":11.9245,\"datetime\":\"1440978335000\",\"high\":11.93034,\"low\":11.91857,\"open\":11.9245}," +
            "{\"close\":11.9525,\"datetime\":\"1440982798000\",\"high\":11.95624,\"low\":11.90524,\"open\":11.9245}," +
            "{\"close\":11.9591,\"datetime\":\"1440986391000\",\"high\":11.96121,\"low\":11.94879,\"open\":11.9525}," +
            "{\"close\":11.9565,\"datetime\":\"1440989972000\",\"high\":11.96416,\"low\":11.9544,\"open\":11.9591}," +
            "{\"close\":11.9561,\"datetime\":\"1440993564000\",\"high\":11.96177,\"low\":11.95205,\"open\":11.9565}," +
            "{\"close\":11.9597,\"datetime\":\"1440997174000\",\"high\":11.96321,\"low\":11.94991,\"open\":11.9561}," +
            "{\"close\":11.9612,\"datetime\":\"1441000799000\",\"high\":11.9649,\"low\":11.95355,\"open\":11.9597}," +
            "{\"close\":11.9511,\"datetime\":\"1441004391000\",\"high\":11.96606,\"low\":11.94941,\"open\":11.9612}," +
            "{\"close\":11.9474,\"datetime\":\"1441007989000\",\"high\":11.95743,\"low\":11.9336,\"open\":11.9511}," +
            "{\"close\":11.9536,\"datetime\":\"1441011599000\",\"high\":11.95988,\"low\":11.94,\"open\":11.9474}," +
            "{\"close\":11.9369,\"datetime\":\"1441015195000\",\"high\":11.95754,\"low\":11.93077,\"open\":11.9536}," +
            "{\"close\":11.9505,\"datetime\":\"1441018796000\",\"high\":11.95163,\"low\":11.93472,\"open\":11.9369}," +
            "{\"close\":11.9426,\"datetime\":\"1441022378000\",\"high\":11.95497,\"low\":11.93964,\"open\":11.9505}," +
            "{\"close\":11.9508,\"datetime\":\"1441025999000\",\"high\":11.95267,\"low\":11.93747,\"open\":11.9426}," +
            "{\"close\":11.9355,\"datetime\":\"1441029599000\",\"high\":11.95368,\"low\":11.92881,\"open\":11.9508}," +
            "{\"close\":11.9182,\"datetime\":\"1441033199000\",\"high\":11.94287,\"low\":11.90581,\"open\":11.9355}," +
            "{\"close\":11.9051,\"datetime\":\"1441035938000\",\"high\":11.92194,\"low\":11.90011,\"open\":11.9182}," +
            "{\"close\":11.8934,\"datetime\":\"1441040399000\",\"high\":11.89912,\"low\":11.88897,\"open\":11.9051}," +
            "{\"close\":11.9009,\"datetime\":\"1441043139000\",\"high\":11.90594,\"low\":11.8899,\"open\":11.8934}," +
            "{\"close\":11.8923,\"datetime\":\"1441051199000\",\"high\":11.90315,\"low\":11.88951,\"open\":11.9009}," +
            "{\"close\":11.8925,\"datetime\":\"1441054783000\",\"high\":11.89937,\"low\":11.88647,\"open\":11.8923}," +
            "{\"close\":11.8934,\"datetime\":\"1441058206000\",\"high\":11.90602,\"low\":11.88711,\"open\":11.8925}," +
            "{\"close\":11.8952,\"datetime\":\"1441061101000\",\"high\":11.90022,\"low\":11.88951,\"open\":11.8934}," +
            "{\"close\":11.906,\"datetime\":\"1441065537000\",\"high\":11.91109,\"low\":11.89834,\"open\":11.8952}," +
            "{\"close\":11.9119,\"datetime\":\"1441067845000\",\"high\":11.91318,\"low\":11.90493,\"open\":11.906}," +
            "{\"close\":11.9119,\"datetime\":\"1441071940000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441079140000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441086340000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441093541000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441100742000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441107942000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441115143000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441122343000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441129544000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441136744000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441143944000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441151145000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441158345000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441165546000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441172746000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441179946000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441187147000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441194347000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441201548000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441208749000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441215949000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441223149000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441230350000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441237550000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441244750000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441251951000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441259151000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441266352000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441273552000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441280752000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441287953000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441295154000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441302354000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441309554000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441316755000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441323955000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441331156000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441338356000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441345556000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441352757000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441359957000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441367158000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441374358000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441381559000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441388759000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441395960000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441403160000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441410360000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441417560000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441424761000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441431961000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441439161000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441446361000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441453562000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441460762000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}," +
            "{\"close\":11.9119,\"datetime\":\"1441467962000\",\"high\":11.91318,\"low\":11.91059,\"open\":11.9119}" +
        "]}";
}
