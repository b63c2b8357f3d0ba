package com.pingan.tradeplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.tradeplatform.slide.login.LoginActivity;

/**
 * The launcher, also reached on logout: opens the login screen, closing the screens above it.
 */
public class LoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
