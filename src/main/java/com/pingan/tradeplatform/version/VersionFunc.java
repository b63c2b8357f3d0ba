/*
 * Checks in the background whether a newer build is published and reports the result to a delegate
 * on the main thread. startCheckingNewVersion runs on the shared thread pool. It parses one JSON
 * line from HttpClientHelper.checkNewVersion and compares its android Version with the installed
 * versionCode. When the remote version is newer, it sends a HEAD request to the update URL to
 * learn the download size. versionDidFinish is posted after a null stream, a parse failure or
 * success alike, and it follows versionDidFoundNew because both are queued in order on the same
 * Handler.
 */
package com.pingan.tradeplatform.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pingan.tradeplatform.PATPAppl;
import com.pingan.tradeplatform.constants.MemConstants;
import com.pingan.tradeplatform.utils.HttpClientHelper;
import com.pingan.tradeplatform.utils.LogWrapper;
import com.talvivex.android.network.NetworkFunc;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class VersionFunc {
    public interface VersionFuncAction {
        void versionDidFoundNew(String newVersionPath, long size);
        void versionDidFinish();
    }

    /**
     * Bound to the main looper, so delegate callbacks run on the UI thread whichever pool thread
     * posts them.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private VersionFuncAction mDelegate;

    public VersionFunc(VersionFuncAction delegate) {
        mDelegate = delegate;
    }

    /**
     * Callbacks not yet run are skipped once the delegate is cleared.
     */
    public void clean() {
        mDelegate = null;
    }

    /**
     * Start check new version in background. Check finished, call back delegate.
     */
    public void startCheckingNewVersion() {
        MemConstants.getInstance().getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                InputStream input = HttpClientHelper.checkNewVersion();
                if (input == null) {
                    postCheckNewVersionFinished();
                    return;
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                String str = null;
                HttpURLConnection conn = null;
                try {
                    // Only the first line is read, and it must be a JSON object whose android
                    // object holds Version as a numeric string and updateUrl.
                    str = reader.readLine();
                    JSONObject oJsonObject = new JSONObject(str);
                    JSONObject oAndJsonObject = oJsonObject.optJSONObject("android");
                    // A missing android object or a non-numeric Version throws here, lands in the
                    // catch, and leads only to the finish callback.
                    int nRemoteVer = Integer.parseInt(oAndJsonObject.optString("Version"));
                    int nCurVer = getCurrentVersion();
                    // Example: remote 12 against installed 11 reports an update. If
                    // getCurrentVersion fails it returns Integer.MAX_VALUE, so no update is
                    // reported.
                    if (nRemoteVer > nCurVer) {
                        final String newVersionPath = oAndJsonObject.optString("updateUrl");
                        // Retrieve length.
                        URL url = new URL(newVersionPath);
                        conn = (HttpURLConnection) url.openConnection();
                        // HEAD fetches only the headers, so the size is learned without
                        // downloading the package.
                        conn.setRequestMethod("HEAD");
                        conn.connect();

                        // Read Content-Length from header (names are case-insensitive; a map from
                        // getHeaderFields may not be).
                        String cl = conn.getHeaderField("Content-Length");
                        // Stays 0 when the header is absent or not a number, and that 0 is passed
                        // to the delegate as the size.
                        long len = 0L;
                        if (cl != null) {
                            try {
                                len = Long.parseLong(cl);
                            } catch (NumberFormatException e) {
                                Log.w("", "");
                            }
                        }

                        // post new version found.
                        postNewVersionAction(newVersionPath, len);
                    }
                } catch (Exception e) {
                    LogWrapper.w("Fetch remote new version failed.");
                } finally {
                    // Runs on both the success and failure paths, so the reader and the HEAD
                    // connection are released before the finish callback is posted.
                    NetworkFunc.closeStream(reader);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                postCheckNewVersionFinished();
            }
        });
    }

    private void postNewVersionAction(final String newVersionPath, final long size) {
        // The outer check avoids posting once the delegate is cleared. The inner check at run time
        // covers clean being called between the post and its execution.
        if (mDelegate != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDelegate != null) mDelegate.versionDidFoundNew(newVersionPath, size);
                }
            });
        }
    }

    private void postCheckNewVersionFinished() {
        if (mDelegate != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDelegate != null) mDelegate.versionDidFinish();
                }
            });
        }
    }

    private int getCurrentVersion() {
        // Integer.MAX_VALUE is the fallback when package info cannot be read; no remote version
        // can exceed it.
        int curVer = Integer.MAX_VALUE;
        try {
            Context context = PATPAppl.getSharedApp();

            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            curVer = packInfo.versionCode;
        } catch (Exception e) {
            LogWrapper.w("cannot fetch current version.");
        }
        return curVer;
    }
}
