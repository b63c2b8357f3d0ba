/*
 * Tints an activity's status and navigation bars through SystemBarTintManager. translucentBar must
 * be called first: it sets the translucent-status flag on KitKat and later and creates the
 * manager. Until then every setter does nothing, because each one checks the manager for null. The
 * combined setters apply one value to both bars by calling the status setter and then the
 * navigation setter.
 */
package com.pingan.tradeplatform.slide.action.view;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Operation the status bar and navigation bar by colors or alpha
 */
public class SystemBarOperation {

	private SystemBarTintManager mBarTintManager;
	private Activity mActivity;
	
	public SystemBarOperation(Activity activity) {
		// A null activity leaves mActivity null, so translucentBar creates no manager and every
		// later setter does nothing.
		if(activity != null) {
			mActivity = activity;
		}
	}
	
	public void translucentBar() {
		if (mActivity != null) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	            Window window = mActivity.getWindow();
	            WindowManager.LayoutParams winParams = window.getAttributes();
	            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	            // The flag is set before the manager is built below, so the manager is created for
	            // a window that already has translucent status.
	            winParams.flags |= bits;
	        }
			
			mBarTintManager = new SystemBarTintManager(mActivity);
			mBarTintManager.setNavigationBarTintEnabled(true);
			mBarTintManager.setStatusBarTintEnabled(true);
		}
	}
	public void setBarAlpha(float alpha) {
		setStatusBarAlpha(alpha);
		setNavigationBarAlpha(alpha);
	}
	
	public void setBarColor(int color) {
		setStatusBarColor(color);
		setNavigationBarColor(color);
	}
	
	public void setBarColorRes(int res) {
		setStatusBarColorRes(res);
		setNavigationBarColorRes(res);
	}
	
	public void setStatusBarColor(int color) {
		if (mBarTintManager != null) {
			mBarTintManager.setStatusBarTintColor(color);
		}
	}
	

	public void setStatusBarColorRes(int res) {
		if (mBarTintManager != null) {
			mBarTintManager.setStatusBarTintResource(res);
		}
	}
	

	public void setStatusBarAlpha(float alpha) {
		if (mBarTintManager != null) {
			mBarTintManager.setStatusBarAlpha(alpha);
		}
	}
	

	public void setNavigationBarColor(int color) {
		if (mBarTintManager != null) {
			mBarTintManager.setNavigationBarTintColor(color);
		}
	}
	

	public void setNavigationBarColorRes(int res) {
		if (mBarTintManager != null) {
			mBarTintManager.setNavigationBarTintResource(res);
		}
	}
	
	public void setNavigationBarAlpha(float alpha) {
		if (mBarTintManager != null) {
			mBarTintManager.setNavigationBarAlpha(alpha);
		}
	}
}
