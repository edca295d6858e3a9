/*
 * Base for every screen. onCreate sets up the API client, a subscription set, the loading view,
 * the finish-all receiver and the status bar colour, and queries activation unless
 * showActiveDialog returns false. executeTaskAutoRetry hands a request to RxHelper with the stored
 * login parameters, and it turns a need-login answer into an ACTION_FINISH_ALL broadcast plus the
 * login screen. executeTaskWithoutAutoLogin only runs the request on an IO thread and delivers on
 * the main thread. onDestroy unregisters the receiver and clears the collected subscriptions.
 */
package com.cyritia.yunqi_t.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.module.network.RxHelper;
import com.melravex.communal.library.widget.CustomMaskLayer.CustomMaskLayerView;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.databinding.BaseActivityBaseRootBinding;
import com.cyritia.yunqi_t.global_manager.ActiveHandler;
import com.cyritia.yunqi_t.ui.normal.LoginActivity;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 所有界面的基类
 * <p>
 * setContentView(int) binds the layout into mViewBind. With the title bar on (the default) the
 * layout is put under the common title bar of base_activity_base_root; setIsTitleBar(false) before
 * setContentView leaves it out. The loading view lies over the content either way.
 */
public class BaseActivity<T extends ViewDataBinding> extends FragmentActivity {

    /**
     * Broadcast action that makes every open BaseActivity finish; executeTaskAutoRetry sends it on
     * a need-login answer.
     */
    public static final String ACTION_FINISH_ALL = "ACTION_FINISH_ALL";

    /**
     * Log tag, the simple name of the runtime subclass.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Binding of the layout passed to setContentView; null until that call.
     */
    protected T mViewBind;
    protected LinkLinkApi mApi;
    protected CustomMaskLayerView mLoadingView;
    /**
     * Holds every request this screen starts so that onDestroy can clear them.
     */
    protected CompositeSubscription mSubscriptions;

    /**
     * Stays true unless setIsTitleBar(false) is called before setContentView.
     */
    private boolean isTitleBar = true;
    /**
     * These title bar views stay null when the layout is set without the title bar, which is why
     * setTitleText and setTitle check for null.
     */
    private ImageView mLeftImageView;
    private TextView mTitleTextView;
    private TextView mRightTextView;

    /**
     * 收到结束广播(退出登录、强制更新、登录失效)后关闭界面
     */
    private BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done before the subclass reaches setContentView, so mApi, mSubscriptions and
        // mLoadingView are ready for it.
        mApi = RetrofitAPIManager.provideClientApi(this);
        mSubscriptions = new CompositeSubscription();
        mLoadingView = new CustomMaskLayerView(this);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mFinishReceiver, new IntentFilter(ACTION_FINISH_ALL));
        // Colouring the status bar needs API 21; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getStatusBarColor());
        }
        try {
            // An override of showActiveDialog runs here, inside super.onCreate; any exception from
            // the activation query is printed and does not stop onCreate.
            if (showActiveDialog()) {
                /********
                 * 引用和激活相關的工具類
                 ******/
                ActiveHandler mActiveHandler = new ActiveHandler(this);
                mActiveHandler.queryActivateStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Read when setContentView runs, so calling setIsTitleBar afterwards has no effect.
        if (isTitleBar) {
            BaseActivityBaseRootBinding rootBind = DataBindingUtil.inflate(getLayoutInflater(), R.layout.base_activity_base_root, null, false);
            mLeftImageView = rootBind.commenBarBack;
            mTitleTextView = rootBind.commenBarTitle;
            mRightTextView = rootBind.commenBarTvRight;
            mLeftImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow closes the screen.
                    finish();
                }
            });
            // The layout is inflated straight into the base_content container of the root and
            // attached there.
            mViewBind = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, rootBind.baseContent, true);
            super.setContentView(rootBind.getRoot());
        } else {
            mViewBind = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
            super.setContentView(mViewBind.getRoot());
        }
        // Added last so the full-size loading view lies over the content in both branches.
        addContentView(mLoadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 是否显示标题栏,须在setContentView之前调用
     */
    public void setIsTitleBar(boolean isTitleBar) {
        this.isTitleBar = isTitleBar;
    }

    public void setTitleText(String title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public ImageView getLeftImageView() {
        return mLeftImageView;
    }

    protected int getStatusBarColor() {
        // Subclasses may override this; it is read in onCreate, before setContentView.
        return getResources().getColor(R.color.colorTheme);
    }

    /**
     * 是否查询激活状态和欠费
     */
    protected boolean showActiveDialog() {
        // Return false to skip the activation query in onCreate, as MainActivity does.
        return true;
    }

    public LinkLinkApi getmApi() {
        return mApi;
    }

    public CustomMaskLayerView getmLoadingView() {
        return mLoadingView;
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
                // A need-login code never reaches the caller's observer. All screens get the
                // finish broadcast, this one included, and the login screen is started.
                if (isNeedLogin(info.getCode())) {
                    sendBroadcast(new Intent(ACTION_FINISH_ALL));
                    startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                } else {
                    observer.onNext(info);
                }
            }
        };
        // RxHelper gets the API and the stored account so it can log in again and retry; the
        // parameter map is empty when no user is stored.
        mSubscriptions.add(RxHelper.getInstance(this).executeTaskAutoRetry(observable, mApi, abstractObserver, AppLoader.getInstance().getAutoLoginParameterMap()));
    }

    /**
     * 执行网络操作,不自动登录(登录、注册等不需要token的请求)
     */
    protected void executeTaskWithoutAutoLogin(Observable<LinkLinkNetInfo> observable, Observer<LinkLinkNetInfo> observer) {
        // Subscribed on IO and observed on the main thread, so the observer callbacks can touch
        // views.
        mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }

    /**
     * 软键盘是否显示
     */
    public boolean isSoftInputShowwing() {
        View decorView = getWindow().getDecorView();
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        // E.g. a root 1920 pixels high with the frame ending at 1100 leaves 820 > 480, so the
        // keyboard counts as shown.
        int screenHeight = decorView.getRootView().getHeight();
        // The keyboard covers the bottom of the window, so the visible frame ends well above it.
        return screenHeight - frame.bottom > screenHeight / 4;
    }

    /**
     * 显示或隐藏软键盘
     */
    public void showOrHideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isSoftInputShowwing()) {
            // Toggles by the state from isSoftInputShowwing; view supplies the window token when
            // hiding and is the focus target when showing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            imm.showSoftInput(view, 0);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mFinishReceiver);
        // clear() rather than unsubscribe(): a request a subclass sends after super.onDestroy()
        // (SpeedAct's endGpsLog) must still go out.
        mSubscriptions.clear();
        super.onDestroy();
    }
}
