/*
 * Downloads a response body into a file on disk. setSavePath prepares the directory and an empty
 * file when it is called, and responseSuccess writes the body into that file only if the
 * preparation worked. The base class run() calls responseSuccess or responseFailed, closes the
 * body, then calls responseEnd. Each of these forwards to the download result callback, while
 * progress from each read goes to an optional separate callback.
 */
package com.talvivex.android.network.task;

import android.text.TextUtils;

import com.talvivex.android.network.delegate.HttpDownloadResultCallback;
import com.talvivex.android.network.delegate.HttpProgressCallback;
import com.talvivex.android.network.log.LogLevel;
import com.talvivex.android.network.log.LogManager;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.ResponseBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Used to execute download request.
 */
public class HttpThreadDownloadTask extends HttpThreadTask {


    private static final String TAG = "HttpThreadDownloadTask";


    private HttpDownloadResultCallback mResultCallback;


    private HttpProgressCallback mProgressCallback;


    private String mSavePath;


    /**
     * Set by createSaveFile. While it is false, responseSuccess writes nothing and reports neither
     * success nor failure, so a task with a missing or unusable save path only reaches
     * responseEnd.
     */
    private boolean isSaveFileCreated;


    public HttpThreadDownloadTask(Call call, HttpDownloadResultCallback callback) {

        super(call);

        this.mResultCallback = callback;
    }


    /**
     * Called loading progress callback.
     * @param callback
     */
    public void setProgressCallback(HttpProgressCallback callback){

        mProgressCallback = callback;
    }


    /**
     * The save path that download file.
     * @param savePath
     */
    public void setSavePath(String savePath){

        mSavePath = savePath;

        // The file is prepared now, not when the task runs, so an existing file at this path is
        // deleted before any download starts.
        createSaveFile();
    }


    @Override
    protected void responseSuccess(ResponseBody body) {

        if(!isSaveFileCreated)
            return;

        long loadedSize     = 0;
        long contentLength  = 0;
        int loadedPercent   = 0;

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {

            // Opened without append, so the body is written from the start of the file.
            bos = new BufferedOutputStream(new FileOutputStream(new File(mSavePath)));

            // Length in bytes. An unknown length is -1, so progress reports -1.
            contentLength = body.contentLength();

            bis = new BufferedInputStream(body.byteStream());

            byte[] buffer = new byte[8192];
            int readSize = 0;

            while ((readSize = bis.read(buffer)) > 0) {

                // Bytes loaded so far.
                loadedSize += readSize;

                bos.write(buffer, 0, readSize);

                if(mProgressCallback != null){

                    // Percent of the whole body loaded so far; -1 when the length is unknown.
                    loadedPercent = contentLength > 0?(int)(loadedSize * 100 / contentLength):-1;

                    // Example: with a 20000-byte body, the first 8192-byte read gives 819200 /
                    // 20000 = 40 percent, the second 81, and the last 3616 bytes give 100.
                    mProgressCallback.httpDidLoading(loadedPercent, loadedSize);
                }
            }

            // Flushed before the success callback so the whole body is on disk when the callback
            // gets the path.
            bos.flush();

            mResultCallback.httpDidDownloadSuccess(mSavePath);

        } catch (IOException e) {

            LogManager.handleException(LogLevel.W, TAG, e);

            // A dropped connection or a failed write leaves the file short: report the failure.
            responseFailed(-1, e.getMessage());
        } finally {

            // Both streams are closed here on success and on failure; run() closes the response
            // body again after this returns.
            closeStream(bis);

            closeStream(bos);
        }
    }


    @Override
    protected void responseFailed(final int statusCode, final String msg) {

        if(mResultCallback != null)
            mResultCallback.httpDidLoadFailed(statusCode, msg);
    }


    @Override
    protected void responseEnd() {

        if(mResultCallback != null)
            mResultCallback.httpDidLoadEnd();
    }


    /**
     * Returns true when the path already names a directory or mkdirs creates it. It returns false
     * for an empty or null path, or when creation fails, for example when a file already has that
     * name.
     */
    private boolean mkdirs(String path){

        if(!TextUtils.isEmpty(path)){

            File targetDir = new File(path);

            if((targetDir.exists() && targetDir.isDirectory())
                    || targetDir.mkdirs())
                return true;
        }
        return false;
    }


    /**
     * If save file not exsit, create it.
     */
    private void createSaveFile(){

        if(TextUtils.isEmpty(mSavePath)){

            LogManager.e(TAG, "SavePath is empty!");

            return;
        }

        // A bare file name is saved in the current directory.
        String saveDir = new File(mSavePath).getAbsoluteFile().getParent();

        boolean isDirExsit = mkdirs(saveDir);

        if(!isDirExsit){

            LogManager.e(TAG, "cannot create directory:" + saveDir);

            return;
        }


        File saveFile = new File(mSavePath);

        // An existing file is removed so the download starts from an empty file; if it cannot be
        // deleted, the flag stays false and the task will not write.
        if(saveFile.exists() && !saveFile.delete()){

            LogManager.e(TAG, "cannot delete already exsit file:" + saveDir);

            return;
        }

        try {

            if(!saveFile.createNewFile())
                LogManager.e(TAG, "cannot create file:" + saveDir);

            isSaveFileCreated = true;

        } catch (IOException e) {

            LogManager.handleException(LogLevel.E, TAG, e);
        }
    }

}
