/*
 * Keeps the reset steps as an ordered list, user info at index 0 and password at index 1, and
 * tracks which one is on screen. Both fragments get the same action, so their callbacks reach the
 * host. Moving forward or back changes the index, then swaps the matching fragment into
 * fl_fragment with a slide in that direction.
 */
package com.pingan.tradeplatform.slide.resettapassword.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.resettapassword.delegate.RTPFragmentAction;

import java.util.ArrayList;

public class RTPFragmentManager extends ArrayList<RTPBaseFragment> {

    private FragmentManager mFragmentManager; // 当前activity的管理器对象

    private RTPUserInfoFragment mUserInfoFragment;
    private RTPPasswordFragment mPasswordFragment;

    /**
     * Starts at 0 to match the fragment displayFirst shows; displayFirst itself does not change
     * it.
     */
    private int mCurrentFragmentIndex = 0;

    public RTPFragmentManager(FragmentManager fragmentManager, RTPFragmentAction action) {
        super();

        this.mFragmentManager = fragmentManager;

        this.mUserInfoFragment = new RTPUserInfoFragment();
        this.mPasswordFragment = new RTPPasswordFragment();

        this.mUserInfoFragment.setFragmentAction(action);
        this.mPasswordFragment.setFragmentAction(action);

        this.add(mUserInfoFragment);
        this.add(mPasswordFragment);
    }

    public void displayFirst() {
        if (this.mFragmentManager != null) this.mFragmentManager.beginTransaction()
                .replace(R.id.fl_fragment, this.get(0))
                .commit();
    }

    public void replaceFragment(final boolean isPush) {
        if (isPush) {
            // The index moves before the range check in replace, so it changes even when the new
            // value falls outside the list and no transaction runs.
            this.mCurrentFragmentIndex += 1;
        } else {
            this.mCurrentFragmentIndex -= 1;
        }

        this.replace(isPush);
    }

    public void replaceToDoneFragment() {
        // With two steps this is index 1, the password step, shown with the forward animation.
        this.mCurrentFragmentIndex = this.size() - 1;
        this.replace(true);
    }

    public int getCurrentFragmentIndex() {
        return this.mCurrentFragmentIndex;
    }

    public RTPUserInfoFragment getUserInfoFragment() {
        return this.mUserInfoFragment;
    }

    public RTPPasswordFragment getPasswordFragment() {
        return this.mPasswordFragment;
    }

    private void replace(final boolean isPush) {
        if (this.mFragmentManager == null)
            return;

        if ((this.mCurrentFragmentIndex < 0) || (this.mCurrentFragmentIndex >= this.size()))
            return;

        // Push slides the new page in from the right and the old one out to the left; pop reverses
        // both.
        int in = R.animator.fragment_right_in;
        int out =  R.animator.fragment_left_out;
        if (!isPush) {
            in = R.animator.fragment_left_in;
            out = R.animator.fragment_right_out;
        }

        final RTPBaseFragment fragment = this.get(this.mCurrentFragmentIndex);
        final FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(in, out);
        transaction.replace(R.id.fl_fragment, fragment);
        // Allowing state loss keeps a step change made after the activity saved its state from
        // throwing.
        transaction.commitAllowingStateLoss();
    }
}
