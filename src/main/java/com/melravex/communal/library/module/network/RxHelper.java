/*
 * Runs API observables on the io scheduler and recovers from an expired login. autoRetry inspects
 * each response. On code 401 with non-empty login parameters, it calls login, which stores the new
 * tokens in preferences and in RetrofitAPIManager.ACCESSTOKEN. It then resubscribes to the
 * original observable, so the request runs again with the new token. The singleton keeps the
 * application context and uses it only to reach preferences.
 */
package com.melravex.communal.library.module.network;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melravex.communal.library.util.SharedPreferencesUtil;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 执行网络请求: io 线程请求, 登录失效 (code 401) 时用保存的账号重新登录, 成功后重试一次
 */
public class RxHelper {

    private static RxHelper ourInstance;
    private Context mContext;

    public static RxHelper getInstance(Context context) {
        // Stores the application context rather than the given one, so the singleton never holds
        // an Activity.
        if (ourInstance == null)
            ourInstance = new RxHelper(context.getApplicationContext());
        return ourInstance;
    }

    private RxHelper(Context context) {
        mContext = context;
    }

    /**
     * 执行网络请求, 结果回调在主线程
     *
     * @param autoLoginMap 自动登录的参数 (account, password ...), 为空时不重新登录
     */
    public Subscription executeTaskAutoRetry(Observable<LinkLinkNetInfo> observable, LinkLinkApi api,
                                             Observer<LinkLinkNetInfo> observer, HashMap<String, String> autoLoginMap) {
        // subscribeOn puts both the original call and any re-login on io, and observeOn moves
        // every callback to the main thread.
        return autoRetry(observable, api, autoLoginMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 同上, 结果回调在后台线程 (可直接写数据库)
     */
    public Subscription executeTaskAutoRetryInBackGround(Observable<LinkLinkNetInfo> observable, LinkLinkApi api,
                                                         Observer<LinkLinkNetInfo> observer, HashMap<String, String> autoLoginMap) {
        // With no observeOn, the observer runs on the io thread that produced the result.
        return autoRetry(observable, api, autoLoginMap)
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    /**
     * 登录 (同步网络请求), 成功后保存 token
     */
    public Func1<HashMap<String, String>, Observable<LinkLinkNetInfo>> getFlatMapForSynchronizationLogin(final LinkLinkApi api) {
        return new Func1<HashMap<String, String>, Observable<LinkLinkNetInfo>>() {
            @Override
            public Observable<LinkLinkNetInfo> call(HashMap<String, String> loginMap) {
                return login(api, loginMap);
            }
        };
    }

    private Observable<LinkLinkNetInfo> autoRetry(final Observable<LinkLinkNetInfo> observable, final LinkLinkApi api,
                                                  final HashMap<String, String> autoLoginMap) {
        return observable.flatMap(new Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>>() {
            @Override
            public Observable<LinkLinkNetInfo> call(final LinkLinkNetInfo info) {
                // Passes the response through unchanged unless it is 401 and login parameters
                // exist; for example, code 0 or code 500 reaches the observer directly.
                if (info == null || info.getCode() != LinkLinkNetInfo.CODE_NEED_LOGIN
                        || autoLoginMap == null || autoLoginMap.isEmpty())
                    return Observable.just(info);
                return login(api, autoLoginMap).flatMap(new Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>>() {
                    @Override
                    public Observable<LinkLinkNetInfo> call(LinkLinkNetInfo loginInfo) {
                        // 重新登录失败时把原来的结果 (401) 交给调用者
                        return loginInfo.isSuccess() ? observable : Observable.just(info);
                    }
                });
            }
        });
    }

    private Observable<LinkLinkNetInfo> login(LinkLinkApi api, HashMap<String, String> loginMap) {
        // Sends the stored CLIENT_KEY, or an empty string when none was saved.
        return api.userLogin(SharedPreferencesUtil.getInstance(mContext).getString("CLIENT_KEY", ""), loginMap)
                .doOnNext(new Action1<LinkLinkNetInfo>() {
                    @Override
                    public void call(LinkLinkNetInfo info) {
                        // Tokens are saved only for a successful response whose data is a JSON
                        // object; otherwise the previous token stays in use.
                        if (info.isSuccess() && info.getData() != null && info.getData().isJsonObject()) {
                            JsonObject token = info.getData().getAsJsonObject();
                            String accessToken = getString(token, "accessToken");
                            SharedPreferencesUtil.getInstance(mContext).putString("access_Token", accessToken);
                            SharedPreferencesUtil.getInstance(mContext).putString("refresh_Token", getString(token, "refreshToken"));
                            RetrofitAPIManager.ACCESSTOKEN = accessToken;
                        }
                    }
                });
    }

    private static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // Returns null for a missing or JSON-null key. A non-primitive value would make
        // getAsString throw.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
