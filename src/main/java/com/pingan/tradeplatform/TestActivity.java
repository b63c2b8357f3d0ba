/*
 * Hosts one candle-stick chart inside a frame container and acts as the delegate for a
 * JsCandleChartImpl. onCreate sends that impl the "candleChart" method with a JSON argument, and
 * the impl calls updateCandleChart, hideCandleChart or removeCandleChart on this activity.
 * updateCandleChart finds the chart by tag or creates it, stores the given rect, and lays the
 * chart out. When the orientation changes, a task posted 500 ms later lays the chart out again.
 * chartSetLayoutParams uses the stored rect in portrait and the container's measured size in
 * landscape.
 */
package com.pingan.tradeplatform;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.github.mikephil.charting.data.CandleData;
import com.pingan.tradeplatform.jshook.base.JsInterface;
import com.pingan.tradeplatform.jshook.chart.JsCandleChartDelegate;
import com.pingan.tradeplatform.jshook.chart.JsCandleChartImpl;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.views.chart.CustomCandleStickChart;

public class TestActivity extends Activity implements JsCandleChartDelegate {

    /**
     * The tag is how findViewWithTag locates the single chart view in the container.
     */
    private static final String CSChartTag = "CSChart";

    private FrameLayout mContainerView;

    private CustomCandleStickChart mChart;

    /**
     * This is the rect from the latest updateCandleChart call, and it sets the chart's bounds in
     * portrait.
     */
    private RectF mPortraitRectF;

    /**
     * Tracked so configuration changes that keep the same orientation are ignored.
     */
    private int mCurrentOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webcontent);
        mContainerView = (FrameLayout) findViewById(R.id.wb_container);
        mContainerView.setBackgroundResource(R.color.blue1);


        JsInterface jsInterface = new JsCandleChartImpl(this);
        String method = "candleChart";
        // A JSON array holding a data URL and a bounds object with left, right, top and bottom.
        String argument = "[\"http://quotes.example/info/clientJson/getJSONRateRangeByTime.shtml?code=1213&type=4&limit=12222&startRange=20150801000000&endRange=20150906000000\",{\"left\":100,\"right\":980,\"top\":500,\"bottom\":1200}]";
        jsInterface.execute(method,argument);

        mCurrentOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only a real orientation change triggers a relayout.
        if (mCurrentOrientation != newConfig.orientation) {
            mCurrentOrientation = newConfig.orientation;

            //方向变化后延迟刷新图表
            ActivityHandler.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // Before the first data there is no chart yet; the first update lays it out
                    // for the orientation then current.
                    if (mChart == null) {
                        return;
                    }
                    chartSetLayoutParams();
                    mChart.fitScreen();
                    mChart.setLandScapeMode(mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE);
                    // Scrolls to the last x index of the current data.
                    mChart.moveViewToX(mChart.getCandleData().getXValCount() - 1);

                }
            }, 500);

        }
    }

    @Override
    public void updateCandleChart(CandleData candleData, RectF rect) {
        //拿到view,刷新candleData
        mChart = (CustomCandleStickChart) mContainerView.findViewWithTag(CSChartTag);
        // The first update creates the chart and adds it to the container, and later updates reuse
        // it. After removeCandleChart the tag lookup fails, so a new chart is created.
        if (mChart == null) {
            mChart = new CustomCandleStickChart(this);
            mChart.setTag(CSChartTag);
            mContainerView.addView(mChart);
        }
        if (mChart.getVisibility() != View.VISIBLE) {
            mChart.setVisibility(View.VISIBLE);
        }

        // The rect is stored on every update, so a later rotation back to portrait uses the most
        // recent bounds.
        mPortraitRectF = rect;
        chartSetLayoutParams();
        mChart.fitScreen();
        mChart.setLandScapeMode(mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE);
        mChart.moveViewToX(candleData.getXValCount() - 1);
        mChart.setData(candleData);
        mChart.invalidate();

    }


    @Override
    public void hideCandleChart() {
        // GONE removes the chart from layout without detaching it, and the next updateCandleChart
        // makes it visible again.
        View chart = mContainerView.findViewWithTag(CSChartTag);
        if (chart != null && chart.getVisibility() != View.GONE) {
            chart.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeCandleChart() {
        View chart = mContainerView.findViewWithTag(CSChartTag);
        if (chart != null) {
            mContainerView.removeView(chart);
        }
    }

    /**
     * In portrait this needs mPortraitRectF from a prior updateCandleChart. In landscape it reads
     * the container's measured size, which is why the rotation relayout runs from a delayed task.
     */
    private void chartSetLayoutParams() {
        boolean isLandScape = mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE;
        RectF rawRectF = isLandScape ? new RectF(0, 0, mContainerView.getMeasuredWidth(), mContainerView.getMeasuredHeight()) : mPortraitRectF;
        // For the rect in onCreate (left 100, right 980, top 500, bottom 1200), portrait gives an
        // 880×700 chart with margins 100 left and 500 top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) rawRectF.width(), (int) rawRectF.height());
        params.leftMargin = (int) rawRectF.left;
        params.topMargin = (int) rawRectF.top;

        mChart.setLayoutParams(params);
    }
}
