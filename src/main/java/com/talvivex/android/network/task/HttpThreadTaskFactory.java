/*
 * Builds the HttpThreadTask subclass that matches a HttpTaskType from options gathered in a
 * Builder. Callers create a Builder with a type, chain append calls for the Call, the callback for
 * that type and, if needed, a progress callback and save path, then call build(). build() passes
 * the builder to create(), which reads only the callback that matches the type and ignores the
 * others. OBJECT goes through a generic helper so the object task can carry a type parameter.
 */
package com.talvivex.android.network.task;

import com.talvivex.android.network.delegate.HttpDownloadResultCallback;
import com.talvivex.android.network.delegate.HttpObjectResultCallback;
import com.talvivex.android.network.delegate.HttpProgressCallback;
import com.talvivex.android.network.delegate.HttpStreamResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.squareup.okhttp.Call;

/**
 * Factory pattern to create new thread task.
 */
public class HttpThreadTaskFactory {

    /**
     * No instances; tasks are built through Builder.
     */
    private HttpThreadTaskFactory(){}


    public static class Builder{

        /**
         * Fixed at construction; it decides which of the callbacks below create() passes to the
         * task.
         */
        HttpTaskType mType;

        Call mCall;

        HttpTextResultCallback mTextResultCallback;

        HttpObjectResultCallback mObjectResultCallback;

        HttpDownloadResultCallback mDownResultCallback;

        HttpStreamResultCallback mStreamResultCallback;

        /**
         * Passed to TEXT, OBJECT and DOWNLOAD tasks; STREAM tasks take no progress callback.
         */
        HttpProgressCallback mProgressCallback;

        /**
         * Read only for DOWNLOAD. It goes to setSavePath during build(), so the file is deleted
         * and recreated before the task is queued.
         */
        String mSavePath;

        public Builder(HttpTaskType type){

            mType = type;
        }

        /**
         * Each append call replaces the earlier value and returns this builder for chaining; a
         * null call makes build() return null.
         */
        public Builder appendCall(Call call){
            this.mCall = call;
            return this;
        }

        public Builder appendTextResultCallback(HttpTextResultCallback callback){
            this.mTextResultCallback = callback;
            return this;
        }

        public Builder appendObjectResultCallback(HttpObjectResultCallback callback){
            this.mObjectResultCallback = callback;
            return this;
        }

        public Builder appendDownResultCallback(HttpDownloadResultCallback callback){
            this.mDownResultCallback = callback;
            return this;
        }

        public Builder appendStreamResultCallback(HttpStreamResultCallback callback){
            this.mStreamResultCallback = callback;
            return this;
        }

        public Builder appendProgressCallback(HttpProgressCallback callback){
            this.mProgressCallback = callback;
            return this;
        }

        public Builder appendSavePath(String savePath){
            this.mSavePath = savePath;
            return this;
        }

        /**
         * Null when no call was appended; otherwise never null for a non-null type, since create()
         * handles all four HttpTaskType values.
         */
        public HttpThreadTask build(){

            return HttpThreadTaskFactory.create(this);
        }

    }


    /**
     * Use Builder create new task.
     * @param builder
     * @return new task.
     */
    private static HttpThreadTask create(Builder builder){

        // Without a Call there is nothing to execute, so no task is built.
        if(builder == null || builder.mCall == null)
            return null;

        switch (builder.mType){

            case TEXT:
                HttpThreadTextTask textTask = new HttpThreadTextTask(builder.mCall, builder.mTextResultCallback);
                textTask.setProgressCallback(builder.mProgressCallback);
                return textTask;
            case OBJECT:
                // T is not bound here, since the result is returned as a plain HttpThreadTask.
                return createWithTemplate(builder);
            case DOWNLOAD:
                HttpThreadDownloadTask downloadTask = new HttpThreadDownloadTask(builder.mCall, builder.mDownResultCallback);
                downloadTask.setProgressCallback(builder.mProgressCallback);
                downloadTask.setSavePath(builder.mSavePath);
                return downloadTask;
            case STREAM:
                return new HttpThreadStreamTask(builder.mCall, builder.mStreamResultCallback);
        }

        return null;
    }


    /**
     * If you want to get some object through generic.
     * @param builder
     * @param <T>
     * @return
     */
    private static <T> HttpThreadTask createWithTemplate(Builder builder){

        if(builder == null)
            return null;

        // Only OBJECT builds a task here; create() calls this only for OBJECT.
        switch (builder.mType){

            case OBJECT:
                HttpThreadObjectTask<T> objectTask = new HttpThreadObjectTask<>(builder.mCall, builder.mObjectResultCallback);
                objectTask.setProgressCallback(builder.mProgressCallback);
                return objectTask;
        }

        return null;
    }

}
