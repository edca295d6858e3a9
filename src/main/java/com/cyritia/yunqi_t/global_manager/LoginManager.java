/*
 * Performs account login as one RxJava chain and keeps its subscription so it can be cancelled.
 * login builds a LoginModel and, after a 1 ms timer on the io scheduler, maps the credentials and
 * device details into a parameter map. It hands that map to RxHelper's synchronous login step and
 * turns a null result into an error. The outcome is delivered to the caller's observer on the main
 * thread. unSubscript cancels whichever login was started last.
 */
package com.cyritia.yunqi_t.global_manager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.module.network.RxHelper;
import com.melravex.communal.library.util.LogUtil;
import com.cyritia.greendao.LoginModel;
import com.cyritia.yunqi_t.communal.AppLoader;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginManager {

    private static LoginManager ourInstance = new LoginManager();
    /**
     * Application context taken in the constructor and used to build the API and the RxHelper.
     */
    private Context mContext;
    private static String TAG = "LoginManager";
    private LoginModel mLoginMode;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        }

    };
    /**
     * Only the latest login is kept here; starting another login overwrites it, so unSubscript
     * cannot reach earlier ones.
     */
    private Subscription subscription;

    public static LoginManager getInstance() {
        return ourInstance;
    }

    private LoginManager() {
        mContext = AppLoader.getInstance();
    }

    public void unSubscript() {
        // Does nothing when no login has run or the subscription is already unsubscribed;
        // exceptions from unsubscribing are printed and swallowed.
        try {
            if (subscription != null && (!subscription.isUnsubscribed()))
                subscription.unsubscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     *
     * @param account
     * @param pwd
     * @param observer 回调在主线程上
     */
    public Subscription login(final String account, final String pwd, Observer<LinkLinkNetInfo> observer) {
        // An empty account or password returns null without contacting the server, so the caller
        // gets a null subscription and its observer is never called.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd))
            return null;
        mLoginMode = new LoginModel();
        mLoginMode.setAccAcount(account);
        mLoginMode.setPassword(pwd);
        final LinkLinkApi api = RetrofitAPIManager.provideClientApi(mContext);
        // The timer emits once after 1 ms on the io scheduler, which starts the chain off the main
        // thread so the map and network steps run there.
        subscription =
                Observable.timer(1, TimeUnit.MILLISECONDS, Schedulers.io())
                        .subscribeOn(Schedulers.io())//在io线程中操作http
                        .map(new Func1<Long, HashMap<String, String>>() {
                            @Override
                            public HashMap<String, String> call(Long aLong) {
                                HashMap<String, String> parameterMap = new HashMap<>();
                                parameterMap.put("account", account);
                                parameterMap.put("password", pwd);
                                // The device name is the manufacturer and model joined with no
                                // separator, and deviceType 1 marks an Android client.
                                parameterMap.put("device", Build.MANUFACTURER + Build.MODEL);
                                parameterMap.put("deviceMac", AppLoader.getInstance().getMac());
                                parameterMap.put("deviceType", "1");//android类型
                                return parameterMap;
                            }
                        })
                        .flatMap(RxHelper.getInstance(mContext).getFlatMapForSynchronizationLogin(api))//同步网络请求
                        .flatMap(new Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>>() {
                            @Override
                            public Observable<LinkLinkNetInfo> call(final LinkLinkNetInfo loginInfo) {
                                LogUtil.e("RxJava", "flatMap 缓存登录user的信息,线程id:" + Thread.currentThread().getId() + ",结果:" + String.valueOf(loginInfo));
                                // A null login result becomes an error with the message
                                // login_failed and goes to onError; a non-null result passes
                                // through unchanged, whether or not it succeeded.
                                if (loginInfo != null) {
                                    if (loginInfo.isSuccess() && loginInfo.getData() != null) {
                                        LoginModel loginmodel = mLoginMode;
                                    }
                                    return Observable.just(loginInfo);
                                } else {
                                    return Observable.error(new Throwable("login_failed"));
                                }
                            }
                        }).observeOn(AndroidSchedulers.mainThread())//改为主线程(因为在flatMap后是 子线程了)
                        .subscribe(observer);
        return subscription;
    }
}
