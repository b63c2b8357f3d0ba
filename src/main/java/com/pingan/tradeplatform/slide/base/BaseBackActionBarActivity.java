/*
 * Closes the activity through Navigator's translation-out animation both from the action-bar home
 * item and from the system back key, and tints the status bar black from resources.
 */
package com.pingan.tradeplatform.slide.base;

import android.os.Bundle;
import android.view.MenuItem;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.action.Navigator;

/**
 * 此类统一状态栏颜色和返回关闭该activity的操作，并指定导航条的具体操作
 *
 */
public abstract class BaseBackActionBarActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		showCustomBackNavigation();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item != null && item.getItemId() == android.R.id.home) {
			Navigator.finishWithTranslationOutAnim(this);
		}
		// The home item still falls through to the superclass, so the superclass result is
		// returned rather than a fixed true.
		return super.onOptionsItemSelected(item);
	}
 
 	@Override
    protected int getStatusBarColor() {
		return getResources().getColor(R.color.black);
	}
 	
    @Override
    public void onBackPressed() {
        Navigator.finishWithTranslationOutAnim(this);
    }
}
