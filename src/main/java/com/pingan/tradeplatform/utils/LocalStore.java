/*
 * Stores per-user strings in shared preferences through one instance created when the class loads.
 * Because the constructor calls PATPAppl.getSharedApp(), the application object must exist before
 * first use. Each getter returns "" when no value has been saved.
 */
package com.pingan.tradeplatform.utils;

import com.pingan.tradeplatform.PATPAppl;
import com.pingan.tradeplatform.utils.preference.GeneralSharedPreferenceOperation;
import com.pingan.tradeplatform.utils.preference.SharedPreferenceOperation;

/**
 * 封装共享数据操作，单例
 * 
 */
public class LocalStore {

    /**
     * Created eagerly, so sharedInstance() needs no locking.
     */
    private static LocalStore localStore = new LocalStore();

    private SharedPreferenceOperation mOperation;

    public static LocalStore sharedInstance() {
        return localStore;
    }

    private LocalStore() {
        mOperation = new GeneralSharedPreferenceOperation(PATPAppl.getSharedApp());
    }

    // 当前用户名
    private static final String CURRENT_USER_NAME = "_current_user_name";
    // 交易密码状态
    private static final String TRADE_PASSWORD_STATE = "trade_password_state";
    public void saveCurrentUserName(String currentUserName) {
        mOperation.setSharedPreferenceValue(CURRENT_USER_NAME, currentUserName);
    }

    public String getCurrentUserName() {
        return mOperation.getSharedPreferenceValue(CURRENT_USER_NAME, "");
    }
    
    // 保存交易密码状态
    public void saveTradePwdState(String tradePwdState){
        // login writes this with the worker's tradepwdState number converted to a string.
        mOperation.setSharedPreferenceValue(TRADE_PASSWORD_STATE, tradePwdState);
    }
    
    // 获取交易密码状态
    public String getTradePwdState(){
    	return mOperation.getSharedPreferenceValue(TRADE_PASSWORD_STATE, "");
    }
}
