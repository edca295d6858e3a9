/*
 * Base for fragments hosted by a BaseActivity. onAttach takes an API client and the host's loading
 * view, onCreateView inflates getLayoutId() into mViewBind, and onActivityCreated queries
 * activation unless showActiveDialog returns false. executeTaskAutoRetry works like the activity's
 * but adds to this fragment's own mSubscriptions, which onDestroy unsubscribes. The two prepay
 * observers pass a server prepay answer to the matching pay channel and call payOnSucess once it
 * is paid.
 */
package com.cyritia.yunqi_t.base;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.module.network.RxHelper;
import com.melravex.communal.library.widget.CustomMaskLayer.CustomMaskLayerView;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.global_manager.ActiveHandler;
import com.cyritia.yunqi_t.ui.normal.LoginActivity;
import com.cyritia.yunqi_t.utils.ToastHelper;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import standin.pay.PayStandIn;

/**
 * Fragment的基类: onCreateView binds the layout of getLayoutId() into mViewBind. The loading view
 * is the host BaseActivity's.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected T mViewBind;
    protected LinkLinkApi mApi;
    /**
     * The host activity's loading view, shared rather than owned.
     */
    protected CustomMaskLayerView mLoadingView;
    /**
     * Created with the fragment; once onDestroy has unsubscribed it, any subscription added later
     * is unsubscribed at once.
     */
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * 微信预支付
     */
    protected Observer<LinkLinkNetInfo> mWechatPrepay = new PrepayObserver(PayStandIn.WECHAT) {
        @Override
        protected void onPaid() {
            payOnSucess();
        }
    };

    /**
     * 支付宝预支付
     */
    protected Observer<LinkLinkNetInfo> mAliPayPrepay = new PrepayObserver(PayStandIn.ALIPAY) {
        @Override
        protected void onPaid() {
            payOnSucess();
        }
    };

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mApi = RetrofitAPIManager.provideClientApi(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        mLoadingView = ((BaseActivity) context).getmLoadingView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the FragmentManager attaches the returned root to the container.
        mViewBind = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mViewBind.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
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

    protected boolean showActiveDialog() {
        return true;
    }

    public LinkLinkApi getmApi() {
        return mApi;
    }

    public CompositeSubscription getmSubscriptions() {
        return mSubscriptions;
    }

    /**
     * 执行网络操作自带刷新账号功能
     */
    public void executeTaskAutoRetry(Observable<LinkLinkNetInfo> observable, final Observer<LinkLinkNetInfo> observer) {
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
                // On a need-login answer every BaseActivity, the host included, finishes and login
                // opens; the caller's observer gets nothing.
                if (isNeedLogin(info.getCode())) {
                    getActivity().sendBroadcast(new Intent(BaseActivity.ACTION_FINISH_ALL));
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    observer.onNext(info);
                }
            }
        };
        // Same RxHelper call as in BaseActivity, with this fragment's API client.
        mSubscriptions.add(RxHelper.getInstance(getActivity()).executeTaskAutoRetry(observable, mApi, abstractObserver, AppLoader.getInstance().getAutoLoginParameterMap()));
    }

    /**
     * 支付完成
     */
    protected void payOnSucess() {
        // Only shows a toast; subclasses override it to react to the payment.
        ToastHelper.showCustomMessage(R.string.toast_success);
    }

    @Override
    public void onDestroy() {
        // Unlike the activity's clear, unsubscribe also cancels anything added afterwards.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
