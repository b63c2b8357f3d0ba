/*
 * Builds full request URLs by joining a base URL taken from Constants with a relative path. Some
 * builders add a random "d" query value, and the rate-data builders add their query parameters.
 * The rest of the class holds path constants, such as "/login.action", for callers to pass in as
 * the relative part. Sign, simulated sign, simulated app, app, info and news URLs each use their
 * own base.
 */
package com.pingan.tradeplatform.constants;

import java.util.Random;

/**
 * <pre>
 * @FileName:
 * URLConstants.java
 *
 * </pre>
 *
 */
public final class URLConstants {

    /**
     * Seeded once with nanoTime when the class loads, and shared by both random-URL builders.
     */
    private static final Random RANDOM = new Random(System.nanoTime());

    /**
     * 随机数最大值。10亿
     */
    public static final int N = 1000000000;

    /**
     * 基本路径
     *
     * @param url
     * @return
     */
    public static String getSignFinalURL(String url) {
        // Plain concatenation with no separator added, so url should begin with "/" as the URI
        // constants do. For example, URI_LOGIN gives sign base + "/login.action".
        return Constants.getSignBaseUrl() + url;
    }
    /**
     * 用户登录 认证
     * @param url
     * @return
     */
    @Deprecated
    public static String getSimulateSignFinalURL(String url) {
        // Same joining rule as getSignFinalURL, but on the simulated sign base.
        return Constants.getSimulateSignBaseUrl() + url;
    }
    /**
     * 模拟应用路径
     * @param url
     * @return
     */
    public static String getSimulateAppFinalURL(String url) {
        // Joins the simulated app base with url and adds no query.
        return Constants.getSimulateAppBaseUrl() + url;
    }

    /**
     * 应用路径
     * @param url
     * @return
     */
    public static String getAppFinalURL(String url) {
        // Joins the app base with url and adds no query.
        return Constants.getAppBaseUrl() + url;
    }

    /**
     * Adds "?d=" with a random int from 0 to N-1, which makes each URL differ.
     */
    public static String getSignFinalURLWithRandom(String url) {
        // url must not already hold a query, because a second "?" would be appended. An example
        // result is base + "/sign.action?d=123".
        return Constants.getSignBaseUrl() + url + "?d=" + RANDOM.nextInt(N);
    }

    /**
     * Same as the sign variant, but built on the app base.
     */
    public static String getAppFinalURLWithRandom(String url) {
        // Takes a fresh nextInt(N) on each call, so two calls rarely give the same URL.
        return new StringBuilder(Constants.getAppBaseUrl()).append(url).append("?d=").append(RANDOM.nextInt(N)).toString();
    }

    /**
     * Targets the rate-range path on the info base.
     */
    public static String getInfoFinalURL(String code, int type, int limit) {
        // code is appended as given, with no encoding. For code "A", type 1 and limit 50, the
        // result is info base + "/clientJson/getJSONRateRange.shtml?code=A&type=1&limit=50".
        return new StringBuffer().append(Constants.getInfoBaseUrl()).append(URI_INFO_DATA).append("?code=").append(code).append("&type=").append(type).append("&limit=").append(limit).toString();
    }

    /**
     * Targets the by-time path and adds startRange and endRange after limit.
     */
    public static String getInfoFinalDateURL(String code, int type, int limit, Long startRange, Long endRange) {
        // The ranges are Long objects, so a null one is written as the text "null" by
        // StringBuffer.append(Object).
        return new StringBuffer().append(Constants.getInfoBaseUrl()).append(URI_INFO_DATA_BYTIME).append("?code=").append(code).append("&type=").append(type).append("&limit=").append(limit).append("&startRange=").append(startRange).append("&endRange=").append(endRange).toString();
    }


    /**
     * Used with paths such as URI_NEWS_CHANNEL.
     */
    public static String getNewsFinalURL(String uri){
	    // Joins the news base with uri and adds no query.
	    return new StringBuffer().append(Constants.getNewsBaseUrl()).append(uri).toString();
    }

    /**
     * AMfunc 页面资源文件
     */
    public static final String RES_FILE_AM_FUNC = "file:///android_asset/AMfunc.html";

    /**
     * Points to index.html in the app's Android assets.
     */
    public static final String RES_FILE_INDEX = "file:///android_asset/index.html";

    /**
     * 券商的根目录
     */
    public static final String PREFIX_URL_INNER = "/pingan";

    /**
     * Prefixed to most paths below, though several constants spell "/" directly.
     */
    public static final String URI_BASE_SEP = "/";

    /**
     * 登录
     */
    public static final String URI_LOGIN = URI_BASE_SEP + "login.action";

