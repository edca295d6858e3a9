/*
 * Abstract list-fragment base that gives the library parent its auto-login parameters and server
 * address, runs an activation-status query once the host activity exists, and wraps network calls
 * so that login-required responses are caught before they reach the caller. Callers hand
 * `executeTaskAutoRetry` an observable and their own observer. The response then passes through an
 * adapter, and its subscription is kept in the inherited `mSubscriptions`. Subclasses turn the
 * activation query off by overriding `showActiveDialog`.
 */
package com.cyritia.yunqi_t.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melravex.communal.library.module.BaseRefreshableListFragment.BaseRefreshableListFragment;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RxHelper;
import com.melravex.communal.library.util.Constants;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.global_manager.ActiveHandler;
import com.cyritia.yunqi_t.ui.normal.LoginActivity;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;

/**
 * 需要刷新的基类
 * <p>
 * 备注：如果要加载假數據就要把 USE_FAKE_DATA 設為true
 */
public abstract class CustomBaseRefreshableFragment<T> extends BaseRefreshableListFragment<T> {
    /**
     * Subclasses read this flag together with `fackData`; nothing in this base class reads it.
     */
    protected boolean USE_FAKE_DATA = false;

    /**
     * 本地生成假數據
     */
    protected void fackData() {

    }

    /**
     * 设置统一登录token参数
     */
    @Override
    public HashMap<String, String> getAutoLoginParameterMap() {
        return AppLoader.getInstance().getAutoLoginParameterMap();
    }

    /**
     * 获取网络地址
     */
    @Override
    public String getBaseUrl() {
        return Constants.SERVER_URL;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The cast needs a `BaseActivity` host. Any other host throws `ClassCastException`,
            // which the catch below swallows, so the fragment still loads.
            if (showActiveDialog()) {
                /********
                 * 引用和激活相關的工具類
                 ******/
                ActiveHandler mActiveHandler = new ActiveHandler((BaseActivity) getActivity());
                mActiveHandler.queryActivateStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getContext() {
        return getActivity();
    }

    /**
     * 执行网络操作自带刷新账号功能
     */
    public void executeTaskAutoRetry(Observable<LinkLinkNetInfo> observable, Observer<LinkLinkNetInfo> observer) {
        AbstractObserver abstractObserver = new AbstractObserver() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                // A response whose code needs a fresh login is never forwarded. Instead, every
                // activity that listens for the finish-all broadcast is told to close, and the
                // login screen opens.
                if (isNeedLogin(info.getCode())) {
                    getActivity().sendBroadcast(new Intent("ACTION_FINISH_ALL"));
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    observer.onNext(info);
                }
            }
        };
        // The auto-login parameters passed here come from the same `AppLoader` map that
        // `getAutoLoginParameterMap` returns.
        mSubscriptions.add(RxHelper.getInstance(getActivity()).executeTaskAutoRetry(observable, mApi, abstractObserver, AppLoader.getInstance().getAutoLoginParameterMap()));
    }

    /**
     * Returns true by default. Override it with false to skip the activation query in
     * `onActivityCreated`.
     */
    protected boolean showActiveDialog() {
        return true;
    }


}
