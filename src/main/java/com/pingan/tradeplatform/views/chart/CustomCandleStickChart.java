/*
 * A candlestick chart built on MPAndroidChart. When a candle is tapped, it draws a translucent box
 * in the top-right corner showing the candle's date text and its high, low, open and close prices,
 * and the box hides about two seconds after the last redraw. onValueSelected stores the entry and
 * invalidates the view. onDraw then paints the box and reschedules mDisplayDelayRunnable, which
 * clears the entry and redraws. init sets up the axes, hides the legend and right axis, and
 * installs the stock candle renderer. calcMinMax widens the x range by half a unit at the top,
 * matching the -0.5 start set in init.
 */
package com.pingan.tradeplatform.views.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.CandleDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.utils.Highlight;

public class CustomCandleStickChart extends BarLineChartBase<CandleData> implements CandleDataProvider, OnChartValueSelectedListener {
    private DisplayMetrics mDisplayMetrics;
    private Paint mDisplayPaint;
    /**
     * Non-null while the info box should show. It is set on selection and cleared by
     * mDisplayDelayRunnable.
     */
    private CandleEntry mSelectedEntry;
    private Rect mTextBounds = new Rect();
    private boolean isLandScapeMode;

    /**
     * Clearing the entry and redrawing removes the box, because onDraw draws it only for a
     * non-null entry.
     */
    private Runnable mDisplayDelayRunnable = new Runnable() {
        @Override
        public void run() {
            mSelectedEntry = null;
            postInvalidate();
        }
    };

    public CustomCandleStickChart(Context context) {
        super(context);
    }

    public CustomCandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLandScapeMode(boolean isLandScape) {
        isLandScapeMode = isLandScape;
        // Zooms 20x in landscape or 40x in portrait along X and 2x along Y, anchored at the right
        // edge (x = getWidth()).
        zoom(isLandScapeMode ? 20 : 40, 2f, getWidth(),0);
    }

    @Override
    protected void init() {
        super.init();
        mDisplayMetrics = getResources().getDisplayMetrics();
        mDisplayPaint = new Paint();
        setOnChartValueSelectedListener(this);
        // Built after super.init so the animator and viewport handler it receives are the ones the
        // base chart set up.
        mRenderer = new CandleStickChartRenderer(this, mAnimator, mViewPortHandler);

        // Together with the +0.5 in calcMinMax this gives half a unit of room at each end. For
        // example, if the max is 29 before padding, the range becomes -0.5..29.5 and mDeltaX is
        // 30.
        mXChartMin = -0.5f;
        setDescription("");
        setAutoScaleMinMaxEnabled(false);
        setMaxVisibleValueCount(10);
        setPinchZoom(false);
        setDrawGridBackground(false);

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setDrawGridLines(false);

        YAxis yAxis = getAxisLeft();
        yAxis.setLabelCount(7);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        // Not forcing zero into the Y range lets the axis follow the price span.
        yAxis.setStartAtZero(false);

        YAxis yAxisRight = getAxisRight();
        yAxisRight.setEnabled(false);

        Legend legend = getLegend();
        legend.setEnabled(false);
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        mXChartMax += 0.5f;
        mDeltaX = Math.abs(mXChartMax - mXChartMin);
    }

    @Override
    public CandleData getCandleData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelectedEntry != null) {
            drawDisplay(canvas);
            // Removing the pending runnable first restarts the 2-second timer on each redraw while
            // the box shows, so the box hides 2 s after the last draw rather than after the first
            // selection.
            removeCallbacks(mDisplayDelayRunnable);
            postDelayed(mDisplayDelayRunnable, 2000);
        }
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Assumes the chart data holds CandleEntry objects; any other Entry type fails this cast.
        mSelectedEntry = (CandleEntry)e;
        postInvalidate();
    }

    @Override
    public void onNothingSelected() {

    }

    private void drawDisplay(Canvas canvas) {
        initDisplayLabelPaint();
        // Measured with the label paint, so the box size follows the current text size. The sample
        // represents a price line with five decimal places.
        final String sampleLabel = "最高价:12.12391";
        mDisplayPaint.getTextBounds(sampleLabel, 0, sampleLabel.length(), mTextBounds);
        final int boarder = (int)(8 * mDisplayMetrics.density);
        final int padding = (int)(2 * mDisplayMetrics.density);
        int displayWidth = mTextBounds.width() + boarder * 2;
        // Holds five text rows plus seven paddings. At density 2, padding is 4 px, so a 20 px text
        // height gives 5*20 + 7*4 = 128 px. The last baseline lands at 5*(20+4) = 120, leaving 8
        // px below it.
        int displayHeight = mTextBounds.height() * 5 + padding * 7;
        // Right-aligned with a border-sized gap on the right. The translate by boarder adds the
        // same gap at the top.
        int displayLeft = getWidth() - displayWidth - boarder;

        canvas.save();
        canvas.translate(displayLeft, boarder);
        // One Paint serves both passes, so it is reset to fill style before the background is
        // drawn. That is also why the label paint is set up again at 425.
        initDisplayBackgroudPaint();
        canvas.drawRect(0, 0, displayWidth, displayHeight, mDisplayPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(displayLeft, boarder);
        initDisplayLabelPaint();
        // The entry's data object must be a String holding the date text; anything else fails this
        // cast.
        String dateTime = (String)mSelectedEntry.getData();
        int baseLinY = padding + mTextBounds.height();
        canvas.drawText(dateTime, padding, baseLinY, mDisplayPaint);
        baseLinY += mTextBounds.height() + padding;
        canvas.drawText("最高价:" + mSelectedEntry.getHigh(), padding, baseLinY, mDisplayPaint);
        baseLinY += mTextBounds.height() + padding;
        canvas.drawText("最低价:" + mSelectedEntry.getLow(), padding, baseLinY, mDisplayPaint);
        baseLinY += mTextBounds.height() + padding;
        canvas.drawText("开盘价:" + mSelectedEntry.getOpen(), padding, baseLinY, mDisplayPaint);
        baseLinY += mTextBounds.height() + padding;
        canvas.drawText("收盘价:" + mSelectedEntry.getClose(), padding, baseLinY, mDisplayPaint);
        canvas.restore();
    }

    private void initDisplayBackgroudPaint() {
        mDisplayPaint.setColor(Color.LTGRAY);
        // An alpha of 180 out of 255 makes the grey box translucent over the candles.
        mDisplayPaint.setAlpha(180);
        mDisplayPaint.setStyle(Paint.Style.FILL);
    }

    private void initDisplayLabelPaint() {
        mDisplayPaint.setColor(Color.WHITE);
        mDisplayPaint.setAlpha(255);
        // Text size is 12 dp in landscape and 8 dp in portrait, scaled by screen density.
        mDisplayPaint.setTextSize((isLandScapeMode ? 12 : 8) * mDisplayMetrics.density);
        mDisplayPaint.setStrokeCap(Paint.Cap.ROUND);
        mDisplayPaint.setStrokeWidth(2 * mDisplayMetrics.density);
    }
}
