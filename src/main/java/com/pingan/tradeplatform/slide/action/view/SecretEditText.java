/*
 * Wraps the SAEditText secure input widget and adds one behavior: a delegate is told whenever a
 * touch starts on the field. Every other override passes its arguments and result straight through
 * to SAEditText. Two nested helpers work with a companion editText field. TextWriteBackWatcher
 * copies edited text into a SecretEditText with setText. AttachEditTextTask inserts editText into
 * this widget's parent view.
 */
package com.pingan.tradeplatform.slide.action.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pingan.tradeplatform.slide.action.AbstractTextWatcher;
import com.sa.isecurity.plugin.SAEditText;
import com.sa.isecurity.plugin.SAEditTextAttrSet;

public class SecretEditText extends SAEditText {

    private static final boolean isDebug = false;

    /**
     * Hook for the host to act just before input begins; onTouchEvent calls it on each ACTION_DOWN
     * while a delegate is set.
     */
    public interface SecretEditTextAction {

        void editTextWillStart();
    }

    /**
     * Optional; while null, touches go straight to the superclass with no notification.
     */
    private SecretEditTextAction mDelegate;

    /**
     * Replaces any earlier delegate; passing null stops notifications.
     */
    public void setDelegate(SecretEditTextAction delegate) {
        mDelegate = delegate;
    }

    public SecretEditText(Context context) {
        super(context);
        init(context);
    }

    public SecretEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecretEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor calls this right after its super constructor, so setup placed here runs
     * for all three creation paths.
     */
    private void init(Context context) {
    }

    /**
     * Package-private companion view that AttachEditTextTask adds to this widget's parent; it must
     * be non-null by then, because ViewGroup.addView rejects a null child.
     */
    EditText editText;

    @Override
    public boolean initialize(SAEditTextAttrSet attr) {
        return super.initialize(attr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN notifies the delegate, so moves and ups do not. The event then always
        // goes to the superclass, so the delegate can neither consume it nor change the return
        // value.
        if (mDelegate != null) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mDelegate.editTextWillStart();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * This override and those below call SAEditText with the same arguments and return its result
     * unchanged, so the widget's encryption and keyboard behavior is entirely the superclass's.
     */
    @Override
    public String getValue(String timeStamp) {
        return super.getValue(timeStamp);
    }

    @Override
    public boolean publicKeyModulus(String keyModulus) {
        return super.publicKeyModulus(keyModulus);
    }

    @Override
    public void setAlgorithmCode(String algorithmCode) {
        super.setAlgorithmCode(algorithmCode);
    }

    @Override
    public void setMaxLength(short maxlength) {
        super.setMaxLength(maxlength);
    }

    @Override
    public void setMinLength(short minlength) {
        super.setMinLength(minlength);
    }

    @Override
    public void setDictionaryFilter(String dictFilter) {
        super.setDictionaryFilter(dictFilter);
    }

    @Override
    public void setAccepts(String accepts) {
        super.setAccepts(accepts);
    }

    @Override
    public void clear() {
    	super.clear();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
    public String getPinValue(String timeStamp) {
        return super.getPinValue(timeStamp);
    }

    @Override
    public boolean publicKeyDER(String keyDer) {
        return super.publicKeyDER(keyDer);
    }

    @Override
    public boolean publicKeyBlob(String keyBlob) {
        return super.publicKeyBlob(keyBlob);
    }

    @Override
    public boolean publicKeyAppModulus(String keyModulus) {
        return super.publicKeyAppModulus(keyModulus);
    }

    @Override
    public boolean publicKeyAppDER(String keyDer) {
        return super.publicKeyAppDER(keyDer);
    }

    @Override
    public boolean publicKeyAppBlob(String keyBlob) {
        return super.publicKeyAppBlob(keyBlob);
    }

    @Override
    public short verify() {
        return super.verify();
    }

    @Override
    public short getLength() {
        return super.getLength();
    }

    @Override
    public long getVersion() {
        return super.getVersion();
    }

    @Override
    public char getComplexDegree() {
        return super.getComplexDegree();
    }

    @Override
    public String lastError() {
        return super.lastError();
    }

    @Override
    public void openSAKbd() {
        super.openSAKbd();
    }

    @Override
    public void closeSAKbd() {
        super.closeSAKbd();
    }

    @Override
    public void setChallengeCode(byte[] code) {
        super.setChallengeCode(code);
    }

    @Override
    public byte[] getEncryptedPinCode() {
        return super.getEncryptedPinCode();
    }

    @Override
    public void setCalcFactor(String factor) {
        super.setCalcFactor(factor);
    }

    @Override
    public void setContentType(int contentType) {
        super.setContentType(contentType);
    }

    @Override
    public void setSoftkbdType(short softkbdType) {
        super.setSoftkbdType(softkbdType);
    }

    @Override
    public void setSoftkbdStype(short softkbdStype) {
        super.setSoftkbdStype(softkbdStype);
    }

    @Override
    public void setSoftkbdMode(short softkbdMode) {
        super.setSoftkbdMode(softkbdMode);
    }

    @Override
    public void setMode(short mode) {
        super.setMode(mode);
    }

    @Override
    public void setHashRandom(String salt) {
        super.setHashRandom(salt);
    }

    @Override
    public String getMeasureValue() {
        return super.getMeasureValue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Mirrors text edits into the held SecretEditText; afterTextChanged calls super first, so
     * AbstractTextWatcher's own handling runs before the write-back.
     */
    static class TextWriteBackWatcher extends AbstractTextWatcher {
        final SecretEditText secretEditText;

        TextWriteBackWatcher(SecretEditText secretEditText) {
            super();
            this.secretEditText = secretEditText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            secretEditText.setText(s);
        }
    }

    /**
     * getParent() is null until the widget is attached to a view hierarchy, so this task must run
     * only after that. The parent must also be a ViewGroup for the cast to succeed.
     */
    static class AttachEditTextTask implements Runnable {
        final SecretEditText secretEditText;

        AttachEditTextTask(SecretEditText secretEditText) {
            this.secretEditText = secretEditText;
        }

        @Override
        public void run() {
            ViewGroup parent = (ViewGroup) secretEditText.getParent();
            // The two ints select ViewGroup.addView(child, width, height), not an index, so
            // editText is appended as the last child with a width of 1 pixel and a height of 0.
            parent.addView(secretEditText.editText, 1, 0);
        }
    }
}
