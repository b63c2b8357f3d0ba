/*
 * Process-wide runtime state held in one eager singleton: a shared fixed-size thread pool, the
 * current worker and ticket data as JSON, a network-available flag, a pause timestamp and the
 * slCtrl string. Callers reach it through getInstance() and read or replace each value with
 * getters and setters.
 */
package com.pingan.tradeplatform.constants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统运行时（内存里）的常量
 *
 */
public final class MemConstants {

    /**
     * singleton
     */
    private static final MemConstants INSTANCE = new MemConstants();

    /**
     * 线程池
     */
    private static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(Constants.DEFAULT_POOL_SIZE, new NamedThreadFactory("PATP_"));

    /**
     * 工作者信息。
     */
    private JSONObject worker;

    /**
     * 票据信息。
     */
    private JSONArray ticketList;

    /**
     * 判断当前网络是否可用
     */
    private AtomicBoolean connEnable = new AtomicBoolean(false);


    /**
     * 暂停的时刻
     */
    private long pauseTime = System.currentTimeMillis();

    /**
     * Starts null, and its getter returns it unchanged, unlike worker and ticketList.
     */
    private String slCtrl;

    /**
     * Private, so INSTANCE, built when the class loads, is the only instance.
     */
    private MemConstants() {
        // empty
    }

    /**
     * get INSTANCE method.
     * 
     * @return
     */
    public static MemConstants getInstance() {
        return INSTANCE;
    }

    public ExecutorService getThreadPool() {
        // Static, so one pool with Constants.DEFAULT_POOL_SIZE threads serves all callers. It is
        // created with NamedThreadFactory("PATP_") when the class loads.
        return THREAD_POOL;
    }

    public JSONObject getWorker() {
        // While unset, each call returns a new empty JSONObject that is never stored, so edits to
        // it are lost. Callers never get null.
        return worker == null ? new JSONObject() : worker;
    }

    public void setWorker(JSONObject worker) {
        this.worker = worker;
    }

    public JSONArray getTicketList() {
        // Same rule as getWorker: while unset, each call returns a fresh empty JSONArray that is
        // not kept.
        return ticketList == null ? new JSONArray() : ticketList;
    }

    public void setTicketList(JSONArray ticketList) {
        this.ticketList = ticketList;
    }

    public long getPauseTime() {
        // Until set, this holds the time the singleton was built.
        return pauseTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public String getSlCtrl() {
        return slCtrl;
    }

    public void setSlCtrl(String slCtrl) {
        this.slCtrl = slCtrl;
    }
    /**
     *设置网络可用
     */
    public  void enableConn() {
         // The AtomicBoolean starts false and lets threads set and read the flag without locks.
         connEnable.set(true);
    }

    /**
     *设置网络不可用
     */

    public  void disableConn() {
        connEnable.set(false);
    }
    /**
     *判断网络是否可用
     */
    public boolean isEnableConn() {
        return connEnable.get();
    }
}
