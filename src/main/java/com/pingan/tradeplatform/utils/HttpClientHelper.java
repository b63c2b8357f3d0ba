/*
 * Runs the app's blocking network calls as static methods around one Apache HttpClient that is
 * built on first use and shared by every call. That client uses the cookie store from
 * HttpClientCookieStore.sharedInstance(), so cookies set by one request are sent with later ones.
 * login posts the credentials and stores the returned slCtrl, worker and ticketList in
 * MemConstants. forwardSign reads the ticket list and slCtrl back, so it only succeeds after a
 * successful login. The webnetGet, redirectGet, redirectPost and redirectForward helpers send GET
 * or POST requests and return an empty byte array or a fixed JSON error string instead of
 * throwing.
 */
package com.pingan.tradeplatform.utils;

import android.text.TextUtils;

import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.constants.MemConstants;
import com.pingan.tradeplatform.constants.URLConstants;
import com.pingan.tradeplatform.request.DeviceInfo;

import com.pingan.tradeplatform.slide.login.LoginResultAction;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URLEncoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这里将一些网络操作封装成静态方法，这些方法都需要跟服务器进行交互，不能放在UI线程直接操作
 * 
 */
public final class HttpClientHelper {

	/**
	 * forwardSign looks for the ticketList entry whose appName equals this value, and sends it as
	 * param.appName.
	 */
	public static final String appName = "forward";

	private static HttpClient httpClient;
	/**
	 * Form field that carries the whole login JSON.
	 */
	private static final String REQUEST_PARAM_NAME = "requestJson";
	/**
	 * Form field that carries the JSON body in forwardSign and redirectForward.
	 */
	private static final String REQ_PARAM_NAME = "reqJson";
	private static final String REQUEST_SL_CTRL = "slCtrl";
	public static final String LOGIN_RETURN_OBJECT = "worker";// 登录获取的员工信息
	/**
	 * login counts a message equal to this, or starting with it, as a success.
	 */
	public static final String LOGIN_SUCCESS_FLAG = "0:";// 登录成功标志
	public static final String FIRST_LOGIN_FLAG = "flag";// 登陆判断是否是第一次登录
	public static final int FIRST_LOGIN_FLAG_VALUE = 3;
	public static final String TRADE_PASSWORD_STATE = "tradepwdState";// 交易密码状态

	private HttpClientHelper() {

	}

	/**
	 * LOCK and SIGNAL guard the one-time creation of httpClient in getHttpClient.
	 */
	private static final ReentrantLock LOCK = new ReentrantLock();

	private static final Condition SIGNAL = LOCK.newCondition();

	/**
	 * Set to true only after httpClient has been assigned, so the lock-free fast path never
	 * returns an unbuilt client.
	 */
	private static final AtomicBoolean CREATED = new AtomicBoolean(false);

	/**
	 * Claimed by compareAndSet by the one thread that builds the client, and never reset.
	 */
	private static final AtomicBoolean CREATING = new AtomicBoolean(false);

	private static final Map<String, AtomicInteger> MAP = new ConcurrentHashMap<String, AtomicInteger>();

