/*
 * Collects identity fields and an image check code, validates them, and then makes two server
 * requests in turn before notifying the done delegate. onResume loads the check-code image.
 * checkUser sends the fields and code, and its success calls queryRemoteSms, whose success calls
 * fetchRemoteSmsDone on mDoneDelegate. Which fields count depends on Constants.isVirtual(): a
 * phone number in one mode, and name plus certificate type and number in the other. Views are
 * reached only through the FuUserInfoViewHolder built in initSubviews, and each of the three HTTP
 * callbacks is built once and then reused.
 */
package com.pingan.tradeplatform.slide.forgetuser.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.talvivex.android.network.NetworkFunc;
import com.talvivex.android.network.delegate.HttpStreamResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallbackPost;
import com.talvivex.android.network.operation.HttpParams;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.constants.URLConstants;
import com.pingan.tradeplatform.request.RequestParam;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.httpcallback.FragmentHttpTextResultCheckCallback;
import com.pingan.tradeplatform.slide.forgetuser.delegate.FuFragmentDoneAction;
import com.pingan.tradeplatform.slide.forgetuser.model.FuUserInfo;
import com.pingan.tradeplatform.slide.forgetuser.viewholder.FuUserInfoViewHolder;
import com.pingan.tradeplatform.utils.logintype.UserTypeHelper;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FuUserInfoFragment extends FuBaseFragment {

    /**
     * Created in initSubviews and dereferenced by nearly every other method, including onResume's
     * refresh and onStop, so it must exist before those run.
     */
    private FuUserInfoViewHolder mViewHolder;

    /**
     * Single instance reused by getUserInfo; each call overwrites all five fields from the views,
     * so any earlier returned reference also sees the newest input.
     */
    private FuUserInfo mUserInfo;

    @Override
    protected int getLayoutid() {
        return R.layout.fragment_forgetusername_step_one;
    }

    @Override
    protected boolean initSubviews(View rootView) {
        super.initSubviews(rootView);
        mViewHolder = new FuUserInfoViewHolder(rootView, this);
        // Shows the label that onStop last stored through saveUserType.
        mViewHolder.setUserType(UserTypeHelper.instance().getSavedUserType());
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads a new check-code image and clears any typed code every time the fragment resumes.
        refreshUserInfoCheckCode();
    }

    @Override
    public void onStop() {
        // Stores the displayed label, not the code from userTypeCodeFrom, because the label is
        // what initSubviews writes back into the view.
        UserTypeHelper.instance().saveUserType(mViewHolder.getUserType());
        super.onStop();
    }

    @Override
    public boolean checkAllInputed() {
        // Virtual mode requires only the phone number here, while checkValid also requires the
        // check code; the other mode requires all four fields in both places.
        FuUserInfo userInfo = getUserInfo();
        return Constants.isVirtual() ? RequestParam.isParamFull(userInfo.phoneNumber)
                                     : RequestParam.isParamFull(userInfo.userName, userInfo.certificateType, userInfo.certificateId, userInfo.checkCode);
    }

    @Override
    public int checkValid() {
        // Returns 0 when every required field passes, otherwise the string resource id of the
        // first failing check in the order the branches test them.
        int result = R.string.registe_smscode_error;
        FuUserInfo userInfo = getUserInfo();
        if (Constants.isVirtual()) {
            if (TextUtils.isEmpty(userInfo.phoneNumber)) {
                result = R.string.registe_phone_number_empty;
            } else {
                // matches() must consume the whole input, so only exactly 11 ASCII digits pass:
                // "12345678901" passes, while a 10-digit value or " 12345678901" with its
                // untrimmed space fails.
                Pattern p = Pattern.compile("^\\d{11}");
                Matcher m = p.matcher(userInfo.phoneNumber);
                if (!m.matches()) {
                    result = R.string.registe_phone_number_error;
                } else if (TextUtils.isEmpty(userInfo.checkCode)) {
                    result = R.string.registe_smscode_error;
                } else {
                    result = 0;
                }
            }
        } else {
            if (TextUtils.isEmpty(userInfo.userName)) {
                result = R.string.userName_empty;
            } else if (TextUtils.isEmpty(userInfo.certificateType)) {
                result = R.string.certificateType_empty;
            } else if (TextUtils.isEmpty(userInfo.certificateId)) {
                result = R.string.certificateNo_empty;
            } else if (TextUtils.isEmpty(userInfo.checkCode)) {
                result = R.string.registe_smscode_error;
            } else {
                result = 0;
            }
        }
        return result;
    }

    @Override
    public void refreshUserInfoCheckCode() {
        // Clears the typed code and shows the progress bar until the stream callback's
        // httpDidLoadEnd hides it again.
        mViewHolder.clearCheckcodeText();
        mViewHolder.setCheckcodeState(true);
        HttpParams httpParams = new HttpParams().url(URLConstants.getSignFinalURLWithRandom("/random.action"));
        NetworkFunc.getHttpOperation().openStream(httpParams.getOkRequest(), getRefreshCheckCodeCallback());
    }

    @Override
    public void selectUserType() {
        super.selectUserType();
        final String[] userTypes = UserTypeHelper.instance().getUserTypes();
        // When the helper returns null or an empty array, no dialog appears and the current label
        // stays.
        if (userTypes != null && userTypes.length != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setItems(userTypes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index of the tapped item, so the label is always one of the
                    // helper's strings, which getUserInfo later maps back to a code.
                    String userType = userTypes[which];
                    mViewHolder.setUserType(userType);
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 校验验证码是否正确，进行下一步操作
     */
    public void checkCodeValid() {
        mViewHolder.setDoneState(true);
        // Sends only the typed check code, but uses the same callback as queryRemoteSms, so its
        // success also ends in fetchRemoteSmsDone.
        String p = RequestParam.checkCodeResetRequestString(mViewHolder.getCheckcode());
        HttpParams httpParams = new HttpParams();
        httpParams.url(URLConstants.getSignFinalURL("/checkCode.action") + p);
        NetworkFunc.getHttpOperation().fetchText(httpParams.getOkRequest(), getFetchRemoteSmsResultCallback());
    }

    /**
     * 校验用户是否正确，进行下一步操作
     */
    public void checkUser() {
        // The user-valid callback resets this loading state only on error; on success it stays
        // until the queryRemoteSms callback's httpResultCheckEnd resets it.
        mViewHolder.setDoneState(true);
        FuUserInfo userInfo = getUserInfo();
        String p = Constants.isVirtual() ? RequestParam.checkSmsParamAndCodeRequestString(userInfo.phoneNumber, userInfo.checkCode)
                                         : RequestParam.checkSmsParamAndCodeRequestString(userInfo.userName, userInfo.certificateType, userInfo.certificateId, userInfo.checkCode);
        HttpParams httpParams = new HttpParams().url(URLConstants.getSignFinalURL("/checkSmsParamAndCode.action")
                + p);
        NetworkFunc.getHttpOperation().fetchText(httpParams.getOkRequest(), getUserValidResultCallback());
    }

    /**
     * 远程查询短信
     */
    private void queryRemoteSms() {
        FuUserInfo userInfo = getUserInfo();
        // In virtual mode the check code is passed before the phone number, the reverse of the
        // order checkUser uses.
        String p = Constants.isVirtual() ? RequestParam.forgetUserNameGetSmsRequestString(userInfo.checkCode, userInfo.phoneNumber)
                                         : RequestParam.forgetUserNameGetSmsRequestString(userInfo.userName, userInfo.certificateType, userInfo.certificateId, userInfo.checkCode);
        HttpParams httpParams = new HttpParams().url(URLConstants.getSignFinalURL("/getInfoMessage.action") + p);
        NetworkFunc.getHttpOperation().fetchText(httpParams.getOkRequest(), getFetchRemoteSmsResultCallback());
    }

    /**
     * certificateType is converted from the displayed label to a code via userTypeCodeFrom; the
     * other fields are copied as raw, untrimmed view text.
     */
    public FuUserInfo getUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = new FuUserInfo();
        }
        mUserInfo.phoneNumber = mViewHolder.getPhoneNumber();
        mUserInfo.userName = mViewHolder.getUserName();
        mUserInfo.certificateType = UserTypeHelper.instance().userTypeCodeFrom(mViewHolder.getCertificateType());
        mUserInfo.certificateId = mViewHolder.getCertificateId();
        mUserInfo.checkCode = mViewHolder.getCheckcode();
        return mUserInfo;
    }

    /**
     * Created lazily by getRefreshCheckCodeCallback and reused for every image request.
     */
    private HttpStreamResultCallback mRefreshCheckcodeResultCallback;

    private HttpStreamResultCallback getRefreshCheckCodeCallback() {
        if (mRefreshCheckcodeResultCallback != null) {
            return mRefreshCheckcodeResultCallback;
        }
        mRefreshCheckcodeResultCallback = new HttpStreamResultCallback() {
            @Override
            public void httpDidOpenInputStream(InputStream inputStream) {
                // A null stream or a finished fragment skips decoding, so no view is touched once
                // the fragment is finished.
                if (inputStream != null && !ActivityHandler.isFragmentFinished(FuUserInfoFragment.this)) {
                    // Decoding must happen before closeStream because createFromStream reads from
                    // the stream; only the finished Drawable is passed to the posted Runnable.
                    final Drawable drawable = Drawable.createFromStream(inputStream, "checkcode.png");
                    NetworkFunc.closeStream(inputStream);
                    ActivityHandler.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mViewHolder.setCheckcodeResource(drawable, false);
                        }
                    });
                }
            }

            @Override
            public void httpDidLoadFailed(int code, String message) {
                if (!ActivityHandler.isFragmentFinished(FuUserInfoFragment.this)) {
                    ActivityHandler.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the indicator_error drawable in place of the code image,
                            // passing true as the error flag to ViewHelper.
                            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.indicator_error);
                            mViewHolder.setCheckcodeResource(drawable, true);
                        }
                    });
                }
            }

            @Override
            public void httpDidLoadEnd() {
                if (!ActivityHandler.isFragmentFinished(FuUserInfoFragment.this)) {
                    ActivityHandler.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hides the progress bar shown by refreshUserInfoCheckCode and makes
                            // the image visible again.
                            mViewHolder.setCheckcodeState(false);
                        }
                    });
                }
            }
        };
        return mRefreshCheckcodeResultCallback;
    }

    /**
     * The cached object is the HttpTextResultCallbackPost wrapper, not the inner anonymous
     * callback.
     */
    private HttpTextResultCallback mUserValidResultCallback;

    private HttpTextResultCallback getUserValidResultCallback() {
        if (mUserValidResultCallback != null) {
            return mUserValidResultCallback;
        }
        HttpTextResultCallback callback = new FragmentHttpTextResultCheckCallback<Fragment>(this) {
            @Override
            protected void httpResultCheckSuccess(String body) {
                // A passed user check leads straight to the second request while the done button
                // stays in its loading state.
                queryRemoteSms();
            }

            @Override
            protected void httpResultCheckError() {

                // On failure a new image is loaded and the typed code cleared, then the button is
                // re-enabled for another attempt.
                refreshUserInfoCheckCode();
                mViewHolder.setDoneState(false);
            }

        };
        mUserValidResultCallback = new HttpTextResultCallbackPost(callback);
        return mUserValidResultCallback;
    }

    /**
     * Held and returned by getFetchRemoteSmsResultCallback, and shared by both checkCodeValid and
     * queryRemoteSms.
     */
    private HttpTextResultCallback mCheckcodeValidResultCallback;

    private HttpTextResultCallback getFetchRemoteSmsResultCallback() {
        if (mCheckcodeValidResultCallback != null) {
            return mCheckcodeValidResultCallback;
        }
        HttpTextResultCallback callback = new FragmentHttpTextResultCheckCallback<Fragment>(this) {

            @Override
            protected void httpResultCheckEnd() {
                // This override is where the done button leaves its loading state on the success
                // path that checkUser starts.
                mViewHolder.setDoneState(false);
            }

            @Override
            protected void httpResultCheckSuccess(String body) {
                // Only a delegate implementing FuFragmentDoneAction is notified; with any other
                // delegate a success does nothing here.
                if (mDoneDelegate instanceof FuFragmentDoneAction) {
                    ((FuFragmentDoneAction)mDoneDelegate).fetchRemoteSmsDone();
                }
            }

        };
        mCheckcodeValidResultCallback = new HttpTextResultCallbackPost(callback);
        return mCheckcodeValidResultCallback;
    }

}
