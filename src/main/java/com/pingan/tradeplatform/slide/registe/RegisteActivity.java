/*
 * Hosts the registration flow in a single fragment container. It shows RegisteFragment, listens
 * for that fragment's success callback, and then replaces it with DoneFragment, which carries the
 * registered user name.
 */
package com.pingan.tradeplatform.slide.registe;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.base.BaseBackActionBarActivity;

public class RegisteActivity extends BaseBackActionBarActivity implements RegisteFragment.RegisteResult {

	private RegisteFragment mRegisteFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getFragmentManager();
		// After the activity is recreated, the fragment manager can already hold a fragment in the
		// container. That fragment is reused, and a new one is added only when the container is
		// empty. The delegate is set again every time, because it is a plain field that a restored
		// fragment instance does not carry over.
		Fragment restored = fm.findFragmentById(R.id.fl_fragment);
		mRegisteFragment = restored instanceof RegisteFragment ? (RegisteFragment) restored : new RegisteFragment();
		mRegisteFragment.setRegisteResult(this);
		if (restored == null) {
			fm.beginTransaction().add(R.id.fl_fragment, mRegisteFragment).commit();
		}
	}
	
	@Override
	protected void onDestroy() {
		if (mRegisteFragment != null)  {
			// Runs before super, so the fragment stops its countdown and releases its password
			// fields before the activity finishes tearing down.
			mRegisteFragment.activityWillDestory();
		}
		super.onDestroy();
	}
	
	@Override
	protected int getLayoutResid() {
		return R.layout.activity_fragment_container;
	}
	
	@Override
	public void fragmentDidRegisted(String userName) {
		DoneFragment doneFragment = new DoneFragment();
		doneFragment.setUserName(userName);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.animator.fragment_right_in, R.animator.fragment_left_out);
		ft.replace(R.id.fl_fragment, doneFragment);
		// The success callback comes from the network layer and can arrive after the activity
		// state is saved, where commit() would throw; this commit tolerates that.
		ft.commitAllowingStateLoss();
	}
}
