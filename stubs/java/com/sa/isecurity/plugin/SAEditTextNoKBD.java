// Stand-in for the secure keyboard SDK's SAEditTextNoKBD (not served by any reachable registry):
// the keyboard's own display field, which takes no input itself.
package com.sa.isecurity.plugin;

import android.content.Context;
import android.widget.EditText;

public class SAEditTextNoKBD extends EditText {

    public SAEditTextNoKBD(Context context) {
        super(context);
        setFocusable(false);
    }
}