	/**
	 * After creation this is a single atomic read. Before that, callers take LOCK: the first to
	 * win the compareAndSet on CREATING builds the client and marks it created, and later callers
	 * wait until CREATED turns true.
	 */
	public static HttpClient getHttpClient() {
		if (!CREATED.get()) {
			LOCK.lock();
			try {
				if (CREATING.compareAndSet(false, true)) {
					if (httpClient == null) {
						initHttpClient();
					}
					CREATED.set(true);
					SIGNAL.signal();
				} else {
					while (!CREATED.get()) {
						try {
							// The timed wait re-checks CREATED every 10 ms, so a signal sent
							// before this thread waits cannot leave it blocked.
							SIGNAL.await(10, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {
							LogWrapper.w(e.getMessage(), e);
						}
					}
				}
			} finally {
				LOCK.unlock();
			}
		}
		return httpClient;
	}

	/**
	 * Builds the client with 30-second connect and read timeouts, HTTP/1.1 and UTF-8, and plain
	 * port 80 and SSL port 443 schemes. Then it attaches the shared cookie store.
	 */
	private static void initHttpClient() {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		DefaultHttpClient dhc;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			// ThreadSafeClientConnManager lets the single shared client serve requests from
			// several threads at once.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParameters, registry);
			dhc = new DefaultHttpClient(ccm, httpParameters);
		} catch (Exception e) {
			LogWrapper.e("fail to init httpclient with SSL");
			// If the SSL setup throws, the client falls back to the library's default connection
			// handling with the same timeouts.
			dhc = new DefaultHttpClient(httpParameters);
		}
		dhc.setCookieStore(HttpClientCookieStore.sharedInstance());
		httpClient = dhc;
	}

	@SuppressWarnings("unused")
	private static HttpResponse createFakeResponse() {
		return new BasicHttpResponse(HttpVersion.HTTP_1_1, HttpStatus.SC_NO_CONTENT, "");
	}

	/**
	 * Every request in this class goes through here, so all of them share one client, its
	 * connection pool and its cookies.
	 */
	protected static HttpResponse execute(HttpUriRequest req) throws Exception {
		return getHttpClient().execute(req);
	}

	private final static int MAX_REQ_TIMES = 5;

	/**
	 * Returns the body stream of any response, whatever its status, or null if the request throws.
	 * The caller must close the stream.
	 */
	public static InputStream checkNewVersion() {
		InputStream content = null;
		try {
			// 请求最新版本信息
			String url = Constants.getUpdataVersion() + "/SVersion_mobile.ini";
			HttpGet get = new HttpGet(url);
			HttpResponse rsp = execute(get);
			content = rsp.getEntity().getContent();
		} catch (Exception e) {
			LogWrapper.e(e.getMessage(), e);
		}
		return content;
	}

	/**
	 * 请求获取验证码图片
	 * 
	 * @return 返回验证码图片的InputStream
	 */
	public static InputStream getCheckCodeImg() {
		// Same contract as checkNewVersion: the stream is returned without a status check, or null
		// if the request fails.
		InputStream content = null;
		try {
			HttpGet get = new HttpGet(URLConstants.getSignFinalURLWithRandom("/random.action"));
			HttpResponse rsp = execute(get);
			content = rsp.getEntity().getContent();
		} catch (Exception e) {
			LogWrapper.e(e.getMessage(), e);
		}
		return content;
	}

	/**
	 * 登录，结果通过resultAction回调
	 */
	public static void login(String username, String password, String dynChkCode, LoginResultAction resultAction) {
		// errCode stays null on success. Any non-empty value set below ends in
		// resultAction.failed().
		String errCode = null;
		try {
			// 放置登录数据,登录json数据串
			JSONObject json = new JSONObject();
			json.put("userId", username);
			json.put("passWord", password);
			json.put("dynamicPass", dynChkCode);
			json.put("channelID", "M");
			json.put("custType", "1");

			json.put("safeValue", DeviceInfo.getSafeValue());

			HttpPost post = new HttpPost(URLConstants.getSignFinalURL("/login.action"));

			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair param = new BasicNameValuePair(REQUEST_PARAM_NAME, json.toString());
			paramList.add(param);
			// The JSON travels as one URL-encoded form field named requestJson, not as a raw body.
			post.setEntity(new UrlEncodedFormEntity(paramList, HTTP.UTF_8));

			HttpResponse rsp = execute(post);
			if (rsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 取出服务器返回的json串
				String result = EntityUtils.toString(rsp.getEntity());
				JSONObject retJson = new JSONObject(result);

				String message = retJson.getString("message");
				// A message exactly equal to "0:" is a plain success. Longer messages starting with "0:"
				// are logged too; both store the session data and call success() below.
				if (LOGIN_SUCCESS_FLAG.equals(message)) {
					// 检测用户是否是第一次登陆
					if (retJson.getJSONObject(LOGIN_RETURN_OBJECT) != null) {
						LocalStore.sharedInstance().saveTradePwdState(
								retJson.getJSONObject(LOGIN_RETURN_OBJECT).getInt(TRADE_PASSWORD_STATE) + "");
					} else {
						LogWrapper.d("登录成功");
					}
				} else if (message.startsWith(LOGIN_SUCCESS_FLAG)) {
					LogWrapper.d("登录成功但存在其他问题：" + message);
					LocalStore.sharedInstance().saveTradePwdState(
							retJson.getJSONObject(LOGIN_RETURN_OBJECT).getInt(TRADE_PASSWORD_STATE) + "");
				} else {
					LogWrapper.w("登录失败：" + message);
					// 错误码位于message中第一个和第二个冒号之间
					int offset1 = message.indexOf(':');
					int offset2 = message.indexOf(':', offset1 + 1);
					errCode = message.substring(offset1 + 1, offset2);
				}

				// getString, getJSONObject and getJSONArray throw when a key is missing, which
				// routes a success reply without slCtrl, worker or ticketList to ERRCODE_90034.
				if (errCode == null) {
					String slCtrl = retJson.getString("slCtrl");
					MemConstants.getInstance().setSlCtrl(slCtrl);
					LogWrapper.d("recv slCtrl");

					JSONObject worker = retJson.getJSONObject("worker");
					LogWrapper.d(worker.toString());
					MemConstants.getInstance().setWorker(worker);

					JSONArray ticketList = retJson.getJSONArray("ticketList");
					LogWrapper.d("recv ticketList, size:" + ticketList.length());
					MemConstants.getInstance().setTicketList(ticketList);
					// success() runs once the trade password state and the session values are stored.
					if (message.startsWith(LOGIN_SUCCESS_FLAG)) {
						resultAction.success(worker.getInt(FIRST_LOGIN_FLAG));
					}
				}
			} else {
				errCode = Constants.ERRCODE_90034;
				LogWrapper.w("statusCode = " + rsp.getStatusLine().getStatusCode());
				// Consuming the unread body hands the connection back to the pooled manager.
				rsp.getEntity().consumeContent();
			}
		} catch (Exception e) {
			errCode = Constants.ERRCODE_90034;
			LogWrapper.e(e.getMessage(), e);
		}
		// An empty errCode, as from a message like "1::x", calls neither failed() nor success().
		if (!TextUtils.isEmpty(errCode)) {
			resultAction.failed(errCode);
		}

	}

	/**
	 * Signs the user in to the "forward" app with the ticket and slCtrl saved by login. It returns
	 * true only for an HTTP 200 reply whose JSON has success = true. An exception, such as a
	 * missing ticket list, yields false.
	 */
	public static boolean forwardSign() {
		boolean success = false;
		try {

			HttpPost post = new HttpPost(URLConstants.getAppFinalURL("/sign.action"));

			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			JSONArray array = MemConstants.getInstance().getTicketList();
			String ticket = null;
			String appId = "1";
			for (int i = 0; i < array.length(); i++) {
				JSONObject ticketObj = array.getJSONObject(i);
				if (appName.equals(ticketObj.get("appName"))) {
					ticket = ticketObj.getString("ticket");
					appId = ticketObj.getString("appId");
					break;
				}
			}
			// When no ticket entry matches appName, it returns false without sending a request.
			if (ticket == null) {
				return false;
			}

			JSONObject request = new JSONObject();
			request.put("param.appName", appName);
			request.put("param.userName", MemConstants.getInstance().getWorker().getString("userId"));
			request.put("param.ticket", ticket);
			request.put("param.appId", appId);

			BasicNameValuePair requestJson = new BasicNameValuePair(REQ_PARAM_NAME, request.toString());
			// The slCtrl saved by login is sent under the lowercase field name "slctrl".
			BasicNameValuePair slCtrl = new BasicNameValuePair("slctrl", MemConstants.getInstance().getSlCtrl());

			paramList.add(requestJson);
			paramList.add(slCtrl);

			post.setEntity(new UrlEncodedFormEntity(paramList, HTTP.UTF_8));
			HttpResponse rsp = execute(post);

			if (rsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(rsp.getEntity());
				JSONObject retJson = new JSONObject(result);
				// A 200 reply without a "success" key counts as a failure.
				if (retJson.has("success")) {
					if (retJson.getBoolean("success")) {
						LogWrapper.d("签到forward成功");
						success = true;
						// enableConn is called only after a confirmed sign-in.
						MemConstants.getInstance().enableConn();
					} else {
						LogWrapper.w("签到forward失败");
						success = false;
					}
				} else {
					LogWrapper.w("被sl.jar拦截报错");
					success = false;
				}
			} else {
				success = false;
				LogWrapper.w("statusCode = " + rsp.getStatusLine().getStatusCode());
				rsp.getEntity().consumeContent();
			}
		} catch (Exception e) {
			LogWrapper.e(e.getMessage(), e);
		}

		return success;
	}

	/**
	 * Appends each key of reqJson to url as an encoded query parameter, then a "_" parameter. It
	 * GETs that URL, or the app URL built from it when fullUrl is false, and returns the raw body
	 * bytes. Any failure or a non-200 status returns an empty array rather than null.
	 */
	public static byte[] webnetGet(String url, String reqJson, boolean fullUrl) {
		byte[] result = null;
		try {
			JSONObject json = new JSONObject(reqJson);
			StringBuffer buf = new StringBuffer(url);
			Iterator<String> iterator = json.keys();
			boolean first = true;
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (first) {
					// For example, url "/a.do?x=1" with {"k":"v"} becomes "/a.do?x=1&k=v&_="
					// followed by the timestamp. Without a "?" in url, the first pair starts with
					// '?'.
					if (url.contains("?")) {
						buf.append('&');
					} else {
						buf.append('?');
					}
					first = false;
				} else {
					buf.append('&');
				}
				// Keys and values are URL-encoded, so spaces, & and = stay inside their value.
				buf.append(URLEncoder.encode(key, HTTP.UTF_8)).append('=').append(URLEncoder.encode(json.getString(key), HTTP.UTF_8));
			}
			// System.nanoTime() gives each request a different URL.
			buf.append("&_=").append(System.nanoTime());
			String realUrl;
			if (fullUrl) {
				// URLEncoder already turns '|' in keys and values into %7C, so this replacement
				// only changes pipes that were in the url argument.
				realUrl = buf.toString().replace("|", "%7c");
			} else {
				realUrl = URLConstants.getAppFinalURL(buf.toString().replace("|", "%7c"));
			}
			LogWrapper.d("access url by get:" + realUrl);
			HttpGet get = new HttpGet(realUrl);
			get.setHeader("User-Agent", "Android-PinganMarket");
			HttpResponse rsp = execute(get);
			if (rsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// recv grows by 2048 whenever less than one 1024-byte read would still fit. For
				// example, after two full reads offset = 2048, and 2048 + 1024 > 2048 grows recv
				// to 4096.
				byte[] buffer1 = new byte[1024];
				byte[] recv = new byte[2048];

				InputStream is = null;
				BufferedInputStream bis = null;
				int offset = 0;
				try {
					is = rsp.getEntity().getContent();
					bis = new BufferedInputStream(is);
					int length;
					while ((length = bis.read(buffer1)) != -1) {
						System.arraycopy(buffer1, 0, recv, offset, length);
						offset += length;

						// 剩余空间不足一次读取时扩容
						if (offset + 1024 > recv.length) {
							byte[] tmp = new byte[recv.length + 2048];
							System.arraycopy(recv, 0, tmp, 0, recv.length);
							recv = tmp;
						}
					}
					result = new byte[offset];
					System.arraycopy(recv, 0, result, 0, offset);
				} catch (Exception e) {
					LogWrapper.w(e.getMessage(), e);
					// A read error drops any bytes already received and returns an empty array.
					result = "".getBytes();
				} finally {
					if (bis != null) {
						bis.close();
					}
					if (is != null) {
						is.close();
					}
				}
			} else {
				result = "".getBytes();
				rsp.getEntity().consumeContent();
			}
		} catch (Exception e) {
			LogWrapper.w(e.getMessage(), e);
			result = "".getBytes();
		}
		return result;
	}

