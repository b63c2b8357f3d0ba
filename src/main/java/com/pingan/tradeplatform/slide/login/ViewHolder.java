/*
 * Owns the login layout's views and turns clicks into calls on the host activity. The constructor
 * finds every view by id and sets up a hidden WebView with JavaScript turned on, which gets
 * JavaScriptLogin as its "Login" object. It then applies the secure password field settings and
 * registers itself as the click listener. The activity and categories then drive it through
 * setters for the user name, captcha image and spinner, login type and remember box. clear()
 * empties the inputs between attempts, and clean() releases the password field at teardown.
 */
package com.pingan.tradeplatform.slide.login;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.jshook.JavaScriptLogin;
import com.pingan.tradeplatform.utils.PasswordEncryptUtil;
import com.sa.isecurity.plugin.SAEditText;

/**
 * ActionT must be both an Activity and a ViewAction, so one object supplies findViewById and also
 * receives the click callbacks.
 */
class ViewHolder<ActionT extends Activity & ViewHolder.ViewAction> implements View.OnClickListener {

    /**
     * The requests the view can make; LoginActivity implements each one by routing it to a
     * category or to another screen.
     */
    interface ViewAction {

        void refreshCheckCode();

        void selectLoginType();

        void registe();

        void forgetUserName();

        void forgetPassword();

        void login(String userName, int passwordVerify, String password, String checkCode);
    }

    private ActionT viewAction;
    private EditText userNameEditText;
    private SAEditText passwordEditText;
    private EditText checkcodeEditText;
    private ImageView checkcodeImageView;
    private View checkcodeProgressBar;
    private TextView loginTypeView;
    private Button loginButton;
    private Button registeButton;
    private CheckBox saveUserCheckBox;
    private View forgetUserView;
    private View forgetPasswordView;
    private WebView mHiddenWebView;

    /**
     * Every view is looked up by id in the activity's current content, so the login layout must
     * already be set when this runs.
     */
    ViewHolder(ActionT activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity should not be null.");
        }
        viewAction = activity;

        userNameEditText = (EditText) activity.findViewById(R.id.tUsername);
        passwordEditText = (SAEditText) activity.findViewById(R.id.tPassword);
        checkcodeEditText = (EditText) activity.findViewById(R.id.tDynCheck);
        checkcodeImageView = (ImageView) activity.findViewById(R.id.dynChkImg);
        checkcodeProgressBar = activity.findViewById(R.id.pb_checkcode);
        loginTypeView = (TextView) activity.findViewById(R.id.tv_login_type);
        loginButton = (Button) activity.findViewById(R.id.btnLogin);
        registeButton = (Button) activity.findViewById(R.id.bt_login_reg);
        saveUserCheckBox = (CheckBox) activity.findViewById(R.id.rememeberUsername);
        forgetUserView = activity.findViewById(R.id.tv_login_forgetuser);
        forgetPasswordView = activity.findViewById(R.id.tv_login_forgetpasswrod);

        mHiddenWebView = (WebView) activity.findViewById(R.id.hiddenWeb);
        mHiddenWebView.getSettings().setJavaScriptEnabled(true);
        // JavaScriptLogin keeps this WebView and is also added as its JavaScript interface, so
        // scripts in the loaded page can reach it as window.Login.
        JavaScriptLogin.getInstance().setWebView(mHiddenWebView);
        mHiddenWebView.addJavascriptInterface(JavaScriptLogin.getInstance(), "Login");

        // Applies the password field's limits and encryption settings before any input;
        // setLoginType applies them again.
        resetEncryptState();

        loginTypeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registeButton.setOnClickListener(this);
        checkcodeImageView.setOnClickListener(this);
        forgetUserView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            // Name and captcha are trimmed. The password is not read as plain text: the secure
            // field verifies it and the helper returns it encrypted.
            String userName = userNameEditText.getText().toString().trim();
            int passwordVerify = passwordEditText.verify();
            String password = PasswordEncryptUtil.getEncryptPassword(passwordEditText);
            String checkCode = checkcodeEditText.getText().toString().trim();
            viewAction.login(userName, passwordVerify, password, checkCode);
        } else if (v == registeButton) {
            viewAction.registe();
        } else if (v == checkcodeImageView) {
            viewAction.refreshCheckCode();
        } else if (v == forgetUserView) {
            viewAction.forgetUserName();
        } else if (v == forgetPasswordView) {
            viewAction.forgetPassword();
        } else if (v == loginTypeView) {
            viewAction.selectLoginType();
        }
    }

    public String getUserName() {
        return userNameEditText.getText().toString();
    }

    public void setUserName(String userName) {
        // A null or empty name leaves the field as it is; otherwise the cursor moves to the end of
        // the text.
        if (!TextUtils.isEmpty(userName)) {
            userNameEditText.setText(userName);
            userNameEditText.setSelection(userName.length());
        }
    }

    public void setCheckcodeResource(Drawable drawable, boolean isError) {
        if (checkcodeImageView != null && drawable != null) {
            checkcodeImageView.setImageDrawable(drawable);
            // An error icon keeps its size, centered in a wrap_content width, while a real captcha
            // is stretched to a fixed 85dp width, for example 85dp becomes 170px at a density of
            // 2.0.
            checkcodeImageView.setScaleType(isError ? ImageView.ScaleType.CENTER
                    : ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams params = checkcodeImageView.getLayoutParams();
            if (isError) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.width =
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, checkcodeImageView
                                .getResources().getDisplayMetrics());
            }
            checkcodeImageView.setLayoutParams(params);
        }
    }

    public void setCheckcodeState(boolean isRefreshing) {
        // true shows the spinner and hides the image, false does the reverse, so only one of the
        // two is visible at a time.
        boolean refreshSuccess = !isRefreshing;

        checkcodeProgressBar.setVisibility(refreshSuccess ? View.GONE : View.VISIBLE);
        checkcodeImageView.setVisibility(refreshSuccess ? View.VISIBLE : View.GONE);
    }

    public void setLoginType(String type) {
        loginTypeView.setText(type);
        resetEncryptState();
    }

    public void setSaveUserCheck(boolean isChecked) {
        saveUserCheckBox.setChecked(isChecked);
    }

    public boolean isSaveUserName() {
        return saveUserCheckBox.isChecked();
    }

    public void loadUrlInHiddenWebview(String line) {
        // A null or empty url is ignored.
        if (!TextUtils.isEmpty(line)) {
            mHiddenWebView.loadUrl(line);
        }
    }

    public void clear() {
        // The user name is left alone, so a remembered name is still there after onStart's clear.
        passwordEditText.clear();
        checkcodeEditText.setText("");
    }

    public void clean() {
        // Called from LoginActivity.onDestroy as the last use of the password field.
        PasswordEncryptUtil.recycleSecretEditText(passwordEditText);
    }

    private void resetEncryptState() {
        PasswordEncryptUtil.initPasswordAttrs(passwordEditText, (short) 0, (short) 18, (short) 6,
                Constants.isVirtual(), "login password");
    }
}
