/*
 * Adds the framework ActionBar to BaseActivity, caching it in onCreate so that subclasses can swap
 * the home icon. Both helpers do nothing when getActionBar returned null.
 */
package com.pingan.tradeplatform.slide.base;

import android.app.ActionBar;
import android.os.Bundle;

import com.pingan.tradeplatform.R;

public abstract class BaseActionBarActivity extends BaseActivity {

	protected ActionBar mActionBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mActionBar = getActionBar();
	}
	
	/**
	 * show custom back navigation icon
	 */
	protected void showCustomBackNavigation() {
		if(mActionBar != null) {
			mActionBar.setDisplayHomeAsUpEnabled(false);
			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setIcon(R.drawable.bar_back);
		}
	}
	
	/**
	 * Keeps the home button clickable but gives it a transparent icon, so the tap target stays
	 * with no visible image.
	 */
	protected void hideBarIcon() {
		if (mActionBar != null) {
			mActionBar.setDisplayHomeAsUpEnabled(false);
			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setIcon(android.R.color.transparent);
		}
	}
}
