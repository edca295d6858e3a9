/*
 * Serves both the forgotten-password and change-password screens with one form, where the intent's
 * type only picks the title. The get-code button requests an SMS code for the entered phone
 * number. Confirm validates the form before posting the account, new password and SMS code to the
 * password update API. On success the screen toasts and closes itself a second later. The login
 * link opens the login screen and closes this one.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.NetworkUtil;
import com.melravex.communal.library.util.ToastUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.databinding.ActivityResetPasswordBinding;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class ResetPasswordAct extends BaseSmsCodeAct<ActivityResetPasswordBinding> implements View
        .OnClickListener
{
    public static final String INTENT_KEY_TYPE = "INTENT_KEY_TYPE";
    public static final int FORGET_PASSWORD = 0;
    public static final int MODIFY_PASSWORD = 1;
    /**
     * Read from INTENT_KEY_TYPE, defaulting to FORGET_PASSWORD when absent. A value other than the
     * two constants skips setTitleText.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        mViewBind.setClick(this);
        mType = getIntent().getIntExtra(INTENT_KEY_TYPE, FORGET_PASSWORD);
        switch (mType)
        {
            case FORGET_PASSWORD:
                setTitleText(getString(R.string.reset_password_forget_password));
                break;
            case MODIFY_PASSWORD:
                setTitleText(getString(R.string.reset_password_modify_password));
                break;
        }
    }

    /**
     * Gives the base class the view it uses as the get-code button.
     */
    @Override
    public TextView getTargetBtn4GetCode()
    {
        return mViewBind.tvGetCode;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_get_code:
                // The phone number is the only field needed to request a code, and the request is
                // skipped when the network check fails.
                if (TextUtils.isEmpty(mViewBind.etTelephone.getText()))
                {
                    ToastUtil.showCustomMessage(ResetPasswordAct.this,
                            getString(R.string.input_telephone));
                    return;
                }
                if (NetworkUtil.checkNetWorkWithToast(ResetPasswordAct.this))
                {
                    getSMSCode(mViewBind.etTelephone.getText().toString());
                }
                break;
            case R.id.tv_go_to_login:
                // finish removes this screen, so going back from login does not return to the
                // form.
                Intent intent = new Intent(ResetPasswordAct.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_confirm:
                // The network is checked before the form, so while offline no validation message
                // appears.
                if (NetworkUtil.checkNetWorkWithToast(ResetPasswordAct.this))
                {
                    if (checkData())
                    {
                        postData();
                    }
                }
                break;
        }
    }

    private void postData()
    {
        LogUtil.i(TAG, "postData()");
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>()
        {
            @Override
            public void onError(Throwable e)
            {
                mLoadingView.dismiss();
                ToastHelper.showCustomMessage(getString(R.string.toast_error));
            }

            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onNext(LinkLinkNetInfo bean)
            {
                mLoadingView.dismiss();
                // On success the toast is shown and finish runs 1000 ms later, so the toast is
                // seen first. postDelayed on tvGetCode only borrows that view to run on the UI
                // thread. On failure the server's message is shown and the form stays open.
                if (bean.isSuccess())
                {
                    ToastHelper.showCustomMessage(getString(R.string.toast_success));
                    mViewBind.tvGetCode.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            finish();
                        }
                    }, 1000);
                }
                else
                {
                    ToastHelper.showCustomMessage(bean.getMessage());
                }
            }
        };
        // The field values go in under the keys account, newPwd and smsCode. The confirm field is
        // only used by checkData and is not sent.
        Map map = new HashMap<>();
        map.put("account", mViewBind.etTelephone.getText().toString() + "");
        map.put("newPwd", mViewBind.etPassword.getText().toString() + "");
        map.put("smsCode", mViewBind.etResetPasswordVerifyCode.getText().toString() + "");
        // Concatenating the access token with an empty string turns a null token into the text
        // "null" rather than passing null.
        executeTaskWithoutAutoLogin(mApi.userUpdatePw(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken() + "", map), observer);
    }

    /**
     * Runs the checks in the order phone, code, password, confirm, then equality. The first
     * failure shows its toast and returns false, so only one message appears per tap.
     */
    private boolean checkData()
    {
        if (TextUtils.isEmpty(mViewBind.etTelephone.getText()))
        {
            ToastUtil.showCustomMessage(ResetPasswordAct.this,
                    getString(R.string.input_telephone));
            return false;
        }
        if (TextUtils.isEmpty(mViewBind.etResetPasswordVerifyCode.getText()))
        {
            ToastUtil.showCustomMessage(ResetPasswordAct.this,
                    getString(R.string.input_code));
            return false;
        }
        if (TextUtils.isEmpty(mViewBind.etPassword.getText()))
        {
            ToastUtil.showCustomMessage(ResetPasswordAct.this,
                    getString(R.string.confirm_password));
            return false;
        }
        if (TextUtils.isEmpty(mViewBind.etConfirmPassword.getText()))
        {
            ToastUtil.showCustomMessage(ResetPasswordAct.this,
                    getString(R.string.pwd_cannot_be_null));
            return false;
        }
        // Compared as plain strings, so the match is exact and case-sensitive, with no trimming.
        if (!mViewBind.etPassword.getText().toString().equals(mViewBind.etConfirmPassword.getText().toString()))
        {
            ToastUtil.showCustomMessage(ResetPasswordAct.this,
                    getString(R.string.pwd_input_different));
            return false;
        }
        return true;
    }

}
