/*
 * Static helpers for screens: a no-network toast, plain alert dialogs, and quit dialogs whose
 * confirm button runs a Runnable, by default one that starts LoadingActivity, which reopens
 * LoginActivity.
 */
package com.pingan.tradeplatform.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.pingan.tradeplatform.LoadingActivity;
import com.pingan.tradeplatform.R;
import com.talvivex.android.network.NetworkFunc;

/**
 * Dialog and network helpers shared by the screens.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Tells the user when no network is active.
     */
    public static void checkNetwork(Activity activity) {
        // Only warns; nothing is returned, so callers go on whether or not a network is active.
        if (!NetworkFunc.getNetworkInfoManager(activity).isNetworkActive()) {
            Toast.makeText(activity, R.string.err90034, Toast.LENGTH_LONG).show();
        }
    }

    public static void alert(Context context, int titleId, int messageId, int buttonId,
            DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(titleId).setMessage(messageId)
                .setPositiveButton(buttonId, listener).show();
    }

    /**
     * The confirm button has a null listener, so it only closes the dialog.
     */
    public static void alert(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.confirm, null).show();
    }

    /**
     * Asks whether to log out; confirming returns to the login screen.
     */
    public static void alertQuit(Activity activity, int titleId, int messageId) {
        // The cancel button and Back both dismiss the dialog without logging out.
        alertQuit(activity, titleId, messageId, logout(activity), true);
    }

    public static void alertQuit(Activity activity, int titleId, int messageId, Runnable onQuit, boolean cancelable) {
        // Only the cancelable flag differs between callers; the cancel button is always added with
        // a null listener, so it just dismisses.
        quitDialog(activity, titleId, messageId, onQuit).setNegativeButton(R.string.input_cancel, null)
                .setCancelable(cancelable).show();
    }

    /**
     * The user can only confirm: the dialog has no cancel button and ignores Back.
     */
    public static void alertQuitCannotCancel(Activity activity, int titleId, int messageId) {
        quitDialog(activity, titleId, messageId, logout(activity)).setCancelable(false).show();
    }

    /**
     * Shared by both quit variants; onQuit must be non-null or the confirm tap throws.
     */
    private static AlertDialog.Builder quitDialog(Activity activity, int titleId, int messageId, final Runnable onQuit) {
        return new AlertDialog.Builder(activity).setTitle(titleId).setMessage(messageId)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onQuit.run();
                    }
                });
    }

    /**
     * The Runnable keeps the activity so it can start LoadingActivity from it; the current
     * activity is not finished here.
     */
    private static Runnable logout(final Activity activity) {
        return new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, LoadingActivity.class));
            }
        };
    }
}
