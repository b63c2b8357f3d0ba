/*
 * Parses the script argument for the candle chart, a JSON array holding a URL and a rectangle
 * object, into url and rect. Any validation failure is caught and its message stored in errorMsg,
 * which marks the result as unusable. Fields set before the failure keep their values.
 */
package com.pingan.tradeplatform.jshook.chart;

import android.graphics.RectF;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分时走势图参数
 */
class JsCandleParams {

    String url;
    String errorMsg;
    RectF rect;

    /**
     * 1. 来自json表达式
     * @param jsonString    json字符串
     * @return              Candle参数
     */
    static JsCandleParams from(String jsonString) {
        JsCandleParams data = new JsCandleParams();
        try {
            JSONArray params = new JSONArray(jsonString);
            int size = params.length();
            if (size != 2) {
                throw new JSONException("参数需要包含url和rect");
            }

            data.url = params.optString(0);
            if (TextUtils.isEmpty(data.url)) {
                throw new JSONException("url不能为空");
            }

            JSONObject rect = params.optJSONObject(1);
            if (rect == null) {
                throw new JSONException("rect错误.");
            }
            // Edges may be JSON strings or numbers, because optString turns 12.5 into "12.5". A
            // missing or unparseable edge becomes 0; for example, {"left":"10","right":"x"} gives
            // left 10 and right 0.
            float left = castFrom(rect.optString("left"), 0);
            float right = castFrom(rect.optString("right"), 0);
            float top = castFrom(rect.optString("top"), 0);
            float bottom = castFrom(rect.optString("bottom"), 0);
            data.rect = new RectF(left, top, right, bottom);

        } catch (JSONException e) {
            data.errorMsg = e.getMessage();
        }
        return data;
    }

    private static float castFrom(String value, float ifempty) {

        if (!TextUtils.isEmpty(value)) {
            try {
                ifempty = Float.valueOf(value);
            } catch (NumberFormatException ignore) {}
        }

        return ifempty;
    }
}
