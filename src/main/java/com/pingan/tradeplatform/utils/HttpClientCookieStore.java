/*
 * Provides a single process-wide cookie store that serves Apache HttpClient's CookieStore
 * interface while extending GlobalCookieManager. Each added cookie is kept in a local map and is
 * also forwarded to the inherited put as Set-Cookie and Set-Cookie2 response headers for an http
 * URI built from its domain and path. getCookies, clearExpired and clear read or change only the
 * local map. Every public member is synchronized on the one instance.
 */
package com.pingan.tradeplatform.utils;

import com.talvivex.android.network.client.GlobalCookieManager;
import com.talvivex.android.network.log.LogManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class HttpClientCookieStore extends GlobalCookieManager implements CookieStore {

    /**
     * Created eagerly when the class loads. The constructor is private, so sharedInstance() is the
     * only way in.
     */
    static private HttpClientCookieStore mCookieStore = new HttpClientCookieStore();

    /**
     * 存储Cookie
     */
    private Map<String, Cookie> mStoreCookies;

    private HttpClientCookieStore() {
        mStoreCookies = new HashMap<String, Cookie>();
    }

    static public HttpClientCookieStore sharedInstance() {
        return mCookieStore;
    }

    @Override
    public synchronized void addCookie(Cookie cookie) {
        if (cookie != null) {
            try {
                // If the URI cannot be built, for example from a path not starting with '/', the
                // exception is caught and printed and the cookie is stored nowhere. The key is the
                // URI text plus the name, so a cookie with the same domain, path and name replaces
                // the earlier one.
                URI uri = new URI("http", cookie.getDomain(), cookie.getPath(), "");
                String key = uri.toString() + cookie.getName();
                mStoreCookies.put(key, cookie);

                List<String> cookieValues = new ArrayList<String>();
                // Only name, value and Path go into the header; the domain travels in the URI, and
                // attributes such as expiry are not forwarded.
                String value = cookie.getName() + "=" + cookie.getValue() + "; Path=" + cookie.getPath();
                cookieValues.add(value);
                Map<String, List<String>> resHeaders = new HashMap<String, List<String>>();
                resHeaders.put("Set-Cookie", cookieValues);
                resHeaders.put("Set-Cookie2", cookieValues);

                // This runs after the map put, so if it throws, the cookie stays in the map but
                // not in the inherited manager.
                super.put(uri, resHeaders);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        // A copy is returned so callers can iterate while other threads add or clear cookies.
        return new ArrayList<Cookie>(mStoreCookies.values());
    }

    @Override
    public synchronized boolean clearExpired(Date date) {
        boolean purged = false;
        Iterator<String> iter = mStoreCookies.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            Cookie cookie = mStoreCookies.get(key);
            if (cookie == null) {
                continue;
            }

            boolean isExpired = cookie.isExpired(date);
            if (isExpired) {
                // Removing through the iterator avoids ConcurrentModificationException. Expiry is
                // purged from the local map only.
                iter.remove();
                purged = true;
                LogManager.i("HttpClientCookieStore", "Expired cookie: " + cookie.getValue());
            }
        }

        return purged;
    }

    @Override
    public synchronized void clear() {
        // Only the local map is emptied; entries already handed to the inherited manager remain.
        mStoreCookies.clear();
    }
}
