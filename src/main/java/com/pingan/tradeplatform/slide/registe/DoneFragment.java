/*
 * Shows the last registration screen. The user name is passed in with setUserName before the
 * fragment resumes. On resume it is formatted into a message with the name coloured orange, and
 * the back button leaves through the host activity's back handling.
 */
package com.pingan.tradeplatform.slide.registe;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.base.BaseFragment;

public class DoneFragment extends BaseFragment {

	private TextView mDoneTextView;
	private String mUserName;

	@Override
	protected int getLayoutid() {
		return R.layout.fragment_registe_done;
	}

	@Override
	protected boolean initSubviews(View parentView) {
		if (parentView != null) {
			mDoneTextView = (TextView)parentView.findViewById(R.id.tv_fu_done_message);
			View backButton = parentView.findViewById(R.id.bt_registe_done2);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hands off to the activity, so leaving this screen takes the same path as the
					// system back key.
					getActivity().onBackPressed();
				}
			});
		}
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Skipped when the name was never set or was null, because setUserName turns null into an
		// empty string; the text view then keeps its layout text.
		if (!TextUtils.isEmpty(mUserName)) {
			int textColor = getResources().getColor(R.color.orange1);
			String tipMessage = getResources().getString(R.string.registe_done, mUserName);
			// indexOf finds the first place the name occurs in the formatted message; if name
			// "abc" starts at offset 5, the span covers 5 to 8.
			int startIndex = tipMessage.indexOf(mUserName);
			SpannableString tips = new SpannableString(tipMessage);
			tips.setSpan(new ForegroundColorSpan(textColor), startIndex, startIndex + mUserName.length(), 0);
			mDoneTextView.setText(tips);
		}
	}
	
	/**
	 * 设置用户名，在onResume之前调用
	 * @param userName
	 */
	public void setUserName(String userName) {
		mUserName = userName == null ? "" : userName;
	}
}
