/*
 * Login screen. It prefills the last saved user name, checks the input, and on login runs a
 * two-step request chain. creatFlatMap handles the login response. On success it stores the access
 * and refresh tokens, records the login in the local database and chains a user-info request; on
 * failure it shows the server message and ends the chain with an error. creatObserver then
 * receives the user-info response. It saves the user name for next time and opens
 * PerfectUserInfoAct when the city is empty, or MainActivity otherwise.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.util.NetworkUtil;
import com.melravex.communal.library.util.SharedPreferencesUtil;
import com.cyritia.greendao.LoginModel;
import com.cyritia.yunqi_t.MainActivity;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.databinding.ActivityLoginBinding;
import com.cyritia.yunqi_t.entity.AccessToken;
import com.cyritia.yunqi_t.entity.UserInfo;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/** 登录界面 */
public class LoginActivity extends BaseInitAct<ActivityLoginBinding> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set when the base class's onCreate
        // runs.
        setIsTitleBar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mViewBind.setClick(this);
        /* 给用户名输入编辑框一个默认值，如果有上次登录的用户名，显示上次的，没有的话，显示默认的
        * */
        String defUserName = SharedPreferencesUtil.getInstance(this).getString("ACCOUNT_USER_NAME", mViewBind.etUserName.getText().toString().trim());
        // The layout's current text is the fallback, so with no saved name the field keeps its
        // layout default.
        mViewBind.etUserName.setText(defUserName);
    }

    @Override
    protected int getStatusBarColor() {
        // Opaque white, with alpha ff.
        return Color.parseColor("#ffffffff");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        switch (viewId) {
            /* 注册 */
            case R.id.tv_register:
                startActivity(new Intent(this, RegistAct.class));
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                // Registering replaces this page because it finishes, unlike the forgot-password
                // path, which leaves login below it.
                finish();
                break;
            /*忘记密码*/
            case R.id.tv_forgetPassword:
                Intent intent = new Intent(this, ResetPasswordAct.class);
                intent.putExtra("INTENT_KEY_TYPE", ResetPasswordAct.FORGET_PASSWORD);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                break;
            /*登录*/
            case R.id.tv_login:
                // Without a network nothing is validated or sent.
                if (!NetworkUtil.checkNetWorkWithToast(this)) {
                    break;
                }
                if (checkData()) {
                    postData();
                }
                break;
        }
    }

    /* 提交登录数据*/
    private void postData() {
        LogUtil.i(TAG,"postData()");
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> observer = creatObserver();
        Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>> func1 = creatFlatMap();
        // Account and password are sent as typed, untrimmed, while the user name saved after
        // success is trimmed.
        Map bodyMap = new HashMap<>();
        bodyMap.put("account", "" + mViewBind.etUserName.getText().toString());
        bodyMap.put("password", "" + mViewBind.etPassword.getText().toString());
        // flatMap runs creatFlatMap on the login response, so the observer sees only the user-info
        // response or an error.
        executeTaskWithoutAutoLogin(mApi.userLogin(ClientKeyProvider.getInstance().getClientKey(), bodyMap).flatMap(func1), observer);
    }

    @NonNull
    private Observer<LinkLinkNetInfo> creatObserver() {
        return new Observer<LinkLinkNetInfo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Errors here include the "no login" error from creatFlatMap; its failure
                    // toast was already posted there, so this only dismisses the loading view.
                    mLoadingView.dismiss();
                }

                @Override
                public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                    mLoadingView.dismiss();
                    if (linkLinkNetInfo.isSuccess()) {
                        ToastHelper.showCustomMessage(getString(R.string.login_sucess));
                        /* 登录成功后，保存登录的用户名，下次使用 */
                        SharedPreferencesUtil.getInstance(LoginActivity.this).putString("ACCOUNT_USER_NAME", mViewBind.etUserName.getText().toString().trim());

                        String data = ""+linkLinkNetInfo.getData();
                        UserInfo userInfo = Json.fromJson(data, UserInfo.class);
                        // If the user info parses to null, the page stays open and nothing
                        // navigates.
                        if (userInfo != null) {
                            /* 城市为空，去完善个人信息*/
                            if (TextUtils.isEmpty(userInfo.getCity())) {
                                // finish() removes login from the back stack, so backing out of
                                // profile completion does not return here.
                                Intent intent2 = new Intent(LoginActivity.this, PerfectUserInfoAct.class);
                                startActivity(intent2);
                                finish();
                            } else {
                                /* 城市不为空，延迟一小段时间后跳转到首页*/
                                mViewBind.etUserName.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent1 = new Intent(LoginActivity.this, MainActivity.class);
                                        startActivity(intent1);
                                        finish();
                                    }
                                },200);
                            }
                        }

                    } else {
                        // This message comes from the user-info response, since a failed login
                        // never reaches onNext.
                        ToastHelper.showCustomMessage(linkLinkNetInfo.getMessage());
                    }
                }
            };
    }

    private Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>> creatFlatMap() {
        return new Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>>() {
                @Override
                public Observable<LinkLinkNetInfo> call(LinkLinkNetInfo linkLinkNetInfo) {
                    if (linkLinkNetInfo.isSuccess()) {
                        String data = ""+linkLinkNetInfo.getData();
                        // A null parse result makes the next line throw, which RxJava routes to
                        // the observer's onError.
                        AccessToken accessToken = Json.fromJson(data, AccessToken.class);
                        String at = accessToken.getAccessToken();
                        String rt = accessToken.getRefreshToken();
                        SharedPreferencesUtil.getInstance(AppLoader.getInstance()).putString("access_Token", at);
                        SharedPreferencesUtil.getInstance(AppLoader.getInstance()).putString("refresh_Token", rt);
                        // The access token is kept in two places: the preference key and the
                        // static RetrofitAPIManager.ACCESSTOKEN field.
                        RetrofitAPIManager.ACCESSTOKEN=at;
                        // Database errors are caught, so a failed local login record does not
                        // break the request chain.
                        try {
                            LoginModel loginBean = new LoginModel();
                            loginBean.setAccAcount(mViewBind.etUserName.getText().toString());
                            loginBean.setPassword(mViewBind.etPassword.getText().toString());
                            loginBean.setIs_logged(true);
                            loginBean.setLogin_time(System.currentTimeMillis());
                            DBHelper.getInstance(LoginActivity.this).saveLoginBean(loginBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This response replaces the login response in the stream and is what
                        // creatObserver's onNext receives.
                        return mApi.getUserInfo(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken());
                    } else {
                        final String msg = linkLinkNetInfo.getMessage();
                        // The toast is posted through a view, so it is shown from that view's
                        // message queue whichever thread runs this function.
                        mViewBind.tvLogin.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showCustomMessage(msg == null ? "登录失败" : msg);
                            }
                        });
                        // The error ends the chain, so onNext never sees a failed login.
                        return Observable.error(new Throwable("no login"));
                    }
                }
            };
    }

    private boolean checkData() {
        // The user name is checked first, so when both fields are empty only the telephone prompt
        // is shown.
        if (TextUtils.isEmpty(mViewBind.etUserName.getText())) {
            ToastHelper.showCustomMessage(getString(R.string.input_telephone));
            return false;
        } else if (TextUtils.isEmpty(mViewBind.etPassword.getText())) {
            ToastHelper.showCustomMessage(getString(R.string.input_code));
            return false;
        } else {
            return true;
        }
    }
}
