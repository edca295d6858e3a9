/*
 * Uploads local files to the upload endpoint, then runs a follow-up request that the caller builds
 * from the upload result. Both public methods build an Observable of upload results and hand it to
 * execute. execute routes each result into func unless that result asks for a new login, and lets
 * RxHelper run the whole chain with automatic retry.
 */
package com.melravex.communal.library.module.TFSHelper;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.module.network.RxHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 上传文件到服务器 (POST upload, 表单字段 file), 返回的 data 是文件的网址,
 * 再执行调用者的后续请求 (例如把网址提交给修改资料的接口). 结果回调在主线程.
 */
public class TFSUploader {

    /**
     * Multipart POST to "upload", relative to the base URL of the Retrofit instance from
     * RetrofitAPIManager.
     */
    interface TFSApi {
        @Multipart
        @POST("upload")
        Observable<LinkLinkNetInfo> upload(@Part MultipartBody.Part file);
    }

    private static TFSUploader ourInstance;
    private Context mContext;

    public static TFSUploader getInstance(Context context) {
        if (ourInstance == null)
            ourInstance = new TFSUploader(context.getApplicationContext());
        return ourInstance;
    }

    private TFSUploader(Context context) {
        mContext = context;
    }

    /**
     * 上传一个文件, 成功后 data 为文件网址 (字符串), 交给 func 继续请求
     */
    public Subscription uploadSingleFileThenUpdateUrl(String localPath, HashMap<String, String> autoLoginMap,
                                                      Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>> func,
                                                      Observer<LinkLinkNetInfo> observer) {
        return execute(upload(localPath), autoLoginMap, func, observer);
    }

    /**
     * 依次上传多个文件, 全部成功后 data 为网址的 JSON 数组 (与 localPaths 顺序相同), 交给 func 继续请求;
     * 有一个失败则把该失败结果交给 func
     */
    public Subscription uploadMultipleFilesThenUpdateUrl(List<String> localPaths, HashMap<String, String> autoLoginMap,
                                                         Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>> func,
                                                         Observer<LinkLinkNetInfo> observer) {
        // concatMap uploads one file at a time in list order, and toList waits for every result
        // before map merges them.
        Observable<LinkLinkNetInfo> uploads = Observable.from(localPaths)
                .concatMap(new Func1<String, Observable<LinkLinkNetInfo>>() {
                    @Override
                    public Observable<LinkLinkNetInfo> call(String localPath) {
                        return upload(localPath);
                    }
                })
                .toList()
                .map(new Func1<List<LinkLinkNetInfo>, LinkLinkNetInfo>() {
                    @Override
                    public LinkLinkNetInfo call(List<LinkLinkNetInfo> infos) {
                        JsonArray urls = new JsonArray();
                        for (LinkLinkNetInfo info : infos) {
                            // The first failed result is returned unchanged, and the results after
                            // it are ignored.
                            if (!info.isSuccess())
                                return info;
                            // Two successful uploads give data such as [url1, url2], in upload
                            // order.
                            urls.add(info.getData());
                        }
                        return new LinkLinkNetInfo(LinkLinkNetInfo.CODE_SUCCESS, null, urls);
                    }
                });
        return execute(uploads, autoLoginMap, func, observer);
    }

    /** 已是网址的 (例如预填的已上传图片) 不再上传, 原样作为结果 */
    private Observable<LinkLinkNetInfo> upload(String localPath) {
        // The "http" prefix also matches https paths, which likewise skip the network.
        if (localPath.startsWith("http"))
            return Observable.just(new LinkLinkNetInfo(LinkLinkNetInfo.CODE_SUCCESS, null, new JsonPrimitive(localPath)));
        File file = new File(localPath);
        // Sent as form part "file", named after the local file and always typed
        // application/octet-stream.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // A new API proxy is created on each call.
        return RetrofitAPIManager.provideRetrofit().create(TFSApi.class).upload(part);
    }

    /** 上传返回 401 时不交给 func, 由 RxHelper 重新登录后整个重试 */
    private Subscription execute(Observable<LinkLinkNetInfo> uploads, HashMap<String, String> autoLoginMap,
                                 final Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>> func,
                                 Observer<LinkLinkNetInfo> observer) {
        Observable<LinkLinkNetInfo> task = uploads.flatMap(new Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>>() {
            @Override
            public Observable<LinkLinkNetInfo> call(LinkLinkNetInfo info) {
                // A login-required result passes through untouched, so the retry in RxHelper can
                // react to it.
                if (info.getCode() == LinkLinkNetInfo.CODE_NEED_LOGIN)
                    return Observable.just(info);
                return func.call(info);
            }
        });
        // The returned Subscription lets the caller cancel the chain.
        return RxHelper.getInstance(mContext).executeTaskAutoRetry(task,
                RetrofitAPIManager.provideClientApi(mContext), observer, autoLoginMap);
    }
}
