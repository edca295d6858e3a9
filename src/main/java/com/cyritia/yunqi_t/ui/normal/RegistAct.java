/*
 * Registers a new account by phone number, SMS code and password, then sends the user to the login
 * screen. The SMS code request comes from BaseSmsCodeAct, which this class supplies with its
 * get-code view and a registration flag. Confirm runs the network check, then checkData, and only
 * then postData; a successful reply shows a toast and opens login after one second. The back icon,
 * the go-to-login link and a successful registration each start LoginActivity and finish this
 * screen rather than just closing it.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.Constants;
import com.melravex.communal.library.util.NetworkUtil;
import com.melravex.communal.library.util.ToastUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.databinding.ActivityRegistBinding;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class RegistAct extends BaseSmsCodeAct<ActivityRegistBinding> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        setTitleText(getString(R.string._regist_));
        mViewBind.setClick(this);

        // Replaces the title bar's back action so it opens LoginActivity and finishes this screen
        // instead of only popping back.
        getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegistAct.this, LoginActivity.class);
                RegistAct.this.startActivity(intent);
                RegistAct.this.finish();
            }
        });
    }

    @Override
    public TextView getTargetBtn4GetCode() {
        return mViewBind.tvGetCode;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code://获取验证码
                // An empty phone number stops here with a toast before the network check, so no
                // code is requested without a number.
                if (TextUtils.isEmpty(mViewBind.etTelephone.getText())) {
                    ToastUtil.showCustomMessage(this, getString(R.string.input_telephone));
                    return;
                }
                if (NetworkUtil.checkNetWorkWithToast(this)) {
                    getSMSCode(mViewBind.etTelephone.getText().toString());
                }
                break;
            case R.id.tv_confirm:
                if (NetworkUtil.checkNetWorkWithToast(this)) {
                    if (checkData()) {
                        postData();
                    }
                }
                break;
            case R.id.btn_accept:
                // The agreement box keeps its state in the view's selected flag, which checkData
                // reads before allowing a submit.
                boolean selected = mViewBind.btnAccept.isSelected();
                mViewBind.btnAccept.setSelected(!selected);
                break;
            case R.id.tv_go_to_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.tv_show_user_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                // The agreement page address is the shared web server base with a fixed path
                // appended, passed to WebViewActivity together with a title extra.
                intent.putExtra("intent_key_url", Constants.WEB_SERVER_URL + "OfficialServer/reference/appInstruction");
                intent.putExtra("intent_key_title", "用户协议");
                this.startActivity(intent);
                break;
        }
    }

    /**
     * 注册
     */
    private void postData() {
        LogUtil.i(TAG, "postData()");
        mLoadingView.showLoading();
        Observer observere = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
                ToastHelper.showCustomMessage(getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                mLoadingView.dismiss();
                if (linkLinkNetInfo.isSuccess()) {
                    ToastHelper.showCustomMessage(getString(R.string.regist_sucess));
                    // The one-second delay keeps the success toast visible before switching to the
                    // login screen.
                    mViewBind.tvGetCode.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(RegistAct.this, LoginActivity.class);
                            RegistAct.this.startActivity(intent);
                            RegistAct.this.finish();
                        }
                    }, 1000);
                } else {
                    ToastHelper.showCustomMessage(linkLinkNetInfo.getMessage());
                }
            }
        };
        // The phone number is sent as the account, alongside the password and the SMS code; the
        // client key from ClientKeyProvider goes as a separate argument to the register call.
        Map<String, String> param = new HashMap<>();
        param.put("account", "" + mViewBind.etTelephone.getText().toString());//手机号码
        param.put("password", "" + mViewBind.etPassword.getText().toString());//密码
        param.put("smsCode", "" + mViewBind.etResetPasswordVerifyCode.getText().toString());//验证码
        executeTaskWithoutAutoLogin(mApi.userRegister(ClientKeyProvider.getInstance().getClientKey(), param), observere);
    }

    /**
     * 验证输入
     */
    private boolean checkData() {
        // Checks run in this order and stop at the first failure with its own toast: phone, SMS
        // code, password, confirmation, equality of the two passwords, then the agreement flag.
        if (TextUtils.isEmpty(mViewBind.etTelephone.getText())) {
            ToastUtil.showCustomMessage(this, getString(R.string.input_telephone));
            return false;
        }
        if (TextUtils.isEmpty(mViewBind.etResetPasswordVerifyCode.getText())) {
            ToastUtil.showCustomMessage(this, getString(R.string.input_code));
            return false;
        }
        if (TextUtils.isEmpty(mViewBind.etPassword.getText())) {
            ToastUtil.showCustomMessage(this, getString(R.string.confirm_password));
            return false;
        }
        if (TextUtils.isEmpty(mViewBind.etConfirmPassword.getText())) {
            ToastUtil.showCustomMessage(this, getString(R.string.pwd_cannot_be_null));
            return false;
        }
        if (!mViewBind.etPassword.getText().toString().equals(mViewBind.etConfirmPassword.getText().toString())) {
            ToastUtil.showCustomMessage(this, getString(R.string.pwd_input_different));
            return false;
        }
        if (!mViewBind.btnAccept.isSelected()) {
            ToastUtil.showCustomMessage(this, getString(R.string.please_agrree_the_agrements));
            return false;
        }
        return true;
    }

    @Override
    protected boolean isRegist() {
        return true;
    }
}
