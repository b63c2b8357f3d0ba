/*
 * Hosts one fragment of the password and device flows, chosen by the integer "flag" extra of the
 * launching intent or of any later intent. Each intent is read into mWorkerFlag. displayFragment
 * then builds the matching fragment, sets the title and replaces the container's content with it.
 * Every fragment ever shown is kept in mFragments so that each one is told activityWillDestory
 * before the activity is destroyed.
 */
package com.pingan.tradeplatform.slide.resetuserpassword;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.base.BaseBackActionBarActivity;
import com.pingan.tradeplatform.slide.base.BaseFragment;
import com.pingan.tradeplatform.slide.base.DoneBaseFragment;
import com.pingan.tradeplatform.slide.base.FragmentDoneAction;
import com.pingan.tradeplatform.slide.login.Worker;
import com.pingan.tradeplatform.slide.resetuserpassword.fragment.NewDeviceFragment;
import com.pingan.tradeplatform.slide.resetuserpassword.fragment.ResetPasswordFragment;
import com.pingan.tradeplatform.slide.resetuserpassword.fragment.ResetUserPasswordFragment;

import java.util.ArrayList;
import java.util.List;

public class ResetUserActivity extends BaseBackActionBarActivity {

    /**
     * Grows by one for each displayed fragment and is never trimmed, so it still holds fragments
     * that were already replaced.
     */
    private List<BaseFragment> mFragments;
    private Worker.FLAG mWorkerFlag;

    public ResetUserActivity() {
        super();
        mFragments = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCustomBackNavigation();
        // Order matters: the flag must be read before displayFragment, which does nothing while
        // the flag is null.
        handleIntentData(getIntent());
        displayFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without extras leaves the previous flag in place, so the same kind of fragment
        // is built and shown again.
        handleIntentData(intent);
        displayFragment();
    }

    @Override
    protected int getLayoutResid() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onDestroy() {
        for (BaseFragment fragment : mFragments) {
            fragment.activityWillDestory();
        }
        super.onDestroy();
    }

    private void handleIntentData(Intent intent) {
        if (intent == null || intent.getExtras() == null)
            return;
        Bundle data = intent.getExtras();
        // A missing flag defaults to 0, and whatever Worker.FLAG.build returns for it is stored.
        int flag = data.getInt("flag", 0);
        mWorkerFlag = Worker.FLAG.build(flag);
    }

    private void displayFragment() {
        // Guards the switch, which would throw on a null enum.
        if (mWorkerFlag == null)
            return;
        BaseFragment baseFragment = null;
        switch (mWorkerFlag) {
            case RESET_NAME_PASSWORD:
                baseFragment = new ResetUserPasswordFragment();
                setTitle(R.string.title_fragment_reset_user_password);
                break;
            case RESET_PASSWORD:
                baseFragment = new ResetPasswordFragment();
                setTitle(R.string.title_fragment_reset_password);
                break;
            case NEW_DEVICE:
                DoneBaseFragment newDeviceFragment = new NewDeviceFragment();
                // For the new-device case, completion shows a toast and closes this activity with
                // the exit animation.
                newDeviceFragment.appDoneActionDelegate(new FragmentDoneAction() {
                    @Override
                    public void done(Fragment fragment) {
                        ActivityHandler.showToast(R.string.new_device_has_authed);
                        Navigator.finishWithTranslationOutAnim(ResetUserActivity.this);// 关闭当前界面
                    }
                });
                baseFragment = newDeviceFragment;
                setTitle(R.string.title_fragment_sms_auth);
                break;
        }
        // Flags without a case leave baseFragment null, so nothing is recorded or shown.
        if (baseFragment != null) {
            mFragments.add(baseFragment);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_fragment, baseFragment);
            transaction.commit();
        }
    }
}
