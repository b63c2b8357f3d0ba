/*
 * Callback that receives the fragment whose done action was triggered.
 */
package com.pingan.tradeplatform.slide.base;

import android.app.Fragment;

public interface FragmentDoneAction {
    
    void done(Fragment fragment);
}
