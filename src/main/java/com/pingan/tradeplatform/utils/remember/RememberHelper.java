/*
 * Process-wide helper that saves the remember choice as the text "true" or "false" under
 * SavedUsername, through TypeHelper's saveType.
 */
package com.pingan.tradeplatform.utils.remember;

import com.pingan.tradeplatform.utils.logintype.TypeHelper;

public class RememberHelper extends TypeHelper {

    private static RememberHelper instance;
    public static final String KEY_REMEMBER = "SavedUsername";

    /**
     * Created lazily on first call. The second null check inside the lock stops two threads that
     * both passed the first check from each creating one.
     */
    public static RememberHelper getInstance() {
        if (instance == null) {
            synchronized (RememberHelper.class) {
                if (instance == null) {
                    instance = new RememberHelper();
                }
            }
        }
        return instance;
    }

    public void saveRemember(boolean isRememeber) {
        saveType(KEY_REMEMBER, String.valueOf(isRememeber));
    }

    public String isRemember() {
        return "";
    }


}
