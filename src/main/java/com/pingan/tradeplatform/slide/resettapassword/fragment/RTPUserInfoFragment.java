/*
 * Runs the first reset step. The user enters an account name, certificate type, certificate number
 * and the image check code, and these fields are sent in the SMS request. The check code image is
 * downloaded again each time the page resumes and after a failed check. The chosen certificate
 * type is restored when the views are built and saved on stop. A checked success calls
 * didCheckCheckcodeValid, after which the host reads getPartUserInfo and moves to the password
 * step; both network callbacks are built once and reused.
 */
package com.pingan.tradeplatform.slide.resettapassword.fragment;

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
import com.pingan.tradeplatform.constants.URLConstants;
import com.pingan.tradeplatform.request.RequestParam;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.httpcallback.FragmentHttpTextResultCheckCallback;
import com.pingan.tradeplatform.slide.resettapassword.delegate.RTPFragmentAction;
import com.pingan.tradeplatform.slide.resettapassword.delegate.RTPUserInfoAction;
import com.pingan.tradeplatform.slide.resettapassword.model.RTPUserInfo;
import com.pingan.tradeplatform.slide.resettapassword.viewholder.RTPUserInfoViewHolder;
import com.pingan.tradeplatform.utils.logintype.UserTypeHelper;

import java.io.InputStream;

public class RTPUserInfoFragment extends RTPBaseFragment implements RTPUserInfoAction {

    private RTPUserInfoViewHolder mViewHolder;
    private HttpStreamResultCallback mRefreshCheckcodeResultCallback;
    private HttpTextResultCallback mCheckcodeValidResultCallback;
    private RTPFragmentAction mAction;

    @Override
    protected int getLayoutid() {
        return R.layout.fragment_reset_tap_step_one;
    }

    @Override
    protected boolean initSubviews(View rootView) {
        mViewHolder = new RTPUserInfoViewHolder(rootView, this);
        // Restores the certificate type saved in onStop, so the choice is kept when the page is
        // left and reopened.
        final String userType = UserTypeHelper.instance().getSavedUserType();
        mViewHolder.setUserType(userType);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also gives a fresh image when the user backs out of the
        // password step.
        this.refreshCheckcode();
    }

    @Override
    public void onStop() {
        // Saved here so the next initSubviews preselects the same type.
        UserTypeHelper.instance().saveUserType(mViewHolder.getUserType());
        super.onStop();
    }

    @Override
    public void refreshCheckcode() {
        mViewHolder.clearCheckcodeText();
        // Set to true while the image loads; httpDidLoadEnd sets it back to false.
        mViewHolder.setCheckcodeState(true);
        final HttpParams httpParams = new HttpParams().url(URLConstants.getSignFinalURLWithRandom("/random.action"));
        // The image is read as a stream, not as text, and decoded in getRefreshCheckCodeCallback.
        NetworkFunc.getHttpOperation().openStream(httpParams.getOkRequest(),getRefreshCheckCodeCallback());
    }

    @Override
    public void fetchRemoteSms(String userName, String ctype, String cid, String checkcode) {
        // Fields are checked in order and only the first empty one is reported; for example, a
        // missing certificate number with an empty check code shows only certificateNo_empty.
        if (TextUtils.isEmpty(userName)) {
            // 登陆帐户为空
            ActivityHandler.showToast(R.string.userName_empty);
        } else if (TextUtils.isEmpty(ctype)) {
            // 证件类型为空
            ActivityHandler.showToast(R.string.certificateType_empty);
        } else if (TextUtils.isEmpty(cid)) {
            // 证件号为空
            ActivityHandler.showToast(R.string.certificateNo_empty);
        } else if (TextUtils.isEmpty(checkcode)) {
            // 验证码为空
            ActivityHandler.showToast(R.string.registe_smscode_error);
        } else {
            // Marks the request as running; httpResultCheckEnd clears it.
            mViewHolder.setDoneState(true);
            //所有为空验证通过
            String requestString = RequestParam.resetTransactionPasswordGetSmsRequestString(userName,ctype,cid,checkcode);
            // Step two's fetchSms sends the same getInfoMessage.action request again with the
            // stored step-one values.
            HttpParams httpParams = new HttpParams().url(URLConstants.getSignFinalURL("/getInfoMessage.action") + requestString);
            NetworkFunc.getHttpOperation().fetchText(httpParams.getOkRequest(),getFetchRemoteSmsResultCallback());
        }
    }