    /**
     * Resolves to "/sign.action".
     */
    public static final String URI_SIGN = URI_BASE_SEP + "sign.action";

    /**
     * 验证码 URI
     */
    public static final String URI_CHECK_CODE = URI_BASE_SEP + "random.action";

    /**
     * 验证用户名
     */
    public static final String CHECK_USER_NAME = URI_BASE_SEP + "checkUser.action";

    /**
     * 用户获取 姓名的 方法
     */
    public static final String GET_USER = URI_BASE_SEP + "getUserName.action";

    /**
     * 新注册 版本
     */
    public static final String REGISTER = URI_BASE_SEP + "regist.action";

    /**
     * 判断用户是否有手势密码
     */
    public static final String CHECK_HAS_GESTURE_LOCK = "/hasMpPassWord.action";

    /**
     * 根据mPasswordType判断手势密码是否可用
     */
    public static final String GET_GESTURE_LOCK_TOGGLE = "/getMpasswordType.action";

    /**
     * 验证手势密码miPasswordType
     */
    public static final String CHECK_GESTURE_LOCK = "/checkMpassword.action";

    /**
     * 设置手势密码
     */
    public static final String SET_GESTURE_LOCK = "/setMpPassWord.action";

    /**
     * 验证登录密码
     */
    public static final String CHECK_LOGIN_PASSWORD = "/checkPassWord.action";

    /**
     * 修改密码的路径
     */
    public static final String MODIFY_LOGIN_PASSWORD = "/doUpdatePassword.action";

    /**
     * 修改 交易密码
     */
    public static final String MODIFY_TRANSACTION_PASSWORD = "/doUpdatePassword.action";

    /**
     * 发送短信校验码
     */
    public static final String VERIFY_SMS_CODE = "/firstLoginCheckSms.action";

    /**
     * 重新校验改短信校验码
     */
    public static final String CHECK_SMS_CODE = "/checkSmsParamAndCode.action";

    /**
     * 更新用户信息
     */
    public static final String UPDATE_USER_INFO = "/doUpdateUser.action";

    /**
     * 版本检查文件
     */
    public static final String URI_CHECK_NEW_VERSION = URI_BASE_SEP + "SVersion_mobile.ini";

    /**
     * 网站图标
     */
    public static final String URI_FAV_ICO = URI_BASE_SEP + "favicon.ico";

    /**
     * (注册)重置密码的路径
     */
    public static final String RESET_PASSWORD = "/resetPassword.action";
    /**
     * 修改密码/忘记密码
     */

    public static final String UPDATE_PASSWORD = "/doUpdatePassword.action";

    /**
     * (注册)重置交易密码的路径
     */
    public static final String RESET_TRANSACTION_PASSWORD = "/resetPassword.action";

    /**
     * ('')获取短信信息
     */
    public static final String GET_SMS_CODE = "/getInfoMessage.action";

    /**
     * ('')新设备登录安全性检测
     */
    public static final String NEW_DEVICE = "/safeData.action";

    /**
     * 通用 ： 日志尾部页面
     */
    public static final String URI_LOG_TAIL = URI_BASE_SEP + "logTail.html";

    /**
     * 通用 ： servlet完整路径
     */
    public static final String URL_LOG_TAIL = "http://127.0.0.1:60080" + URI_LOG_TAIL;

    /**
     * 汇率区间数据
     */
    public static final String URI_INFO_DATA = URI_BASE_SEP + "clientJson/getJSONRateRange.shtml";

    /**
     * 指定时间段的汇率区间数据
     */
    public static final String URI_INFO_DATA_BYTIME = URI_BASE_SEP + "clientJson/getJSONRateRangeByTime.shtml";

    /**
     * 新闻资讯频道
     */
    public static final String URI_NEWS_CHANNEL = URI_BASE_SEP + "client/phone/getChannelList.do";

    /**
     * 新闻资讯标题
     */
    public static final String URI_NEWS_TITLE = URI_BASE_SEP + "client/phone/getNewsTitleData.do";

    /**
     * 经济数据
     */
    public static final String URI_NEWS_ECONOMIC = URI_BASE_SEP + "client/phone/getEconomicData.do";

    /**
     * 模拟注册0. 新的用户发送注册验证码
     */
    public static final String URL_SIMULATE_REGISTER_SEND_MESSAGE = "/doSendOptRegister.action";

    /**
     * 模拟注册1. 新的用户进行注册
     */
    public static final String URL_SIMULATE_REGISTER_CHECK_MESSAGE = "/doCheckOptRegister.action";

}
