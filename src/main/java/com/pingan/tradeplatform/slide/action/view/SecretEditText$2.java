package com.pingan.tradeplatform.slide.action.view;

import android.view.ViewGroup;

class SecretEditText$2 implements Runnable {
    final SecretEditText secretEditText;

    SecretEditText$2(SecretEditText secretEditText) {
        this.secretEditText = secretEditText;
    }

    @Override
    public void run() {
        // Assumes the field is already attached to a ViewGroup parent.
        ViewGroup parent = (ViewGroup) secretEditText.getParent();
        // Adds the companion editText at child index 1, with a width of 0.
        parent.addView(secretEditText.editText, 1, 0);
    }
}
