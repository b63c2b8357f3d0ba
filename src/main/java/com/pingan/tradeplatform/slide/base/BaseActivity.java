/*
 * Base activity whose onCreate can tint the system bars and inflate a layout, each taken from a
 * subclass hook. A value of zero from a hook skips its step. The class also manages a single
 * progress dialog and shows short toasts.
 */
package com.pingan.tradeplatform.slide.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.pingan.tradeplatform.slide.action.view.SystemBarOperation;

public abstract class BaseActivity extends Activity {

	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int statusColor = getStatusBarColor();
		// The color int 0 is also fully transparent black, so that color can never be requested
		// through this hook.
		if(statusColor != 0) {
			SystemBarOperation barOperation = new SystemBarOperation(this);
			barOperation.translucentBar();
			barOperation.setBarColor(statusColor);
		}
		
		//未定义layoutid时，由子类自己实现setContentView方法
		int layoutid = getLayoutResid();
		if(layoutid != 0) {
			setContentView(layoutid);
		}
	}
	
	/**
	 * 获得activity布局的id
	 * @return
	 */
	protected abstract int getLayoutResid();
	
	/**
	 * 获得状态栏颜色
	 * @return
	 */
	protected abstract int getStatusBarColor();
	
    public void showProgressDialog(String title, String message, boolean cancelable) {
    	// Any dialog still showing is dismissed first, so only one dialog is referenced at a time;
    	// the cancelable flag is applied after the dialog is shown.
    	dismissProgressDialog();
    	mProgressDialog = ProgressDialog.show(this, title, message);
    	mProgressDialog.setCancelable(cancelable);
    }
    
    public void dismissProgressDialog() {
    	if(mProgressDialog != null && mProgressDialog.isShowing()) {
    		mProgressDialog.dismiss();
    		// The reference is cleared only when the dialog was showing, so a dialog closed some
    		// other way keeps its reference until the next call to showProgressDialog.
    		mProgressDialog = null;
    	}
    }
    
    public void setProgressDialogMessage(String messagee) {
    	if(mProgressDialog != null && mProgressDialog.isShowing()) {
    		mProgressDialog.setMessage(messagee);
    	}
    }
    
    public void showToast(int resid) {
    	Toast.makeText(this, resid, Toast.LENGTH_SHORT).show();
    }
    
    public void showToast(String msg) {
    	Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