	/**
	 * Builds the same query URL as webnetGet, but returns the body as text. A non-200 status or
	 * any exception gives the fixed JSON {"success":false,"message":"error.android"}, so callers
	 * always get parseable JSON.
	 */
	public static String redirectGet(String url, String reqJson, boolean fullUrl) {
		String result;
		try {
			JSONObject json = new JSONObject(reqJson);
			StringBuffer buf = new StringBuffer(url);
			Iterator<String> iterator = json.keys();
			boolean first = true;
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (first) {
					if (url.contains("?")) {
						buf.append('&');
					} else {
						buf.append('?');
					}
					first = false;
				} else {
					buf.append('&');
				}
				buf.append(URLEncoder.encode(key, HTTP.UTF_8)).append('=').append(URLEncoder.encode(json.getString(key), HTTP.UTF_8));
			}
			buf.append("&_=").append(System.nanoTime());
			String realUrl;
			if (fullUrl) {
				realUrl = buf.toString().replace("|", "%7c");
			} else {
				realUrl = URLConstants.getAppFinalURL(buf.toString().replace("|", "%7c"));
			}
			LogWrapper.d("access url by get:" + realUrl);
			HttpGet get = new HttpGet(realUrl);
			get.setHeader("User-Agent", "Android-PinganMarket");
			HttpResponse rsp = execute(get);
			if (rsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(rsp.getEntity());
			} else {
				result = "{\"success\":false,\"message\":\"error.android\"}";
				rsp.getEntity().consumeContent();
			}
		} catch (Exception e) {
			LogWrapper.w(e.getMessage(), e);
			result = "{\"success\":false,\"message\":\"error.android\"}";
		}
		return result;
	}

	/**
	 * POSTs reqJson to url, or to the app URL built from it, and returns the body text or the same
	 * fixed error JSON as redirectGet.
	 */
	public static String redirectPost(String url, String reqJson, boolean fullUrl) {
		String result;
		try {
			String realUrl;
			if (fullUrl) {
				realUrl = url;
			} else {
				realUrl = URLConstants.getAppFinalURL(url);
			}

			HttpPost post = new HttpPost(realUrl);

			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject(reqJson);
			Iterator<String> iterator = json.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// Each top-level key of reqJson becomes its own form field, unlike
				// redirectForward, which sends the whole JSON in one field.
				BasicNameValuePair param = new BasicNameValuePair(key, json.getString(key));
				paramList.add(param);
			}
			post.setEntity(new UrlEncodedFormEntity(paramList, HTTP.UTF_8));
			LogWrapper.d("access url by post:" + realUrl);
			HttpResponse rsp = execute(post);
			if (rsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(rsp.getEntity());
			} else {
				result = "{\"success\":false,\"message\":\"error.android\"}";
				rsp.getEntity().consumeContent();
			}
		} catch (Exception e) {
			LogWrapper.w(e.getMessage(), e);
			result = "{\"success\":false,\"message\":\"error.android\"}";
		}
		return result;
	}

	/**
	 * POSTs reqJson unchanged as the single reqJson form field to the app URL for uri. It returns
	 * the body text, or the fixed error JSON on a non-200 status or an exception.
	 */
	public static String redirectForward(String uri, String reqJson) {
		String result;
		try {
			HttpPost post = new HttpPost(URLConstants.getAppFinalURL(uri));

			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			BasicNameValuePair param = new BasicNameValuePair(REQ_PARAM_NAME, reqJson);
			paramList.add(param);
			post.setEntity(new UrlEncodedFormEntity(paramList, HTTP.UTF_8));
			HttpResponse rsp = execute(post);
			if (rsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(rsp.getEntity());
			} else {
				result = "{\"success\":false,\"message\":\"error.android\"}";
				rsp.getEntity().consumeContent();
			}
		} catch (Exception e) {
			result = "{\"success\":false,\"message\":\"error.android\"}";
			LogWrapper.e(e.getMessage(), e);
		}
		return result;
	}

}
