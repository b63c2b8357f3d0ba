package com.pingan.tradeplatform.document.func;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载相关。
 * 
 */
public class ConnectionFuc {

    /**
     * 本地下载协议。
     */
    private static final String SCHEME_FILE = "file";

    /**
     * HTTP下载协议。
     */
    private static final String SCHEME_HTTP = "http";

    /**
     * 结果回调。
     */
    private ConnectionFucListener listener;

    /**
     * 主线程, 使用主线程handler进行ui更新.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 停止标记, 1. isStop = true 2. end method.
     */
    private volatile boolean isStop = false;

    /**
     * ui update callback.
     */
    public interface ConnectionFucListener {

        /**
         * 指定位置文件已经存在.
         * 
         * @param connFunction
         *            data source.
         * @param localPath
         *            localPath.
         */
        void connectionDidFoundHasLoaded(ConnectionFuc connFunction, String localPath);

        /**
         * 下載中的主動回調。
         * 
         * @param connFunction
         *            data source.
         * @param process
         *            下載百分比。若無法知道總流程，則為0；
         * @param size
         *            已下载下載內容總大小大小，單位KB.
         */
        void connectionDidLoadProgress(ConnectionFuc connFunction, int process, long size);

        /**
         * 最终下載完毕的主動回調。
         * 
         * @param connFunction
         *            data source.
         * @param filePath
         *            filePath.
         */
        void connectionDidLoadFile(ConnectionFuc connFunction, String filePath);

        /**
         * 最终下載失败的主動回調。
         * 
         * @param connFunction
         *            data source.
         * @param message
         *            message.
         */
        void connectionDidLoadFailed(ConnectionFuc connFunction, String message);
    }

    /**
     * Construction.
     * 
     * @param listener
     *            callback after ended.
     */
    public ConnectionFuc(ConnectionFucListener listener) {
        if (listener == null) {
            // Rejected up front; only clean() clears it, and posted callbacks then skip it.
            throw new IllegalArgumentException("listener must not be null!");
        }
        this.listener = listener;
    }

    /**
     * 清理引用.
     */
    public void clean() {
        // The copy loop checks isStop before each read, so a running download stops at the next
        // chunk.
        this.isStop = true;
        this.listener = null;
    }

