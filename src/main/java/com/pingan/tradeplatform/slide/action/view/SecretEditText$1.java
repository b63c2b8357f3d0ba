package com.pingan.tradeplatform.slide.action.view;

import android.text.Editable;

import com.pingan.tradeplatform.slide.action.AbstractTextWatcher;

/**
 * Copies the edited text into the secret field after the base watcher has run.
 */
class SecretEditText$1 extends AbstractTextWatcher {
    final SecretEditText secretEditText;

    SecretEditText$1(SecretEditText secretEditText) {
        super();
        this.secretEditText = secretEditText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // Writes the same Editable back into the view.
        secretEditText.setText(s);
    }
}
