/*
 * Holds the forgot-password pages as a list in flow order (user info, auth message, done) and
 * tracks which index is showing. It swaps that page into R.id.fl_fragment with direction-dependent
 * slide animations, and every page shares the same done-action delegate. The index is changed
 * before each swap, and replace shows whatever page the index then names.
 */
package com.pingan.tradeplatform.slide.forgetpassword.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.forgetpassword.delegate.FpFragmentDoneAction;

import java.util.ArrayList;

public class FpFragmentManager extends ArrayList<FpBaseFragment> {

    /**
     * Index into this list of the page on screen; displayFirst assumes it is still 0.
     */
    private int mCurrentFragmentIndex = 0;

    private FragmentManager mFragmentManager;

    private FpUserInfoFragment mUserInfoFragment;
    private FpAuthMessageFragment mAuthMessageFragment;
    private FpDoneFragment mDoneFragment;

    public FpFragmentManager(FragmentManager fragmentManager, FpFragmentDoneAction doneAction) {
        mFragmentManager = fragmentManager;

        mUserInfoFragment = new FpUserInfoFragment();
        mAuthMessageFragment = new FpAuthMessageFragment();
        mDoneFragment = new FpDoneFragment();

        mUserInfoFragment.appDoneActionDelegate(doneAction);
        mAuthMessageFragment.appDoneActionDelegate(doneAction);
        mDoneFragment.appDoneActionDelegate(doneAction);

        add(mUserInfoFragment);
        add(mAuthMessageFragment);
        add(mDoneFragment);
    }

    public void displayFirst() {
        if (mFragmentManager != null) {
            mFragmentManager.beginTransaction().replace(R.id.fl_fragment, this.get(0)).commit();
        }
    }

    /**
     * true steps forward one page and false steps back one. replace skips the transaction if the
     * new index falls outside 0 to size - 1.
     */
    public void replaceFragment(boolean isLeftIn) {

        if (isLeftIn) {
            mCurrentFragmentIndex++;
        } else {
            mCurrentFragmentIndex--;
        }

        replace(isLeftIn);
    }

    public void replaceToDoneFragment() {
        // Jumps straight to the last page, for example from index 1 to 2, animating as a forward
        // step.
        mCurrentFragmentIndex = size() - 1;
        replace(true);
    }

    public int getCurrentFragmentIndex() {
        return mCurrentFragmentIndex;
    }

    public FpUserInfoFragment getUserInfoFragment() {
        return mUserInfoFragment;
    }

    public FpAuthMessageFragment getAuthMessageFragment() {
        return mAuthMessageFragment;
    }

    public FpDoneFragment getDoneFragment() {
        return mDoneFragment;
    }

    private void replace(boolean isLeftIn) {
        if (mFragmentManager != null && mCurrentFragmentIndex >= 0 && mCurrentFragmentIndex < size()) {
            int enterAnimator;
            if (isLeftIn) {
                enterAnimator = R.animator.fragment_right_in;
            } else {
                enterAnimator = R.animator.fragment_left_in;
            }

            // Forward swaps slide the new page in from the right and the old one out to the left;
            // backward swaps reverse both.
            int exitAnimator = isLeftIn ? R.animator.fragment_left_out : R.animator.fragment_right_out;

            FpBaseFragment to = this.get(mCurrentFragmentIndex);

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(enterAnimator, exitAnimator);
            transaction.replace(R.id.fl_fragment, to);
            // commitAllowingStateLoss lets the swap proceed even after the activity has saved its
            // state.
            transaction.commitAllowingStateLoss();
        }
    }

}
