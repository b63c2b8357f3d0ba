// Stand-in for the secure keyboard SDK's SAEditText (not served by any reachable registry): plain
// Java, no real cryptography; the field keeps the typed text and getValue only Base64-encodes it.
package com.sa.isecurity.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * openSAKbd shows SAKbdActivity for this field's name. Each key it handles is broadcast on
 * "SAET.ACTION_EDIT.HANDLE_" plus the keyboard handle, and the field then takes the keyboard's text.
 */
public class SAEditText extends EditText {

    private static final String SAET_RECEIVED = "SAET.ACTION_EDIT.HANDLE";
    private static final String SAKBD_RECEIVED = "SAKBD.ACTION_EDIT.HANDLE";

    private SAEditTextAttrSet mAttrSet = new SAEditTextAttrSet();
    private SAKbdJniLib mKeyboard;
    private BroadcastReceiver mKeyboardReceiver;

    private short mMaxLength = Short.MAX_VALUE;
    private short mMinLength;
    private short mSoftkbdType;

    public SAEditText(Context context) {
        this(context, null);
    }

    public SAEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /** Like the SDK's field, it shows only masks; getText keeps what was typed. */
    public SAEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /** Keeps the settings and listens for the keyboard named attr.name. */
    public boolean initialize(SAEditTextAttrSet attr) {
        mAttrSet = attr;
        unregisterKeyboardReceiver();
        mKeyboard = new SAKbdJniLib(attr.name);
        mKeyboardReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setText(mKeyboard.getPlaintext());
            }
        };
        getContext().registerReceiver(mKeyboardReceiver,
                new IntentFilter(SAET_RECEIVED + "_" + mKeyboard.kbd_handle));
        return true;
    }

    /** Starts the keyboard with the field's current text; initializes the field first if needed. */
    public void openSAKbd() {
        if (mKeyboard == null) {
            initialize(mAttrSet);
        }
        mKeyboard.setPlaintext(getText().toString());
        Intent intent = new Intent(getContext(), SAKbdActivity.class);
        intent.putExtra("saEditTextName", mAttrSet.name);
        intent.putExtra("maskStr", "*");
        intent.putExtra("kbdVibrator", false);
        intent.putExtra("softkbdView", mAttrSet.softkbdView);
        intent.putExtra("softkbdType", mSoftkbdType);
        intent.putExtra("textColor", getCurrentTextColor());
        getContext().startActivity(intent);
    }

    /** Asks an open keyboard of this field to close. */
    public void closeSAKbd() {
        if (mKeyboard == null) {
            return;
        }
        Intent intent = new Intent(SAKBD_RECEIVED + "_" + mKeyboard.kbd_handle);
        intent.setPackage(getContext().getPackageName());
        intent.putExtra("SAKbdHandle", mKeyboard.kbd_handle);
        intent.putExtra("SAKbdCommand", "close");
        getContext().sendBroadcast(intent);
    }

    /**
     * 0 when the text is acceptable; -1 empty, -2 length outside the minimum and maximum, -3 a
     * character other than an ASCII letter or digit, -6 not both a letter and a digit.
     */
    public short verify() {
        String text = getText().toString();
        if (text.isEmpty()) {
            return -1;
        }
        if (text.length() < mMinLength || text.length() > mMaxLength) {
            return -2;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else {
                return -3;
            }
        }
        return (short) (hasLetter && hasDigit ? 0 : -6);
    }

    /** Base64 of the UTF-8 bytes of timeStamp + ":" + text, or "" when the field is empty. */
    public String getValue(String timeStamp) {
        String text = getText().toString();
        if (text.isEmpty()) {
            return "";
        }
        return Base64.getEncoder().encodeToString((timeStamp + ":" + text).getBytes(StandardCharsets.UTF_8));
    }

    public String getPinValue(String timeStamp) {
        return getValue(timeStamp);
    }

    public byte[] getEncryptedPinCode() {
        return getText().toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getMeasureValue() {
        return "";
    }

    public short getLength() {
        return (short) getText().length();
    }

    public long getVersion() {
        return 0;
    }

    public char getComplexDegree() {
        return 0;
    }

    public String lastError() {
        return "";
    }

    public void clear() {
        setText("");
        if (mKeyboard != null) {
            mKeyboard.setPlaintext("");
        }
    }

    /** Clears the text and stops listening for the keyboard. */
    public void onDestroy() {
        clear();
        unregisterKeyboardReceiver();
    }

    private void unregisterKeyboardReceiver() {
        if (mKeyboardReceiver != null) {
            getContext().unregisterReceiver(mKeyboardReceiver);
            mKeyboardReceiver = null;
        }
    }

    // Keys, algorithm, filters and modes serve only the real SDK's cryptography: taken and dropped here.

    public boolean publicKeyModulus(String keyModulus) {
        return true;
    }

    public boolean publicKeyDER(String keyDer) {
        return true;
    }

    public boolean publicKeyBlob(String keyBlob) {
        return true;
    }

    public boolean publicKeyAppModulus(String keyModulus) {
        return true;
    }

    public boolean publicKeyAppDER(String keyDer) {
        return true;
    }

    public boolean publicKeyAppBlob(String keyBlob) {
        return true;
    }

    public void setAlgorithmCode(String algorithmCode) {
    }

    public void setMaxLength(short maxlength) {
        mMaxLength = maxlength;
    }

    public void setMinLength(short minlength) {
        mMinLength = minlength;
    }

    public void setDictionaryFilter(String dictFilter) {
    }

    public void setAccepts(String accepts) {
    }

    public void setChallengeCode(byte[] code) {
    }

    public void setCalcFactor(String factor) {
    }

    public void setContentType(int contentType) {
        mAttrSet.contentType = contentType;
    }

    public void setSoftkbdType(short softkbdType) {
        mSoftkbdType = softkbdType;
    }

    public void setSoftkbdStype(short softkbdStype) {
    }

    public void setSoftkbdMode(short softkbdMode) {
        mAttrSet.softkbdMode = softkbdMode;
    }

    public void setMode(short mode) {
    }

    public void setHashRandom(String salt) {
    }
}
