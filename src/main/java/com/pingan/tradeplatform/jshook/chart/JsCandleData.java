/*
 * Holds one candle (open, close, high, low and time) parsed from an HTTP JSON reply, and converts
 * lists of candles into MPAndroidChart data. fromHttpResult reads the bdata array through
 * dataFrom. candleData then builds a styled CandleData with time labels, while candleEntryList
 * builds bare entries.
 */
package com.pingan.tradeplatform.jshook.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.talvivex.android.network.log.LogManager;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分时走势图数据
 */
class JsCandleData {

    /** 收 */
    float close;
    /** 开 */
    float open;
    /** 高 */
    float high;
    /** 低 */
    float low;
    /** 时间 */
    long datetime;

    /** 来自结果 */
    static List<JsCandleData> fromHttpResult(String result) {
        List<JsCandleData> datas = new ArrayList<>();
        // Null or empty input, or a reply without a non-empty bdata array, yields an empty list.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                JSONArray array = object.optJSONArray("bdata");
                if (array != null && array.length() != 0) {
                    int length = array.length();
                    for (int i=0; i<length; i++) {
                        JSONObject candleDataObj = array.getJSONObject(i);
                        JsCandleData candleData = dataFrom(candleDataObj);
                        datas.add(candleData);
                    }
                }
            } catch (JSONException e) {
                // Invalid JSON or a non-object element ends parsing; candles added before the
                // failing element are kept.
                LogManager.w("JsCandleData", "http result cannot be casted!");
            }
        }
        return datas;
    }

    /**
     * 1. 将 JsCandle 转为 CandleData,供分时图使用
     * @param datas     数据合集
     * @return          数据合集
     */
    static CandleData candleData(List<JsCandleData> datas) {

        CandleData data;
        // A null list gives null, while an empty list gives a CandleData with no entries.
        if (datas == null) {
            data = null;
        }
        else {
            List<CandleEntry> entries = new ArrayList<>(datas.size());
            List<String> xVals = new ArrayList<>(datas.size());

            // Both formats use the device's default time zone, and datetime is read as
            // milliseconds since the epoch.
            DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            int index = 0;
            for (JsCandleData candleData: datas) {
                Date date = new Date(candleData.datetime);
                // The x position is the list index, not the time, so gaps in time are not shown.
                // The constructor takes its values in the order index, high, low, open, close.
                CandleEntry entry = new CandleEntry(index, candleData.high
                        , candleData.low, candleData.open, candleData.close);
                // The full date-time text travels with the entry as its data, while the axis label
                // shows only hours and minutes.
                entry.setData(dateTimeFormat.format(date));
                entries.add(entry);

                String xVal = timeFormat.format(date);
                xVals.add(xVal);
                index += 1;
            }

            CandleDataSet dataSet = new CandleDataSet(entries, "走势图");
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setShadowColor(Color.DKGRAY);
            dataSet.setShadowWidth(0.7f);
            // Falling candles are drawn as red outlines and rising candles as filled green bodies.
            dataSet.setDecreasingColor(Color.RED);
            dataSet.setDecreasingPaintStyle(Paint.Style.STROKE);
            dataSet.setIncreasingColor(Color.rgb(122, 242, 84));
            dataSet.setIncreasingPaintStyle(Paint.Style.FILL);
            dataSet.setDrawValues(false);
            data = new CandleData(xVals, dataSet);
        }
        return data;
    }

    /**
     * 2. 将JsCandleData转换为CandleEntry
     * @param datas     合集
     * @return          合集
     */
    static List<CandleEntry> candleEntryList(List<JsCandleData> datas) {
        List<CandleEntry> entries = new ArrayList<>();
        int index = 0;
        // Uses the same index and value order as candleData, but entries carry no date text and no
        // styling is applied.
        for (JsCandleData candleData: datas) {
            CandleEntry entry = new CandleEntry(index, candleData.high
                    , candleData.low, candleData.open, candleData.close);
            entries.add(entry);
            index += 1;
        }
        return entries;
    }

    /**
     * 3. 来自 Json 表达式
     * @param jsonObject    json表达式
     * @return              JsCandleData
     */
    private static JsCandleData dataFrom(JSONObject jsonObject) {
        JsCandleData data = new JsCandleData();
        // optDouble returns NaN for a missing or non-numeric field, so such prices become
        // Float.NaN; a missing datetime becomes 0.
        data.close = (float) jsonObject.optDouble("close");
        data.open = (float) jsonObject.optDouble("open");
        data.high = (float) jsonObject.optDouble("high");
        data.low = (float) jsonObject.optDouble("low");
        data.datetime = jsonObject.optLong("datetime");
        return data;
    }
}
