/*
 * Actions a forgot-password page can perform from its views; FpBaseFragment supplies empty
 * defaults.
 */
package com.pingan.tradeplatform.slide.forgetpassword.delegate;

public interface FpViewAction {

    /**
     * 刷新用户基本信息输入页 验证码
     */
    void refreshUserInfoCheckCode();

    /**
     * 获取用户验证信息输入页 验证码信息
     */
    void fetchAuthMessageCheckCode();

    /**
     * 选择客户类型
     */
    void selectUserType();
}
