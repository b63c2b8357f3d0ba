/*
 * Base class for the login screen's feature helpers: it checks and keeps the LoginActivity and
 * ViewHolder that each subclass works through, and throws at construction if either is null.
 */
package com.pingan.tradeplatform.slide.login;

/**
 * Category的作用：因为我们的登录界面较重，该界面的功能之间联系又比较紧密。
 * 所以将界面的功能相关的放到不同的Category类当中，这样逻辑清晰，且类之间的耦合可控。
 * Category不可见其他Category.
 * 按照以下原则进行开发：
 * 1、这里的Category可以获取create LoginActivity.
 * 2、所有的Activity的View都由ViewHolder生成，以达到可配置的成都。
 */
abstract class BaseCategory {

    protected LoginActivity mActivity;
    protected ViewHolder mViewHolder;

    public BaseCategory(LoginActivity activity, ViewHolder viewHolder) {
        if (activity == null || viewHolder == null) {
            throw new RuntimeException("init category exception");
        }
        mActivity = activity;
        mViewHolder = viewHolder;
    }
}
