/*
 * Final step, showing the recovered user name inside a message with the name drawn in orange.
 */
package com.pingan.tradeplatform.slide.forgetuser.fragment;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pingan.tradeplatform.R;

public class FuDoneFragment extends FuBaseFragment {

    private TextView mDoneTextView;

    private String   mUserName;
    
    @Override
    protected int getLayoutid() {
        return R.layout.fragment_forgetusername_step_three;
    }

    @Override
    protected boolean initSubviews(View contentView) {
        super.initSubviews(contentView);

        if (contentView != null) {
            mDoneTextView = (TextView) contentView.findViewById(R.id.tv_fu_done_message);
        }

        return true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        
        // Empty also covers a null name, since setUserName turns null into an empty string; in
        // that case the layout's own text stays.
        if (!TextUtils.isEmpty(mUserName))
        {
            int color = getResources().getColor(R.color.orange1);
            String message = getResources().getString(R.string.fu_done_message, mUserName);
            // The span covers the name where it first appears in the formatted message; a
            // 6-character name found at index 10 spans 10 to 16.
            int startIndex = message.indexOf(mUserName);
            int endIndex = startIndex + mUserName.length();
            
            SpannableString spannableDoneMessage = new SpannableString(message);
            spannableDoneMessage.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 0);

            mDoneTextView.setText(spannableDoneMessage);
        }
    }
    
    public void setUserName(String userName)
    {
        // The activity calls this before switching to this step, so onResume sees the name.
        mUserName = userName == null ? "" : userName;
    }
    
}
