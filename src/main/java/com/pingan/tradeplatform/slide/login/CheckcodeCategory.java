/*
 * Loads the captcha image for the login form off the main thread. refreshCheckCode switches the
 * view to its spinner and, unless a load is already running, submits imgTarget to the shared
 * thread pool. imgTarget fetches the stream and feeds it to a single callback built on first use,
 * which decodes on the worker thread and posts every view change to the main thread. The isLoading
 * flag is set before submitting and cleared in httpDidLoadEnd, so repeated taps do not queue
 * another fetch while one is running.
 */
package com.pingan.tradeplatform.slide.login;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.talvivex.android.network.NetworkFunc;
import com.talvivex.android.network.delegate.HttpStreamResultCallback;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.MemConstants;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.utils.HttpClientHelper;

import java.io.InputStream;

/**
 * 验证码的模块，负责验证码相关的业务逻辑
 */
class CheckcodeCategory extends BaseCategory {

    /**
     * httpDidLoadEnd runs after both success and failure, and it is what clears isLoading; a null
     * stream is reported as a failure with code 0 and an empty message.
     */
    private Runnable imgTarget = new Runnable() {
        public void run() {
            HttpStreamResultCallback callback = getRefreshCheckCodeCallback();
            InputStream is = HttpClientHelper.getCheckCodeImg();
            if (is != null) {
                callback.httpDidOpenInputStream(is);
            } else {
                callback.httpDidLoadFailed(0, "");
            }
            callback.httpDidLoadEnd();
        }
    };

    private HttpStreamResultCallback mRefreshCheckcodeResultCallback;

    public CheckcodeCategory(final LoginActivity activity, ViewHolder vh) {
        super(activity, vh);
    }

    /**
     * Set by refreshCheckCode and cleared on the pool thread in httpDidLoadEnd, so it is volatile
     * to make the change visible across threads.
     */
    private volatile boolean isLoading;

    public void refreshCheckCode() {
        // The spinner is shown even when a load is already running; that load's httpDidLoadEnd
        // hides it again.
        mViewHolder.setCheckcodeState(true);
        if (!isLoading) {
            isLoading = true;
            MemConstants.getInstance().getThreadPool()
                    .submit(imgTarget);
        }
    }

    private HttpStreamResultCallback getRefreshCheckCodeCallback() {
        HttpStreamResultCallback callback;
        // Built once and reused for every refresh.
        if (mRefreshCheckcodeResultCallback != null) {
            callback = mRefreshCheckcodeResultCallback;
        } else {
            mRefreshCheckcodeResultCallback = new HttpStreamResultCallback() {
                @Override
                public void httpDidOpenInputStream(InputStream is) {
                    // The image is decoded on the worker thread. Only applying it to the view is
                    // posted to the main thread. The stream is closed either way.
                    if (is != null && !isActivityFinished()) {
                        final Drawable image =
                                Drawable.createFromStream(is, "checkcode.png");
                        ActivityHandler.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mViewHolder.setCheckcodeResource(image, false);
                            }
                        });
                    }
                    NetworkFunc.closeStream(is);
                }

                @Override
                public void httpDidLoadFailed(int code, String msg) {
                    // On failure the error drawable is shown, which setCheckcodeResource centers
                    // at its own width.
                    if (!isActivityFinished()) {
                        ActivityHandler.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                Drawable image = mActivity.getResources().getDrawable(R.drawable.indicator_error);
                                mViewHolder.setCheckcodeResource(image, true);
                            }
                        });
                    }
                }

                @Override
                public void httpDidLoadEnd() {
                    // Cleared before the finished check, so a later refresh can start even if the
                    // activity has gone.
                    isLoading = false;
                    if (!isActivityFinished()) {
                        ActivityHandler.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                mViewHolder.setCheckcodeState(false);
                            }
                        });
                    }
                }

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                private boolean isActivityFinished() {
                    // isDestroyed exists only from API 17, so older devices rely on isFinishing
                    // alone.
                    boolean finished = mActivity == null || mActivity.isFinishing();

                    if (!finished && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        finished = mActivity.isDestroyed();
                    }

                    return finished;
                }
            };
            callback = mRefreshCheckcodeResultCallback;
        }
        return callback;
    }
}