    /**
     * 异步下载pdf.
     * 
     * @param uri
     *            pdf url. protocol must one of scheme(file | http).
     */
    public void loadFileInBackThread(final Uri uri) {
        // Each call starts a new thread, keeping network and file work off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the default suffix ".pdf".
                loadFile(uri, ".pdf");
            }
        }).start();

    }

    /**
     * load asynchronously.
     * 
     * @param uri
     *            file url. protocol must one of scheme(file | http).
     * @param savedLocalFileSuffix
     *            文件的存储后缀名称.
     */
    public void loadFileInBackThread(final Uri uri, final String savedLocalFileSuffix) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadFile(uri, savedLocalFileSuffix);
            }
        }).start();
    }

    /**
     * load file method.
     * 
     * @param uri
     *            uri.
     * @param savedLocalFileSuffix
     *            文件的存储后缀名称.
     */
    public void loadFile(Uri uri, String savedLocalFileSuffix) {
        if (uri == null) {
            // Unlike every other outcome, this callback runs on the calling thread rather than
            // through mainHandler.
            listener.connectionDidLoadFailed(this, "uri is null.");
            return;
        }
        // Reset so that an earlier clean() or finished load does not stop this load's copy loop.
        isStop = false;
        // local file
        String scheme = uri.getScheme();
        // The file scheme is reported as success with its path as given, without checking that the
        // file exists.
        if (SCHEME_FILE.equals(scheme)) {
            postSuccess(uri.getPath());
        } else if (SCHEME_HTTP.equals(scheme)) {
            // http file
            String remoteUrl = uri.toString();
            String localPath = checkLocalFileExsits(remoteUrl, savedLocalFileSuffix);
            if (!TextUtils.isEmpty(localPath)) {
                // A cached copy from an earlier download is reported without any network access.
                postHasLoaded(localPath);
            } else {
                loadHttpFile(remoteUrl, savedLocalFileSuffix);
            }
        } else {
            // Any other scheme, including "https", ends here, because the match is exact.
            postFailed("找不到文件.");
        }
        // The outcome callbacks have only been posted by now; they run later on the main thread.
        isStop = true;
    }

    /**
     * 获取本地文件是否存在，如果存在返回文件地址。
     * 
     * @param remoteUrl
     *            remoteUrl.
     * @param savedLocalFileSuffix
     *            文件的存储后缀名称.
     * @return local file path.path may be empty.
     */
    public String checkLocalFileExsits(String remoteUrl, String savedLocalFileSuffix) {
        if (TextUtils.isEmpty(remoteUrl)) {
            return "";
        }
        // The name must match saveFileFromInputStream: for example, hash 145515125 with ".pdf"
        // gives 145515125.pdf. A negative hash keeps its minus sign.
        int pathId = remoteUrl.hashCode();
        String savedFileParentPath = CachePath.documentPath();
        String localPath = savedFileParentPath + pathId + savedLocalFileSuffix;
        File localFile = new File(localPath);
        return localFile.exists() ? localFile.getAbsolutePath() : "";
    }

    /**
     * 从服务获取文件流。
     */
    private void loadHttpFile(String path, String savedLocalFileSuffix) {
        if (TextUtils.isEmpty(path)) {
            postFailed("路径是空的.");
            return;
        }
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(path);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            // Any status other than 200 is a failure; the server's reason phrase becomes the
            // message.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                String errorMessage = urlConnection.getResponseMessage();
                postFailed(errorMessage);
                return;
            }
            inputStream = urlConnection.getInputStream();
            String savedFielPath = saveFileFromInputStream(path, inputStream, savedLocalFileSuffix);
            // An empty path means the save step has already posted its own failure.
            if (!TextUtils.isEmpty(savedFielPath)) {
                postSuccess(savedFielPath);
            }
        } catch (IOException e) {
            postFailed("载入文件失败2.");
            return;
        } finally {
            // Runs on every path, so a close failure posts a failure even after success was
            // posted.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    postFailed("关闭In流失败.");
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * 从InputStream里面获取文件,保存到本地。
     */
    private String saveFileFromInputStream(String path, InputStream inputStream, String savedLocalFileSuffix) {

        if (TextUtils.isEmpty(path) || inputStream == null) {
            postFailed("加载失败.");
            return "";
        }
        // savedFileName like:145515125.pdf
        String savedFileName = path.hashCode() + savedLocalFileSuffix;
        // savedFileParentPath like:${ROOT}/document/
        String savedFileParentPath = CachePath.documentPath();
        File savedFileParent = new File(savedFileParentPath);
        if (!savedFileParent.exists()) {
            // mkdirs creates any missing parents of the document directory.
            if (!savedFileParent.mkdirs()) {
                postFailed("创建文件失败.");
                return "";
            }
        }

        // savedFielPath like:${ROOT}/document/145515125.pdf
        String savedFielPath = savedFileParentPath + savedFileName;
        File savedFile = new File(savedFielPath);
        if (savedFile.exists()) {
            // An old file must go first, because createNewFile returns false when the file already
            // exists.
            if (!savedFile.delete()) {
                postFailed("删除已存在的文件失败.");
                return "";
            }
        }
        FileOutputStream fileOutputStream = null;
        try {
            if (savedFile.createNewFile()) {
                // 从流里面获取数据
                byte[] buffer = new byte[8 * 1024];
                int readLength = 0;
                long totalLength = 0;
                fileOutputStream = new FileOutputStream(savedFile);
                // isStop is read before every 8 KB read, so clean() ends the copy between chunks.
                while (!isStop && (readLength = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, readLength);
                    totalLength += readLength;
                    // Whole KB, rounded down: 20,000 bytes gives 19. process stays 0 because the
                    // total length is never read.
                    // One progress post to the main thread for each chunk read.
                    postProcess(0, (long) (totalLength / 1024.0));
                }
                fileOutputStream.flush();
                // Stopped by clean() before the end of the stream: the part written is not a file.
                if (readLength != -1) {
                    throw new IOException("stopped before the end of the stream");
                }
            } else {
                postFailed("创建文件失败.");
                return "";
            }
        } catch (FileNotFoundException e) {
            postFailed("创建文件失败.");
            return "";
        } catch (IOException e) {
            // A partly written file would be found as already loaded next time.
            savedFile.delete();
            postFailed("写入失败.");
            return "";
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    postFailed("关闭Out流失败.");
                }
            }

        }

        // The same path checkLocalFileExsits builds, so a later load of this URL finds the file.
        return savedFileParentPath + savedFileName;
    }

    /**
     * 主动回调。
     * 
     * @param msg
     *            with message.
     */
    private void postFailed(final String msg) {
        // mainHandler is bound to the main looper, so every posted callback runs on the UI thread,
        // whichever thread posts it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.connectionDidLoadFailed(ConnectionFuc.this, msg);
            }
        });
    }

    /**
     * 主动回调。
     * 
     * @param savedFielPath
     *            文件存储地址.
     */
    private void postSuccess(final String savedFielPath) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.connectionDidLoadFile(ConnectionFuc.this, savedFielPath);
            }
        });
    }

    /**
     * 主动回调。
     * 
     * @param savedFielPath
     *            文件存储地址.
     */
    private void postHasLoaded(final String savedFielPath) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.connectionDidFoundHasLoaded(ConnectionFuc.this, savedFielPath);
            }
        });
    }

    /**
     * 主动回调。
     * 
     * @param process
     *            百分比.
     * @param size
     *            大小.
     */
    private void postProcess(final int process, final long size) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.connectionDidLoadProgress(ConnectionFuc.this, process, size);
            }
        });
    }

}
