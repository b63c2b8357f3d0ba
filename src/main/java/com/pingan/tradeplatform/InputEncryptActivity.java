/*
 * Collects a password through an SAEditText and its secure keyboard on a fully transparent window,
 * then returns it to the caller as an activity result after PasswordEncryptUtil encrypts it.
 * launch starts it for result with REQUEST_CODE and passes id and callback extras. Either the done
 * button or a keyboard broadcast calls doneAction, which puts the encrypted password into the
 * launching intent and finishes with RESULT_OK. Cancel finishes without setting a result, so the
 * caller gets RESULT_CANCELED. onDestroy releases the field and unregisters the receiver that
 * onCreate registered.
 */
package com.pingan.tradeplatform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.utils.PasswordEncryptUtil;
import com.sa.isecurity.plugin.SAEditText;

public class InputEncryptActivity extends Activity implements View.OnClickListener {

    public final static String KEY_ID = "id";
    public final static String KEY_PASSWORD = "password";
    public final static String KEY_CALLBACK = "callback";
    public final static int REQUEST_CODE = 10;

    private SAEditText mPasswordEditText;
    private BroadcastReceiver mKeyboardReceiver;

    /**
     * Does nothing when activity is null; the caller's onActivityResult sees REQUEST_CODE.
     */
    public static void launch(Activity activity, String id, String callback) {
        if (activity != null) {
            Intent intent = new Intent(activity, InputEncryptActivity.class);
            intent.putExtra(KEY_ID, id);
            intent.putExtra(KEY_CALLBACK, callback);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentWindow();
        setContentView(R.layout.activity_input_encrypt);
        mPasswordEditText = (SAEditText) findViewById(R.id.et_password);
        findViewById(R.id.bt_done).setOnClickListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(this);

        boolean isVirtual = Constants.isVirtual();
        PasswordEncryptUtil.initPasswordAttrs(mPasswordEditText, (short) 1,
                (short) 9, (short) 6, isVirtual,
                "true trans trade password");

        mPasswordEditText.openSAKbd();

        // Any broadcast with this action completes input the same way the done button does.
        IntentFilter receiverFiler = new IntentFilter("com.sa.isecurity.plugin.sakbd");
        registerReceiver(getKeyboardReceiver(), receiverFiler);
    }

    @Override
    public void onDestroy() {
        mPasswordEditText.onDestroy();
        // getKeyboardReceiver returns the cached instance, so this unregisters the exact receiver
        // that was registered; a different instance would make unregisterReceiver throw.
        unregisterReceiver(getKeyboardReceiver());
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_done:
                doneAction();
                break;
            case R.id.bt_cancel:
                finish();
                break;
        }
    }

    /**
     * Creates the receiver on first use and caches it in mKeyboardReceiver, so onCreate and
     * onDestroy share one object.
     */
    private BroadcastReceiver getKeyboardReceiver() {
        if (mKeyboardReceiver != null) {
            return mKeyboardReceiver;
        } else {
            mKeyboardReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    doneAction();
                }
            };

            return mKeyboardReceiver;
        }
    }

    private void transparentWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Alpha 0 makes the whole window invisible, leaving only the keyboard opened in onCreate
        // to interact with.
        layoutParams.alpha = 0.0f;
        window.setAttributes(layoutParams);
    }

    private void doneAction() {
        String password = PasswordEncryptUtil.getEncryptPassword(mPasswordEditText);
        // Reusing the launching intent sends the id and callback extras back to the caller along
        // with the password.
        Intent intent = getIntent();
        intent.putExtra(KEY_PASSWORD, password);
        setResult(RESULT_OK, intent);
        finish();
    }
}
