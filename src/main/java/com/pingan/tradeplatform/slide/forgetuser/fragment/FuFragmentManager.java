/*
 * Owns the three flow steps as a list in display order (user info, SMS, done) and tracks which one
 * is shown. A move changes the index first, then replaces the container's fragment with the step
 * at that index, animating in the direction of travel. The activity iterates the list directly and
 * reads the index to decide what back does.
 */
package com.pingan.tradeplatform.slide.forgetuser.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.base.FragmentDoneAction;

import java.util.ArrayList;

public class FuFragmentManager extends ArrayList<FuBaseFragment> {

    private FragmentManager mFragmentManager;

    /**
     * Index of the shown step, starting at 0; displayFirst does not change it.
     */
    private int             mCurrentFragmentIndex = 0;

    // fragment
    private FuUserInfoFragment  mUserInfoFragment;

    private FuSmsFragment   mSmsFragment;

    private FuDoneFragment  mDoneFragment;

    /**
     * The delegate is given to every step, so each reports completion to the same object.
     */
    public FuFragmentManager(FragmentManager manager, FragmentDoneAction delegate) {
        mFragmentManager = manager;

        mUserInfoFragment = new FuUserInfoFragment();
        mSmsFragment = new FuSmsFragment();
        mDoneFragment = new FuDoneFragment();

        mUserInfoFragment.appDoneActionDelegate(delegate);
        mSmsFragment.appDoneActionDelegate(delegate);
        mDoneFragment.appDoneActionDelegate(delegate);

        this.add(mUserInfoFragment);
        this.add(mSmsFragment);
        this.add(mDoneFragment);
    }

    /**
     * Shows step 0 without animation; on a re-created activity it takes the place of the restored
     * step, which has no delegate. Does nothing when there is no FragmentManager.
     */
    public void displayFirst() {
        if (mFragmentManager != null) {

            int index = 0;
            FuBaseFragment firstFragment = this.get(index);

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.fl_fragment, firstFragment);
            transaction.commit();
        }
    }

    /**
     * 跳转到下一个或上一个
     */
    public void replaceFragment(boolean next) {
        if (next) {
            // Forward from step 0 gives 1 and back from 1 gives 0; replace then shows that step.
            mCurrentFragmentIndex += 1;
        } else {
            mCurrentFragmentIndex -= 1;
        }

        replace(next);
    }

    /**
     * 跳到提示页面
     */
    public void replaceToDoneFragment() {
        // 最后done
        mCurrentFragmentIndex = this.size() - 1;

        // With three steps this sets the index to 2, skipping straight from the SMS step with the
        // forward animation.
        replace(true);
    }

    public int getCurrentFragmentIndex() {
        return mCurrentFragmentIndex;
    }

    public FuUserInfoFragment getUserInfoFragment() {
        return mUserInfoFragment;
    }

    public FuSmsFragment getSmsFragment() {
        return mSmsFragment;
    }

    public FuDoneFragment getDoneFragment() {
        return mDoneFragment;
    }

    private void replace(boolean next) {
        // An index outside the list leaves the shown step as it is.
        if (mFragmentManager != null && mCurrentFragmentIndex >= 0 && mCurrentFragmentIndex < this.size()) {
            // 设置动画
            int enterAnim = next ? R.animator.fragment_right_in : R.animator.fragment_left_in;
            int exitAnim = next ? R.animator.fragment_left_out : R.animator.fragment_right_out;

            // 替换
            FuBaseFragment fragment = this.get(mCurrentFragmentIndex);

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(enterAnim, exitAnim);
            transaction.replace(R.id.fl_fragment, fragment);
            // A reply may arrive after the activity saved its state.
            transaction.commitAllowingStateLoss();
        }
    }

}
