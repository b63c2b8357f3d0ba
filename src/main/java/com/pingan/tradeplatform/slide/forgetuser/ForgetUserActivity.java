/*
 * Drives a three-step recovery of a forgotten user name: a user-info step, an SMS code step and a
 * done step, kept in order by FuFragmentManager. Each step reports back through done or the
 * FuFragmentDoneAction callbacks, and the activity then shows a toast, moves to another step or
 * finishes. Back goes one step back only from the middle step. The isDestroyed flag lets late
 * network replies be dropped.
 */
package com.pingan.tradeplatform.slide.forgetuser;

import android.app.Fragment;
import android.os.Bundle;
import android.view.MenuItem;

import com.talvivex.android.network.log.LogManager;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.base.BaseBackActionBarActivity;
import com.pingan.tradeplatform.slide.forgetuser.delegate.FuFragmentDoneAction;
import com.pingan.tradeplatform.slide.forgetuser.fragment.FuBaseFragment;
import com.pingan.tradeplatform.slide.forgetuser.fragment.FuFragmentManager;
import com.pingan.tradeplatform.slide.forgetuser.model.FuUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetUserActivity extends BaseBackActionBarActivity implements
        FuFragmentDoneAction {

    /**
     * Set in onDestroy; fetchUserNameSuccess checks it so a reply arriving afterwards touches no
     * fragment.
     */
    private boolean isDestroyed;

    private FuFragmentManager mFragmentsManager;

    private FuUserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showCustomBackNavigation();

        // Building the manager creates all three steps and gives each this activity as its
        // delegate, so callbacks from any step land here.
        mFragmentsManager = new FuFragmentManager(getFragmentManager(), this);
        mFragmentsManager.displayFirst();
    }

    @Override
    protected int getLayoutResid() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onDestroy()
    {
        // Lets every step release its own work, such as the SMS countdown, before the activity
        // goes.
        for (FuBaseFragment fragment : mFragmentsManager)
        {
            fragment.activityWillDestory();
        }
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The action bar home button takes the same step-aware path as the back key.
        if(item != null && item.getItemId() == android.R.id.home){
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        int currentIndex = mFragmentsManager.getCurrentFragmentIndex();

        // Index 0 is the first step and size()-1 the done step; from either, back closes the
        // screen, so only the SMS step (index 1) returns to the user-info step.
        if (currentIndex == 0 || currentIndex == (mFragmentsManager.size() - 1)) {
            Navigator.finishWithTranslationOutAnim(this);
        } else {
            mFragmentsManager.replaceFragment(false);
        }
    }

    @Override
    public void done(Fragment fragment) {
        FuBaseFragment baseFragment = (FuBaseFragment) fragment;
        // A non-zero result is a string resource id used for the toast; 0 means the step's input
        // passes.
        int checkValid = baseFragment.checkValid();

        if (checkValid != 0) {
            ActivityHandler.showToast(checkValid);
        } else {
            if (fragment == mFragmentsManager.getDoneFragment()) {
                Navigator.finishWithTranslationOutAnim(this);

            } else if (fragment == mFragmentsManager.getSmsFragment()) {
                mFragmentsManager.getSmsFragment().fetchUserName();

            } else if (fragment == mFragmentsManager.getUserInfoFragment()) {
                mFragmentsManager.getUserInfoFragment().checkUser();
            }
        }
    }

    @Override
    public void fetchUserNameSuccess(String text)
    {
        if ( !this.isFinishing() && !isDestroyed)
        {
            String userId = null;
            try
            {
                JSONObject jo = new JSONObject(text);
                // optString gives an empty string when userId is absent, so only malformed JSON
                // stops here with a toast.
                userId = jo.optString("userId");
                
            }
            catch (JSONException e)
            {
                LogManager.w("ForgetUserActivity", "server data exception.");
                ActivityHandler.showToast(R.string.toast_server_data_error);
                return;
            }
            
            mFragmentsManager.getDoneFragment().setUserName(userId);
            mFragmentsManager.replaceToDoneFragment();
        }
    }

    @Override
    public void fetchRemoteSmsDone() {
        // Moves from the user-info step to the SMS step, then hands that step the user info its
        // later requests need.
        mFragmentsManager.replaceFragment(true);

        FuUserInfo userInfo = mFragmentsManager.getUserInfoFragment()
                .getUserInfo();
        mFragmentsManager.getSmsFragment().setUserInfo(userInfo);
    }

}