    @Override
    public void selectUserType() {
        final String[] userTypes = UserTypeHelper.instance().getUserTypes();
        // Without types there is nothing to choose, so no dialog is shown.
        if (userTypes == null || userTypes.length == 0) {
            // 证件类型为空，不处理
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(userTypes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // which is the tapped row, an index into the same userTypes array shown in the
                // dialog.
                final String userType = userTypes[which];
                mViewHolder.setUserType(userType);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void setFragmentAction(RTPFragmentAction action) {
        this.mAction = action;
    }

    public RTPUserInfo getPartUserInfo() {
        final RTPUserInfo userInfo = new RTPUserInfo();
        userInfo.userName = this.mViewHolder.getUserName();
        // The displayed certificate type is turned into its code with userTypeCodeFrom before it
        // is handed to step two.
        userInfo.certificateType = UserTypeHelper.instance().userTypeCodeFrom(this.mViewHolder.getCertificateType());
        userInfo.certificateId = this.mViewHolder.getCertificateId();
        userInfo.checkCode = this.mViewHolder.getCheckcode();
        return userInfo;
    }
    private HttpStreamResultCallback getRefreshCheckCodeCallback() {
        if (mRefreshCheckcodeResultCallback != null) {
            return mRefreshCheckcodeResultCallback;
        }
        this.mRefreshCheckcodeResultCallback = new HttpStreamResultCallback() {

            @Override
            public void httpDidOpenInputStream(final InputStream inputStream) {
                // Nothing is decoded if the stream is missing or the fragment has already
                // finished.
                if (inputStream == null) {
                    return;
                }
                if (ActivityHandler.isFragmentFinished(RTPUserInfoFragment.this)) {
                    return;
                }

                // Decoding happens on the callback's thread; only setting the drawable is posted
                // to the main thread.
                final Drawable drawable = Drawable.createFromStream(inputStream, "checkcode.png");
                NetworkFunc.closeStream(inputStream);

                // 切换到UI线程
                ActivityHandler.postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        mViewHolder.setCheckcodeResource(drawable, false);
                    }
                });
            }

            @Override
            public void httpDidLoadFailed(final int errorCode, final String errorMessage) {
                if (ActivityHandler.isFragmentFinished(RTPUserInfoFragment.this)) {
                    return;
                }

                ActivityHandler.postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        // On failure a fixed error indicator is shown in place of the code image.
                        final Drawable drawable = getActivity().getResources().getDrawable(R.drawable.indicator_error);
                        mViewHolder.setCheckcodeResource(drawable, true);
                    }
                });
            }

            @Override
            public void httpDidLoadEnd() {
                // Posted to the main thread like the other results, ending the loading state set
                // in refreshCheckcode.
                if (ActivityHandler.isFragmentFinished(RTPUserInfoFragment.this)) {
                    return;
                }

                ActivityHandler.postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        mViewHolder.setCheckcodeState(false);
                    }
                });
            }
        };

        return mRefreshCheckcodeResultCallback;
    }

    private HttpTextResultCallback getFetchRemoteSmsResultCallback() {
        if (mCheckcodeValidResultCallback != null) {
            return mCheckcodeValidResultCallback;
        }
        FragmentHttpTextResultCheckCallback callback = new FragmentHttpTextResultCheckCallback<Fragment>(this) {

            @Override
            protected void httpResultCheckSuccess(String resultData) {
                //验证通过后进入下一页
                if (mAction != null) {
                    // The host reads this fragment's fields and pushes the password step.
                    mAction.didCheckCheckcodeValid();
                }

            }

            @Override
            protected void httpResultCheckError() {
                super.httpResultCheckError();

                // 错误之后刷新验证码
                RTPUserInfoFragment.this.refreshCheckcode();
            }

            @Override
            protected void httpResultCheckEnd() {
                // Clears the running state set in fetchRemoteSms.
                mViewHolder.setDoneState(false);
            }
        };

        this.mCheckcodeValidResultCallback = new HttpTextResultCallbackPost(callback);
        return this.mCheckcodeValidResultCallback;
    }
}
