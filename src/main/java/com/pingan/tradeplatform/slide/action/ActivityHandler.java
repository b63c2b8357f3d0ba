/*
 * Static helpers for main-thread posting, application-wide toasts, and checking whether an
 * activity or fragment is finished.
 */
package com.pingan.tradeplatform.slide.action;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pingan.tradeplatform.PATPAppl;

public class ActivityHandler {
    /**
     * Bound to the main looper when the class loads, so posts run on the UI thread whichever
     * thread they come from.
     */
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static void postToMainThread(Runnable runnable) {
        postToMainThread(runnable, 0);
    }

    /**
     * Even with a delay of 0 the runnable is queued, and it runs after the message the main thread
     * is currently handling.
     */
    public static void postToMainThread(Runnable runnable, long delayMillis) {
        mMainHandler.postDelayed(runnable, delayMillis);
    }

    public static void showToast(int rid) {
        // The application context is used, so a toast never holds a reference to an activity.
        Toast.makeText(PATPAppl.getSharedApp(), rid, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        Toast.makeText(PATPAppl.getSharedApp(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null fragment returns false, whereas isActivityFinished treats a null activity as
     * finished. isDestroyed is consulted only on API 17 and above.
     */
    public static boolean isFragmentFinished(Fragment fragment) {
        boolean result = false;
        if (fragment != null) {
            Activity activity = fragment.getActivity();
            result = (fragment.isDetached() || activity == null || activity.isFinishing());
            if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = activity.isDestroyed();
            }
        }
        return result;
    }

    public static boolean isActivityFinished(Activity activity) {
        boolean result = (activity == null || activity.isFinishing());
        if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result = activity.isDestroyed();
        }
        return result;
    }
}
