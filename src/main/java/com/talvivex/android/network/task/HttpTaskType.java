package com.talvivex.android.network.task;

/**
 * All task type of http, Different types contact different
 * analysis method.
 */
public enum  HttpTaskType {

    /**
     * String text of http.
     */
    TEXT,
    /**
     * Such as:POJO, or JSONObject..
     */
    OBJECT,
    /**
     * Download file http.
     */
    DOWNLOAD,
    /**
     * Open InputStram easily.
     */
    STREAM,
}
