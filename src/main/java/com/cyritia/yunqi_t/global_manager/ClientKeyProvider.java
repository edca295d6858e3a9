/*
 * Reads the client key and access token from SharedPreferences, and fetches a new client key from
 * the server. getClientKeyFromServer stores the key under the same preference name that
 * getClientKey reads. It also assigns the key to RetrofitAPIManager's static CLIENT_KEY field, so
 * both places hold the same value after a successful fetch.
 */
package com.cyritia.yunqi_t.global_manager;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.util.SharedPreferencesUtil;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.entity.ClientKey;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;

import rx.Observer;

/*clientKey提供者*/
public class ClientKeyProvider {

    private static ClientKeyProvider ourInstance;
    public static final String TAG = "ClientKeyProvider";

    /**
     * Created lazily; creation is not synchronized.
     */
    public static ClientKeyProvider getInstance() {
        if (ourInstance == null) {
            ourInstance = new ClientKeyProvider();
        }
        return ourInstance;
    }

    private ClientKeyProvider() {
    }

    /**
     * 获取客户端识别码
     */
    public String getClientKey() {
        // Reads through the application context, so no activity is needed; returns an empty string
        // until a key has been saved.
        return SharedPreferencesUtil.getInstance(AppLoader.getInstance()).getString("CLIENT_KEY", "");
    }


    /*获取access_token*/
    public String getAccessToken() {
        // The preference name access_Token is case sensitive and has to match the name under which
        // the token is written.
        return SharedPreferencesUtil.getInstance(AppLoader.getInstance()).getString("access_Token", "");
    }

    /*从服务器获取客户端识别码*/
    public void getClientKeyFromServer(final BaseActivity activity) {
        Observer o = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                try {
                    if (linkLinkNetInfo.isSuccess()) {
                        // Parsing happens inside the try block, so malformed data is logged
                        // instead of reaching onError.
                        String clientKey = Json.fromJson(linkLinkNetInfo.getData(), ClientKey.class).getClientKey();
                        LogUtil.i(TAG, "clientKey received");
                        SharedPreferencesUtil.getInstance(activity).putString("CLIENT_KEY", clientKey);
                        RetrofitAPIManager.CLIENT_KEY = clientKey;
                    } else
                        LogUtil.e(TAG, linkLinkNetInfo.toString());
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
            }
        };
        // An exception thrown while starting the request is logged, not rethrown, so the caller
        // gets no signal that the fetch did not start.
        try {
            activity.executeTaskAutoRetry(
                    activity
                            .getmApi()
                            .getClientKey("songi_android")
                    , o);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
    }
}
