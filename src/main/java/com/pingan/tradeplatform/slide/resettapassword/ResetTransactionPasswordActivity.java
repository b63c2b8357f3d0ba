/*
 * Hosts the two-step transaction password reset. It builds the step manager, shows the first step
 * and takes the step callbacks. Back on a later step pops one page, while back on the first step
 * or a finished reset leaves with the slide-out finish.
 */
package com.pingan.tradeplatform.slide.resettapassword;

import android.os.Bundle;
import android.view.MenuItem;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.base.BaseBackActionBarActivity;
import com.pingan.tradeplatform.slide.resettapassword.delegate.RTPFragmentAction;
import com.pingan.tradeplatform.slide.resettapassword.fragment.RTPBaseFragment;
import com.pingan.tradeplatform.slide.resettapassword.fragment.RTPFragmentManager;
import com.pingan.tradeplatform.slide.resettapassword.model.RTPUserInfo;
import com.pingan.tradeplatform.utils.LocalStore;

/**
 * 重设交易密码Activity
 */

public class ResetTransactionPasswordActivity extends BaseBackActionBarActivity implements RTPFragmentAction{

    //通用页面栈管理器
    private RTPFragmentManager mFragmentsManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showCustomBackNavigation();
        // Passing this as the action lets both step fragments report back to
        // didCheckCheckcodeValid and didResetTransactionPassword.
        mFragmentsManager = new RTPFragmentManager(getFragmentManager(),this);
        //默认显示加载第一个Fragment
        mFragmentsManager.displayFirst();
    }

    @Override
    protected int getLayoutResid() {
        return R.layout.activity_fragment_container;
    }
    @Override
    protected void onDestroy() {
        //清除fragments
        for (RTPBaseFragment fragment : mFragmentsManager) {
            // The manager is itself a list, so every step fragment is notified, including one that
            // was never shown.
            fragment.activityWillDestory();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if ((item != null) && (item.getItemId() == android.R.id.home)) {
            // Home goes through onBackPressed, so on the password step it steps back one page
            // instead of closing.
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Example: on the password step the index is 1, so back pops to the user info step with
        // the reverse animation; only index 0 closes the activity.
        final int currentFragmentIndex = mFragmentsManager.getCurrentFragmentIndex();

        if (currentFragmentIndex == 0) {
            //左滑退出
            Navigator.finishWithTranslationOutAnim(this);
        } else {
            mFragmentsManager.replaceFragment(false);
        }
    }

    @Override
    public void didCheckCheckcodeValid() {
        //换页时把当前信息传递给下一页
        final RTPUserInfo userInfo = mFragmentsManager.getUserInfoFragment().getPartUserInfo();
        mFragmentsManager.getPasswordFragment().setPartUserInfo(userInfo);
        mFragmentsManager.replaceFragment(true);
    }


    @Override
    public void didResetTransactionPassword() {
        ActivityHandler.showToast(R.string.reset_transaction_password_done);
        //标记交易密码已设置
        LocalStore.sharedInstance().saveTradePwdState("1");
        Navigator.finishWithTranslationOutAnim(this);
    }
}
