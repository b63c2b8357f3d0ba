/*
 * Wires the layout's bt_done button to a FragmentDoneAction delegate, hiding the soft keyboard
 * before passing this fragment to the delegate.
 */
package com.pingan.tradeplatform.slide.base;

import android.view.View;

import com.pingan.tradeplatform.R;

public abstract class DoneBaseFragment extends BaseFragment {
    
    protected FragmentDoneAction mDoneDelegate;

    @Override
    protected boolean initSubviews(View view) {
        // When shouldCheckDoneAction returns true the button is left unbound; otherwise the layout
        // must contain bt_done, or findViewById returns null. Returning true marks the subviews as
        // initialized in both cases.
        if (view != null && !shouldCheckDoneAction()) {
            view.findViewById(R.id.bt_done).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mDoneDelegate != null) {
                        hideSystemSoftKeyboard();
                        mDoneDelegate.done(DoneBaseFragment.this);
                    }
                }
            });
        }

        return true;
    }

    public DoneBaseFragment appDoneActionDelegate(FragmentDoneAction delegate) {
        mDoneDelegate = delegate;
        return this;
    }

    @Override
    public void activityWillDestory() {
        mDoneDelegate = null;
        super.activityWillDestory();
    }

    protected boolean shouldCheckDoneAction() {
        return false;
    }
}
