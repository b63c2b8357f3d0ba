/*
 * Hosts the three-page forgot-password flow: user details, then new credentials with an SMS code,
 * then a done page. FpFragmentManager swaps the pages, and each page reports back through the
 * FpFragmentDoneAction methods here. done validates the page and triggers its request,
 * fetchRemoteSmsDone moves to the second page carrying over the user info, and
 * resetPasswordSuccess jumps to the last page. Back and the home button step one page back, or
 * close the flow from the first or last page.
 */
package com.pingan.tradeplatform.slide.forgetpassword;

import android.app.Fragment;
import android.os.Bundle;
import android.view.MenuItem;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.base.BaseActionBarActivity;
import com.pingan.tradeplatform.slide.forgetpassword.delegate.FpFragmentDoneAction;
import com.pingan.tradeplatform.slide.forgetpassword.fragment.FpBaseFragment;
import com.pingan.tradeplatform.slide.forgetpassword.fragment.FpFragmentManager;
import com.pingan.tradeplatform.slide.forgetpassword.model.UserInfo;

/**
 * 登录忘记密码窗口
 */
public class ForgetPasswordActivity extends BaseActionBarActivity implements FpFragmentDoneAction {

    private FpFragmentManager mFragmentsManager;
    /**
     * Set in onDestroy so a late reset-password callback shows a toast instead of running a
     * fragment transaction.
     */
    private boolean isDestroyed;// 仅用来解决界面已经销毁，回调方法没有来得及取消

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCustomBackNavigation();

        mFragmentsManager = new FpFragmentManager(getFragmentManager(), this);
        mFragmentsManager.displayFirst();
    }

    @Override
    protected int getLayoutResid() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.web_nav_bar);
    }

    @Override
    protected void onDestroy() {
        /*
         * 这里只针对异步回调时 handler未来得及取消的 同时需要更新界面 会抛出异常
         */
        for (FpBaseFragment f : mFragmentsManager) {
            // Each page gets a chance to stop its timers and release views before the activity
            // goes away.
            f.activityWillDestory();
        }
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rtnValue = false;
        if (item != null && item.getItemId() == android.R.id.home) {
            pageBack();
            rtnValue = true;
        } else {
            rtnValue = super.onOptionsItemSelected(item);
        }

        return rtnValue;
    }

    @Override
    public void onBackPressed() {
        pageBack();
    }

    private void pageBack() {
        int rtnIndex = mFragmentsManager.getCurrentFragmentIndex();
        // From the first page there is nowhere to go back to, and from the done page the reset has
        // finished, so both close the flow. From index 1 the flow returns to index 0 with a
        // left-in animation.
        if (rtnIndex == 0 || rtnIndex == mFragmentsManager.size() - 1) {
            Navigator.finishWithTranslationOutAnim(this);
        } else {
            mFragmentsManager.replaceFragment(false);
        }
    }

    @Override
    public void done(Fragment fragment) {
        FpBaseFragment fpFragment = (FpBaseFragment) fragment;
        int rs = fpFragment.checkValid();
        // checkValid returns 0 when the page is valid, and otherwise a string resource id shown as
        // a toast.
        if (rs != 0) {
            ActivityHandler.showToast(rs);
            return;
        }

        if (fragment == mFragmentsManager.getDoneFragment()) {
            Navigator.finishWithTranslationOutAnim(this);
        } else if (fragment == mFragmentsManager.getAuthMessageFragment()) {
            mFragmentsManager.getAuthMessageFragment().resetPassword();
        } else if (fragment == mFragmentsManager.getUserInfoFragment()) {
            mFragmentsManager.getUserInfoFragment().checkUser();
        }
    }

    @Override
    public void resetPasswordSuccess() {
        if (isFinishing() || isDestroyed) {
            ActivityHandler.showToast(R.string.reset_password_success);
        } else {
            mFragmentsManager.replaceToDoneFragment();
        }
    }

    @Override
    public void fetchRemoteSmsDone() {
        mFragmentsManager.replaceFragment(true);
        UserInfo userInfo = mFragmentsManager.getUserInfoFragment().getUserInfo();
        mFragmentsManager.getAuthMessageFragment().setUserInfo(userInfo);
    }

}
