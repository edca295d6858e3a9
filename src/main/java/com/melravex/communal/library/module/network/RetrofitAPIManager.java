/*
 * Builds the Retrofit service and keeps the global client key and access token. Every request
 * passes through one shared OkHttpClient whose interceptor appends those two statics as query
 * parameters, so changing them affects all later requests without rebuilding anything; RxHelper
 * does this after login. provideClientApi restores the key from preferences on a cold start before
 * building. provideRetrofit makes a new Retrofit on each call so a changed SERVER_URL takes
 * effect, while the client is created only once.
 */
package com.melravex.communal.library.module.network;

import android.content.Context;

import com.google.gson.Gson;
import com.melravex.communal.library.util.Constants;
import com.melravex.communal.library.util.SharedPreferencesUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 提供网络接口, 并保存全局的 clientKey / accessToken
 */
public class RetrofitAPIManager {

    /** 客户端识别码, 非空时加在每个请求的查询串上 (clientKey) */
    public static String CLIENT_KEY;
    /** 登录后的 token, 非空时加在每个请求的查询串上 (accessToken) */
    public static String ACCESSTOKEN;

    private static final Gson GSON = new Gson();

    /** 每个请求带上当前的 clientKey / accessToken, 重新登录后重试的请求也就带上了新的 token */
    private static final Interceptor KEY_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Values are read for each request, and a null value omits that parameter. A parameter
            // of the same name already in the URL is not replaced; the new one is appended after
            // it.
            HttpUrl.Builder url = request.url().newBuilder();
            if (CLIENT_KEY != null)
                url.addQueryParameter("clientKey", CLIENT_KEY);
            if (ACCESSTOKEN != null)
                url.addQueryParameter("accessToken", ACCESSTOKEN);
            return chain.proceed(request.newBuilder().url(url.build()).build());
        }
    };

    /** 表单字段的值: 字符串和数字原样提交, 列表和对象 (如 imgDtos, holderDto) 以 JSON 文本提交 */
    private static final Converter.Factory FIELD_CONVERTER_FACTORY = new Converter.Factory() {
        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<Object, String>() {
                @Override
                public String convert(Object value) {
                    // Scalars go through String.valueOf, so 5 becomes "5". Other values are
                    // serialized with the shared Gson, so a list becomes a JSON array string.
                    if (value instanceof String || value instanceof Number || value instanceof Boolean)
                        return String.valueOf(value);
                    return GSON.toJson(value);
                }
            };
        }
    };

    private static OkHttpClient sClient;

    public static LinkLinkApi provideClientApi(Context context) {
        // 冷启动时 CLIENT_KEY 还未赋值, 取上次保存的
        if (CLIENT_KEY == null)
            CLIENT_KEY = SharedPreferencesUtil.getInstance(context).getString("CLIENT_KEY", null);
        return provideRetrofit().create(LinkLinkApi.class);
    }

    /** 每次按当前的 Constants.SERVER_URL 生成 */
    public static Retrofit provideRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(Constants.SERVER_URL)
                .client(provideOkHttpClient())
                .addConverterFactory(FIELD_CONVERTER_FACTORY)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that concurrent first calls create a single client, which all later Retrofit
     * instances share.
     */
    private static synchronized OkHttpClient provideOkHttpClient() {
        if (sClient == null)
            sClient = new OkHttpClient.Builder().addInterceptor(KEY_INTERCEPTOR).build();
        return sClient;
    }
}
