/*
 * Starts activities with optional Bundle extras filled by a caller-supplied writer. It also
 * applies the app's slide animations.
 */
package com.pingan.tradeplatform.slide.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.tradeplatform.R;

public class Navigator {
    private Context mContext;

    private Navigator(Context context) {
        mContext = context;
    }

    /**
     * Rejects a null context, which the instance methods depend on.
     */
    public static Navigator from(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null!");
        }

        Navigator navigator = new Navigator(context);
        navigator.mContext = context;
        return navigator;
    }

    /**
     * 跳转到指定的activity
     */
    public <T extends Activity> Navigator to(Class<T> activity) {
        return to(activity, null);
    }

    /**
     * 跳转到指定的activity
     */
    public <T extends Activity> Navigator to(Class<T> activity, IntentBundleWriter writer) {
        // When a writer is given, it fills a fresh Bundle that is attached as extras. With no
        // writer, no extras are added.
        if (mContext == null) {
            throw new IllegalStateException("call from() first.");
        }

        // 包装Intent
        Intent intent = new Intent(mContext, activity);
        if (null != writer) {
            Bundle bundle = new Bundle();
            writer.write(bundle);
            intent.putExtras(bundle);
        }

        mContext.startActivity(intent);
        return this;
    }

    /**
     * The static variant starts the activity for a result. It returns a Navigator around the
     * caller so translationInAnim can be chained.
     */
    public static <T extends Activity> Navigator to(Activity activity, Class<T> to, IntentBundleWriter writer,
                                                    int requestCode) {
        Intent intent = new Intent(activity, to);

        // 包装Intent
        if (null != writer) {
            Bundle bundle = new Bundle();
            writer.write(bundle);
            intent.putExtras(bundle);
        }

        Navigator navigator = new Navigator(activity);
        activity.startActivityForResult(intent, requestCode);
        return navigator;
    }

    /**
     * Only an Activity context can override transitions. Android applies the override only when it
     * is called right after startActivity or finish.
     */
    public <T extends Activity> Navigator translationInAnim() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
        return this;
    }

    /**
     * finish must come before overridePendingTransition for the exit animation to replace the
     * default one.
     */
    public static void finishWithTranslationOutAnim(Activity activity) {
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    public static interface IntentBundleWriter {
        void write(Bundle outInfoBundle);
    }
}
