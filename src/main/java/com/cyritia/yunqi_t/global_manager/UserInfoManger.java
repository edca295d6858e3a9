/*
 * Handles a custom avatar change: the local image file is uploaded, the returned cloud address is
 * written into the caller's profile map under urlKey, and that map is then sent to the
 * updateUserInfo endpoint. getInstance hands out one lazily created instance, and the resulting
 * subscription is registered with the calling activity's subscription set.
 */
package com.cyritia.yunqi_t.global_manager;

import android.text.TextUtils;

import com.melravex.communal.library.module.TFSHelper.TFSUploader;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.communal.AppLoader;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * 各个页面修改用户信息后统一的管理类
 */
public class UserInfoManger {

    private static UserInfoManger ourInstance;

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static UserInfoManger getInstance() {

        if (ourInstance == null) {
            ourInstance = new UserInfoManger();
        }

        return ourInstance;
    }

    private UserInfoManger() {
    }

    /**
     * 用户自定头像
     *
     * @param localPath 图片存储在手机中的文件路径
     * @param map 修改用户信息的参数，上传成功后的图片url以urlKey为键放入其中
     * @param urlKey 图片url在map中的键
     **/
    public void uploadHeadUrl(final BaseActivity activity, String localPath, Observer<LinkLinkNetInfo> subscriber,
            final Map<String, Object> map, final String urlKey) {

        /*Func1处理uploadSingleFileThenUpdateUrl成功后上传图片的URL调用updateUserInfo 接口的结果*/
        Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>> callBack = new Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>>() {
            @Override
            public Observable<LinkLinkNetInfo> call(LinkLinkNetInfo b) {
                // The chain continues only when the upload succeeds and its data, read as a
                // string, is non-empty. Any other response becomes an error observable, so no
                // profile update is sent.
                if (b.isSuccess() && !TextUtils.isEmpty(b.getData().getAsString())) {
                    String cloud_url = b.getData().getAsString();
                    /*将获取到的url放置在map中*/
                    map.put(urlKey, cloud_url);
                    // The update carries the current client key and access token with the whole
                    // map, so any other profile fields the caller put in the map go out in the
                    // same request.
                    return RetrofitAPIManager.provideClientApi(AppLoader.getInstance())
                            .updateUserInfo(ClientKeyProvider.getInstance().getClientKey(),
                                    ClientKeyProvider.getInstance().getAccessToken(), map);
                } else {
                    return Observable.error(new Throwable("no login"));
                }
            }
        };
        /*1.调用uploadSingleFileThenUpdateUrl接口上传图片
        * 2.上传成功调用updateUserInfo接口，修改用户信息，并上传图片云存储地址url
        * 3.返回结果*/
        activity.getmSubscriptions().add(TFSUploader.getInstance(AppLoader.getInstance())
                .uploadSingleFileThenUpdateUrl(localPath, AppLoader.getInstance().getAutoLoginParameterMap(), callBack,
                        subscriber));
    }

}
