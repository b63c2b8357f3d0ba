/*
 * Builds cache directory paths as strings. It uses the app's folder on external storage when that
 * storage is mounted, and the internal cache directory otherwise. No directory is created here, so
 * callers such as download code must create it first.
 */
package com.pingan.tradeplatform.document.func;

import android.content.Context;
import android.os.Environment;

import com.pingan.tradeplatform.PATPAppl;

import java.io.File;

/**
 * cache path machine.
 * 
 */
public class CachePath {

    /**
     * 得到缓存的根路径。${ROOT}/.
     */
    private static StringBuilder getRootPathBuilder() {
        Context context = PATPAppl.getSharedApp();
        StringBuilder cachePathBuilder = new StringBuilder();
        // With no shared app context the builder stays empty, so documentPath returns just
        // "document/", a relative path.
        if (context != null) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File externalCacheDir = Environment.getExternalStorageDirectory(); // 得到sd卡的外部存储目录
                // Gives <external root>/Android/data/<package name>/cache.
                cachePathBuilder.append(externalCacheDir.getAbsolutePath()).append(File.separator).append("Android").append(File.separator)
                        .append("data").append(File.separator).append(context.getPackageName()).append(File.separator).append("cache");
            } else {
                cachePathBuilder.append(context.getCacheDir().getAbsolutePath());
            }
            // Trailing separator, so callers can append names directly.
            cachePathBuilder.append(File.separator);
        }
        return cachePathBuilder;
    }

    /**
     * pdf缓存路径。${ROOT}/document/.
     */
    public static String documentPath() {
        // Example: <root>/cache/ becomes <root>/cache/document/.
        return getRootPathBuilder().append("document").append(File.separator).toString();
    }

}
