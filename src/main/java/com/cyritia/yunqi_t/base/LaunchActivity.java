/*
 * Splash screen that decides where the app starts. Two seconds after creation it looks up the
 * locally stored logged-in user. With no stored user it opens the login screen after a further 200
 * ms. With a stored user and no network it opens the login screen at once. With a stored user and
 * a network it signs in silently with the stored account and password. The silent login chains the
 * login request to a user-info request through `creatFlatMap`, which stores the tokens and the
 * login record in between. The observer from `creatObserver` then routes to the main screen, the
 * profile-completion screen or the login screen. On gaining focus it also records the status-bar
 * height and the display size in shared preferences.
 */
package com.cyritia.yunqi_t.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.util.DensityUtil;
import com.melravex.communal.library.util.NetworkUtil;
import com.melravex.communal.library.util.SharedPreferencesUtil;
import com.cyritia.greendao.LoginModel;
import com.cyritia.yunqi_t.MainActivity;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.entity.AccessToken;
import com.cyritia.yunqi_t.entity.UserInfo;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.global_manager.LoginManager;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.cyritia.yunqi_t.ui.normal.LoginActivity;
import com.cyritia.yunqi_t.ui.normal.PerfectUserInfoAct;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 启动画面
 */
public class LaunchActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TAG = "LaunchActivity";
        LogUtil.i(TAG, "OnCreate");
        super.onCreate(savedInstanceState);
        setIsTitleBar(false);

        setContentView(R.layout.base_launch_activity);

        // The timer fires on the main thread, so `jump` runs on the UI thread. `map` is used only
        // for its side effect, and its null result is discarded by the empty `subscribe`.
        mSubscriptions.add(Observable.timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new Func1<Long, Object>() {
            @Override
            public Object call(Long aLong) {

                jump();

                return null;
            }
        }).subscribe());

        overridePendingTransition(R.anim.base_display, R.anim.base_fade);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "onNewIntent(Intent intent)");
    }

    private void jump() {

        LoginModel userInfo = DBHelper.getInstance(LaunchActivity.this).getLoggedUser();
        if (userInfo == null) {
            // Even with no stored user, the login screen opens only after a further 200 ms, so the
            // splash shows for about 2.2 s in total.
            mSubscriptions.add(Observable.timer(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new Func1<Long, Object>() {
                @Override
                public Object call(Long aLong) {
                    go2LoginActivity();
                    return null;
                }
            }).subscribe());

        } else {
            // Without a network the silent login is skipped, and the user signs in by hand.
            if (NetworkUtil.hasNetWork(this)) {
                login(userInfo.getAccAcount(), userInfo.getPassword());
            } else {
                go2LoginActivity();
            }
        }
    }

    private LoginManager manager;

    /**
     * Calling `finish` removes the splash from the back stack, so Back from the next screen does
     * not return here.
     */
    private void go2LoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
        finish();
    }

    private void go2MainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        com.melravex.communal.library.util.LogUtil.i(TAG, "onWindowFocusChanged(boolean hasFocus):" + hasFocus);
        // Measurements are taken only when focus is gained, because the window has been laid out
        // by then.
        if (hasFocus) {
            try {
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // A nonzero `frame.top` is taken as the status-bar height. A zero reading leaves
                // both the static field and the stored value as they were.
                if (frame.top != 0) {
                    AppLoader.STATUS_BAR_HEIGHT = frame.top;
                    SharedPreferencesUtil.getInstance(this).putInt("stateBarHeight", frame.top);
                }
                // The value from `getDisplayHeight` is saved under `SCREEN_HEIGHT`, and the one
                // from `getDisplayWidth` under `SCREEN_WIDTH`. Zero or negative readings are not
                // written.
                int screenWidth = DensityUtil.getDisplayHeight(this);
                int screensHeight = DensityUtil.getDisplayWidth(this);
                if (screenWidth > 0)
                    SharedPreferencesUtil.getInstance(this).putInt("SCREEN_HEIGHT", screenWidth);
                if (screensHeight > 0)
                    SharedPreferencesUtil.getInstance(this).putInt("SCREEN_WIDTH", screensHeight);
            } catch (Exception e) {
                com.melravex.communal.library.util.LogUtil.e(TAG, "onWindowFocusChanged(boolean hasFocus) exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    protected int getStatusBarColor() {
        return Color.parseColor("#ff003399");
    }

    private void login(final String account, final String password) {
        LogUtil.i(TAG, "postData()");
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> observer = creatObserver();
        Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>> flatMapFunc = creatFlatMap(account, password);
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns a null account or password into the text "null"
        // rather than a null map entry.
        map.put("account", "" + account);
        map.put("password", "" + password);
        // The client key falls back to "-1" when none is stored. The login response goes through
        // `creatFlatMap` before the observer sees anything.
        executeTaskAutoRetry(mApi.userLogin(SharedPreferencesUtil.getInstance(this).getString("CLIENT_KEY", "-1"), map).flatMap(flatMapFunc), observer);


    }

    @NonNull
    private Observer<LinkLinkNetInfo> creatObserver() {
        return new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Every failure ends here, including the "no login" error raised in
                // `creatFlatMap`. The loader is hidden, and the user is sent to the login screen.
                mLoadingView.dismiss();
                go2LoginActivity();
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                mLoadingView.dismiss();
                if (info.isSuccess()) {
                    ToastHelper.showCustomMessage(getString(R.string.login_sucess));
                    UserInfo userInfo = Json.fromJson(info.getData(), UserInfo.class);
                    if (userInfo != null) {
                        // A profile missing either the birth date or the area goes to profile
                        // completion. For example, a birth date with an empty area still opens
                        // `PerfectUserInfoAct`.
                        if (TextUtils.isEmpty(userInfo.getBirth()) || TextUtils.isEmpty(userInfo.getWholeArea())) {
                            Intent intent = new Intent(LaunchActivity.this, PerfectUserInfoAct.class);
                            startActivity(intent);
                            finish();
                        } else {
                            go2MainActivity();
                        }
                    } else {
                        go2LoginActivity();
                    }
                } else {
                    go2LoginActivity();
                }

            }
        };
    }

    private Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>> creatFlatMap(final String acc, final String password) {
        return new Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>>() {
            @Override
            public Observable<LinkLinkNetInfo> call(LinkLinkNetInfo result) {
                // On success the tokens are saved to preferences and to the static
                // `RetrofitAPIManager.ACCESSTOKEN`. This happens before the user-info request is
                // built, so that request is created after the new token is in place.
                if (result.isSuccess()) {
                    AccessToken token = Json.fromJson(result.getData(), AccessToken.class);
                    String accessToken = token.getAccessToken();
                    String refresh_Token = token.getRefreshToken();
                    SharedPreferencesUtil.getInstance(AppLoader.getInstance()).putString("access_Token", accessToken);
                    SharedPreferencesUtil.getInstance(AppLoader.getInstance()).putString("refresh_Token", refresh_Token);
                    RetrofitAPIManager.ACCESSTOKEN = accessToken;
                    // A failure to save the login record is only printed, and the user-info
                    // request still goes out.
                    try {
                        LoginModel loginBean = new LoginModel();
                        loginBean.setAccAcount(acc);
                        loginBean.setPassword(password);
                        loginBean.setIs_logged(true);
                        loginBean.setLogin_time(System.currentTimeMillis());
                        DBHelper.getInstance(LaunchActivity.this).saveLoginBean(loginBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return mApi.getUserInfo(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken());
                } else {
                    // A failed login is turned into an error, so the observer's `onError` sends
                    // the user to the login screen.
                    return Observable.error(new Throwable("no login"));
                }

            }
        };
    }

    /**
     * The splash screen never runs the activation query.
     */
    @Override
    protected boolean showActiveDialog() {
        return false;
    }
}
