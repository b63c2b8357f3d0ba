/*
 * Drives a screen where the user requests an SMS code and submits it to confirm a new device.
 * fetchSms starts a countdown that locks the code button, then fires the SMS request. Countdown
 * ticks arrive on a lazily built Handler that rewrites the button text. newDevice sends the code
 * to the safeData endpoint through a cached callback that hands control to the done delegate on
 * success. The isShow flag, set in onResume and cleared in onStop, decides which ticks may touch
 * the view, and activityWillDestory stops any running countdown.
 */
package com.pingan.tradeplatform.slide.resetuserpassword.fragment;

import android.app.Fragment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.talvivex.android.network.NetworkFunc;
import com.talvivex.android.network.delegate.EmptyHttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallbackPost;
import com.talvivex.android.network.operation.HttpParams;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.URLConstants;
import com.pingan.tradeplatform.request.RequestParam;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.CountDownTask;
import com.pingan.tradeplatform.slide.action.httpcallback.FragmentHttpTextResultCheckCallback;
import com.pingan.tradeplatform.slide.base.DoneBaseFragment;
import com.pingan.tradeplatform.slide.resetuserpassword.delegate.NewDeviceViewAction;
import com.pingan.tradeplatform.slide.resetuserpassword.viewholder.NewDeviceViewHolder;

public class NewDeviceFragment extends DoneBaseFragment implements NewDeviceViewAction {

	/**
	 * Starting count for the code-button countdown; it is also shown in the first wait text,
	 * before any tick arrives.
	 */
	private static final int CHECK_CODE_WAIT = 60;

	private NewDeviceViewHolder mViewHolder;
	/**
	 * Created on first use by getCountDownHandler and reused by every later countdown.
	 */
	private Handler mCountDownHandler;
	/**
	 * The running countdown, kept so that a new SMS request or teardown can stop it.
	 */
	private CountDownTask mCountDownTask;
	/**
	 * Cached wrapped callback for the newDevice request, built once by getNewDeviceResultCallback.
	 */
	private HttpTextResultCallback mNewDeviceResultCallback;

	/**
	 * True only between onResume and onStop; countdown ticks arriving while false leave the view
	 * untouched, except the last one, which enables the button again.
	 */
	private boolean isShow;

	@Override
	protected boolean initSubviews(View rootView) {
		super.initSubviews(rootView);

		mViewHolder = new NewDeviceViewHolder(rootView, this);

		return true;
	}

	@Override
	protected boolean shouldCheckDoneAction() {
		return true;
	}

	@Override
	protected int getLayoutid() {
		return R.layout.fragment_new_device;
	}

	@Override
	public void onResume() {
		super.onResume();
		hideSystemSoftKeyboard();
		isShow = true;
	}

	@Override
	public void onStop() {
		isShow = false;
		super.onStop();
	}

	/**
	 * Stops the countdown before teardown so no further ticks update a view that is going away.
	 */
	@Override
	public void activityWillDestory() {
		if (mCountDownTask != null) {
			mCountDownTask.stop();
		}

		super.activityWillDestory();
	}

	/**
	 * Stopping the previous task first keeps two countdowns from posting interleaved ticks to the
	 * same handler. The reply goes to an EmptyHttpTextResultCallback, so its outcome never changes
	 * the screen, and only the countdown re-enables the button.
	 */
	@Override
	public void fetchSms() {
		if (null != mCountDownTask) {
			mCountDownTask.stop();
		}

		mViewHolder.setCheckcodeEnable(false);
		mViewHolder.setCheckcodeButtonText(getString(R.string.fp_get_checkcode_wait, CHECK_CODE_WAIT));
		mCountDownTask = CountDownTask.start(getCountDownHandler(), CHECK_CODE_WAIT);

		HttpParams params = new HttpParams().url(URLConstants.getSignFinalURL("/getInfoMessage.action"));
		NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), new EmptyHttpTextResultCallback());
	}

	/**
	 * An empty code only shows a toast; otherwise the done button goes busy, and the callback's
	 * end hook sets it back.
	 */
	@Override
	public void newDevice(String smsCode) {
		if (TextUtils.isEmpty(smsCode)) {
			ActivityHandler.showToast(R.string.toast_check_input_full);
		} else {
			mViewHolder.setDoneState(true);
			
			String reqText = RequestParam.newDeviceResetRequestString(smsCode);
			HttpParams params = new HttpParams().url(URLConstants.getSignFinalURL("/safeData.action") + reqText);
			
			NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), getNewDeviceResultCallback());
		}
	}

	/**
	 * Each message's arg1 is the remaining count. For example, 42 shows the wait text with 42,
	 * while 0 or less re-enables the button and restores its normal text.
	 */
	private Handler getCountDownHandler() {
		if (null != mCountDownHandler) {
			return mCountDownHandler;
		}

		mCountDownHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg != null && (isShow || msg.arg1 <= 0 && isAdded())) {
					int count = msg.arg1;
					if (count <= 0) {
						mViewHolder.setCheckcodeEnable(true);
						mViewHolder.setCheckcodeButtonText(getString(R.string.fp_get_checkcode));
					} else {
						mViewHolder.setCheckcodeButtonText(getString(R.string.fp_get_checkcode_wait, count));
					}
				}
				// Returning false lets the Handler's own handleMessage run as well; a plain
				// Handler does nothing there.
				return false;
			}
		});

		return mCountDownHandler;
	}

	/**
	 * Built once and wrapped in HttpTextResultCallbackPost, so every newDevice request shares the
	 * same instance.
	 */
	private HttpTextResultCallback getNewDeviceResultCallback() {
		if (null != mNewDeviceResultCallback) {
			return mNewDeviceResultCallback;
		}

		HttpTextResultCallback callback = new FragmentHttpTextResultCheckCallback<Fragment>(NewDeviceFragment.this){

			@Override
			protected void httpResultCheckSuccess(String result) {
				// Without a done delegate, a successful reply leads nowhere from here.
				if (null != mDoneDelegate) {
					mDoneDelegate.done(NewDeviceFragment.this);
				}
			}
			
			@Override
			protected void httpResultCheckEnd() {
				mViewHolder.setDoneState(false);
			}
		};

		mNewDeviceResultCallback = new HttpTextResultCallbackPost(callback);

		return mNewDeviceResultCallback;
	}
}
