/*
 * Fragment base that inflates the subclass layout once and reuses the cached view on later
 * onCreateView calls, unless isRecreateView returns true. initSubviews binds the subviews in
 * onViewCreated. It runs again only until it reports success, so a reused view is not bound twice.
 */
package com.pingan.tradeplatform.slide.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public abstract class BaseFragment extends Fragment {

	protected boolean isSubviewsInited;
	protected View mCreatedView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		if(isRecreateView() || mCreatedView == null) {
			if(inflater != null) {
		    	// The view is inflated without a parent, so the root layout params from the XML
		    	// are not applied. With a null inflater and no cached view, the method returns
		    	// null.
		    	mCreatedView = inflater.inflate(getLayoutid(), null, false);
			}
		}
		
		return mCreatedView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
    	if(view != null && !isSubviewsInited) {
    		isSubviewsInited = initSubviews(view);
    	}
	}
	
	/**
	 * 初始化布局的控件等
	 * @param view  创建好后的布局
	 * @return 若控件初始化成功，返回true
	 */
	protected abstract boolean initSubviews(View view);
	
	/**
	 * 获得Fragment展示布局的id
	 * @return
	 */
	protected abstract int getLayoutid();
	
	/**
	 * 关闭系统软键盘
	 */
	protected void hideSystemSoftKeyboard() {
		// The fragment must be attached, because getActivity() returns null otherwise.
		Activity activity = getActivity();
		InputMethodManager manager =  (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View currentFocusView = activity.getCurrentFocus();
		if(currentFocusView != null) {
			manager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
		}
	}
	
	protected boolean isRecreateView() {
		return false;
	}
	
	public void activityWillDestory() {
		
	}
}
