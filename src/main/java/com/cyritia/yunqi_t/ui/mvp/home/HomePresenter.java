/*
 * Drives the home screen. It loads the user's device list, makes the first bike current, and fills
 * the view with that bike's detail, fence state, last GPS point and today's trace. init also
 * starts two repeating polls: one re-reads bike data every five minutes and one reloads the trace
 * every fifteen seconds. Defence and start commands go through the model. The command id that
 * comes back is then polled with queryCmdStatus until the status in mCmdResultMap equals SUCEESS
 * or the count given by the server runs out. A device list must be loaded first, because commands
 * and queries all act on mBikeInfo.
 */
package com.cyritia.yunqi_t.ui.mvp.home;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherLive;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonElement;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.entity.BikeDetailInfo;
import com.cyritia.yunqi_t.entity.BikeInfo;
import com.cyritia.yunqi_t.entity.CmdLooper;
import com.cyritia.yunqi_t.entity.Gps;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomePresenter implements HomeContract.Presenter {

    public static final String TAG = "HomePresenter";

    //地图轨迹查询的间隔
    public static final long QUERY_BIKE_TRACE_PERIOD = 15000;

    /**
     * Measured in milliseconds, since queryBikeInfoLooper passes it with TimeUnit.MILLISECONDS.
     * 300000 ms is five minutes between bike data refreshes. The trace loop uses the 15000 ms
     * constant above, so it runs every 15 seconds.
     */
    public static final long QUERY_BIKE_INFO_PERIOD = 300000;
    /**
     * Both repeating polls read this flag, once in takeUntil and again in onNext. Once it is true,
     * the next tick of each loop issues no query and completes the loop.
     */
    private boolean mToStopLoop;

    /**
     * Delay in milliseconds before the first tick of both repeating polls. Querying therefore
     * starts about 100 ms after init's device list reply has been handled.
     */
    public static final long INIT_TIME = 100;
    /**
     * Delay in seconds, because loopCmdResult uses TimeUnit.SECONDS. It applies before the first
     * status query for a command the server accepted.
     */
    public static final long CMD_LOOPER_INIT_TIME = 2;

    public static final int QUERY_DEFENCE_SMD_RESULT_COUNT = 10;
    public static final long QUERY_DEFENCE_SMD_RESULT_PERIOD = 1000;

    /**
     * bikeDefence records this so refresh() in loopCmdResult can choose the success message. A
     * second bikeDefence call made before the first polling ends replaces the value.
     */
    private int mDefenceAction;            //防盗动作

    private HomeContract.View mView;
    private HomeContract.Model mModel;


    /**
     * Type tags passed to loopCmdResult that choose what refresh() does on success. PUSH_BTN_START
     * and TO_DEFENCE are both 1, but they are tested in different places and never against each
     * other.
     */
    public static final int DEFENCE = 0;
    public static final int PUSH_BTN_START = 1;

    public static final int TO_DEFENCE = 1;//设防
    /**
     * Boxed so it can be compared by reference with values from mCmdResultMap. get returns null
     * for a command with no reply yet, and null == SUCEESS is simply false with no unboxing.
     * Stored values are autoboxed through Integer.valueOf, whose cache returns the same object for
     * 2, so a stored 2 matches.
     */
    public static final Integer SUCEESS = 2; //成功

    private BikeInfo mBikeInfo; //当前选择的车辆信息
    private ArrayList<BikeInfo> mBikeInfos; //设备列表
    private BikeDetailInfo mBikeDetailInfo; //车辆信息详情

    /**
     * Keyed by command id. queryCmdStatus writes each status reply here and the takeUntil in
     * loopCmdResult reads it, so the two sides communicate only through this map.
     */
    private HashMap<Long, Integer> mCmdResultMap = new HashMap<>(); //保存cmd的返回状态


    /**
     * The model receives the view's activity and this presenter. All network results come back
     * through the Observers passed to the model's methods.
     */
    public HomePresenter(HomeContract.View view) {
        mView = view;
        mModel = new HomeModel(view.getMainActivity(), this);
    }

    /**
     * Returns false until queryBikeInfo has stored a BikeDetailInfo, so before the first detail
     * reply the bike counts as not defended. After that it reflects the latest reply, which the
     * five-minute loop keeps refreshing.
     */
    @Override
    public boolean isDefenceNow() {
        //判断是否布防
        if (mBikeDetailInfo == null) {
            return false;
        }

        return mBikeDetailInfo.getDefense() == TO_DEFENCE;
    }


    /**
     * Loads devices once and, when at least one exists, selects the first, queries its state and
     * starts both repeating polls. Only this method starts the loops, so later reloads through
     * getDeviceListFromServer do not add more. A failed response or onError does nothing here.
     */
    @Override
    public void init() {
        //从网络获取用户设备列表
        Observer<LinkLinkNetInfo> findAccountsListener = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {

                try {
                    // When isSuccess is true, data that is null, not a JSON array, or an empty
                    // array all mean no device is bound. The else-if branch therefore only sees
                    // success with a non-empty array.
                    if (linkLinkNetInfo.isSuccess() && (linkLinkNetInfo.getData() == null
                            || !linkLinkNetInfo.getData().isJsonArray() ||
                            (linkLinkNetInfo.getData().getAsJsonArray().size() == 0))) {
                        //没有设备
                        LogUtil.i(TAG, "================获取设备列表,为空:" +
                                linkLinkNetInfo);
                        mView.showBindBikeDialog();
                    } else if (linkLinkNetInfo.isSuccess()) {
                        //获取到用户设备
                        ArrayList<BikeInfo> bikeInfos = Json.toList(linkLinkNetInfo.getData(), BikeInfo.class);
                        // Json.toList may still produce null or an empty list, and that case also
                        // leads to the bind dialog.
                        if (bikeInfos != null && bikeInfos.size() > 0) {
                            //本地保存当前的设备列表
                            mBikeInfos = bikeInfos;

                            mView.setScrollviewSwitch(true);
                            // The first entry of the list always becomes the current bike, and its
                            // getBylName value is shown as the title.
                            mBikeInfo = mBikeInfos.get(0);
                            mView.showTitle(mBikeInfo.getBylName());

                            //设置到公共的bike数据管理类里面去
                            BikeInfoManager.getInstance().setmBikeInfo(mBikeInfo);

                            //查询当前车辆状态
                            queryBikeInfo();

                            //防carmd超时，每隔5分钟自动查询一次服务器车辆数据
                            queryBikeInfoLooper();

                            //循环获取轨迹
                            queryTraceLooper();
                        } else {
                            //弹出添加设备的对话框
                            mView.showBindBikeDialog();
                        }
                    }

                } catch (Exception pE) {
                    // Any exception while parsing or updating the view is logged and swallowed
                    // here, so nothing else happens for this reply.
                    LogUtil.i(TAG, "================获取设备列表,异常:" +
                            pE.getMessage());
                    ThrowableExtension.printStackTrace(pE);
                }
            }
        };

        mModel.getDeviceList(findAccountsListener);
    }

    @Override
    public ArrayList<BikeInfo> getDeviceList() {
        return mBikeInfos;
    }

    /**
     * Reloads the device list without starting the loops, and exchangeDevices uses it after a
     * successful switch. It dismisses the loading view on empty, failed and successful replies
     * before acting on them, and shows the server message when the reply reports failure.
     */
    @Override
    public void getDeviceListFromServer() {
        //从网络获取用户设备列表
        Observer<LinkLinkNetInfo> findAccountsListener = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {

                // Same empty-list test as init, except that the loading indicator is dismissed
                // before the bind dialog opens.
                if (linkLinkNetInfo.isSuccess() && (linkLinkNetInfo.getData() == null
                        || !linkLinkNetInfo.getData().isJsonArray() ||
                        (linkLinkNetInfo.getData().getAsJsonArray().size() == 0))) {
                    //没有设备
                    LogUtil.i(TAG, "================获取设备列表,为空:" +
                            linkLinkNetInfo);
                    mView.getMainActivity().getmLoadingView().dismiss();
                    mView.showBindBikeDialog();
                    return;
                }

                if (!linkLinkNetInfo.isSuccess()) {
                    mView.getMainActivity().getmLoadingView().dismiss();
                    mView.showToast(linkLinkNetInfo.getMessage());
                    return;
                }

                if (linkLinkNetInfo.getData() != null) {
                    try {
                        mView.getMainActivity().getmLoadingView().dismiss();

                        ArrayList<BikeInfo> bikeInfos = Json.toList(linkLinkNetInfo.getData(), BikeInfo.class);
                        if (bikeInfos != null && bikeInfos.size() > 0) {
                            //本地保存当前的设备列表
                            mBikeInfos = bikeInfos;
                            mView.setScrollviewSwitch(true);
                            // Replacing mBikeInfo is enough to retarget the repeating polls
                            // started by init, because queryBikeInfo and queryTrace read this
                            // field on every tick.
                            mBikeInfo = mBikeInfos.get(0);
                            mView.showTitle(mBikeInfo.getBylName());

                            //设置到公共的bike数据管理类里面去
                            BikeInfoManager.getInstance().setmBikeInfo(mBikeInfo);

                            //查询当前车辆状态
                            queryBikeInfo();

                            //获取轨迹
                            queryTrace();
                        } else {
                            //弹出添加设备的对话框
                            mView.showBindBikeDialog();
                        }
                    } catch (JSONException pE) {
                        LogUtil.i(TAG, "================获取设备列表,异常:" +
                                pE.getMessage());
                        ThrowableExtension.printStackTrace(pE);
                    }
                } else {
                    mView.showBindBikeDialog();
                }
            }
        };
        mModel.getDeviceList(findAccountsListener);
    }

    /**
     * Shows the loading view, asks the server to switch devices by name, and reloads the list on
     * success. The loading view stays up across both requests because getDeviceListFromServer's
     * callback dismisses it. Errors and failure replies dismiss it here instead.
     */
    @Override
    public void exchangeDevices(String pBylNameCurrently) {
        mView.getMainActivity().getmLoadingView().showLoading(AppLoader.getInstance().getString(R.string.loading));
        Observer<LinkLinkNetInfo> exchangeDevicesListener = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.getMainActivity().getmLoadingView().dismiss();
                mView.showToast(AppLoader.getInstance().getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                if (linkLinkNetInfo.isSuccess()) {
                    //刷新列表
                    getDeviceListFromServer();
                } else {
                    mView.getMainActivity().getmLoadingView().dismiss();
                    mView.showToast(linkLinkNetInfo.getMessage());
                }
            }
        };
        mModel.exchangeDevices(pBylNameCurrently, exchangeDevicesListener);
    }

    /**
     * 防盗
     *
     * @param pAction
     */
    @Override
    public void bikeDefence(int pAction) {
        // Stored before the request so refresh() can later tell defend from undefend. The request
        // itself sends only the IMEI, not the action.
        mDefenceAction = pAction;
        mView.getMainActivity().getmLoadingView().
                showLoading(AppLoader.getInstance().getString(R.string.loading));

        Observer<LinkLinkNetInfo> bikeDefenceListener = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.getMainActivity().getmLoadingView().dismiss();
                mView.showToast(AppLoader.getInstance().getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                try {
                    if (linkLinkNetInfo.isSuccess()) {
                        // The server reply carries a command id, a polling interval in seconds and
                        // an attempt count. These go straight to loopCmdResult, which leaves the
                        // loading view up until the command succeeds or times out.
                        CmdLooper cmdLooper = Json.fromJson(linkLinkNetInfo.getData(), CmdLooper.class);
                        if (cmdLooper != null) {
                            loopCmdResult(cmdLooper.getCmdId(), DEFENCE,
                                    cmdLooper.getInterval(), cmdLooper.getCount());
                        } else {
                            // With no command to poll, the loading view is closed here.
                            mView.getMainActivity().getmLoadingView().dismiss();
                        }
                    } else {
                        mView.getMainActivity().getmLoadingView().dismiss();
                        mView.showToast(linkLinkNetInfo.getMessage());
                    }
                } catch (Exception pE) {
                    mView.getMainActivity().getmLoadingView().dismiss();
                    ThrowableExtension.printStackTrace(pE);
                }
            }
        };

        // Uses the current bike chosen when the device list was loaded. The IMEI is read
        // synchronously, before the request is made.
        mModel.bikeDefence(mBikeInfo.getImei(), bikeDefenceListener);
    }

    /**
     * Same request-then-poll flow as bikeDefence, tagged PUSH_BTN_START. Its success branch in
     * refresh() dismisses the loading view itself and shows a generic success toast.
     */
    @Override
    public void pushBtnStart() {
        mView.getMainActivity().getmLoadingView().
                showLoading(AppLoader.getInstance().getString(R.string.loading));

        Observer<LinkLinkNetInfo> pushBtnStartListener = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.getMainActivity().getmLoadingView().dismiss();
                mView.showToast(AppLoader.getInstance().getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                try {
                    if (linkLinkNetInfo.isSuccess()) {
                        CmdLooper cmdLooper = Json.fromJson(linkLinkNetInfo.getData(), CmdLooper.class);
                        if (cmdLooper != null) {

                            loopCmdResult(cmdLooper.getCmdId(), PUSH_BTN_START,
                                    cmdLooper.getInterval(), cmdLooper.getCount());
                        }
                    } else {
                        mView.getMainActivity().getmLoadingView().dismiss();
                        mView.showToast(linkLinkNetInfo.getMessage());
                    }

                } catch (Exception pE) {
                    LogUtil.e(TAG, "================queryBikeInfo");
                    ThrowableExtension.printStackTrace(pE);
                }
            }
        };

        mModel.pushBtnStart(
                mBikeInfo.getImei(),
                pushBtnStartListener);
    }

    /**
     * 获取当前位置
     */
    @Override
    public void getCurrentLocation(boolean showLoading) {
        if (showLoading) {
            mView.getMainActivity().getmLoadingView().
                    showLoading(mView.getMainActivity().getString(R.string.getting_location));
        }
        // Every location fix is forwarded to the view and starts a weather lookup for that
        // position. Weather errors are only logged, so the location update still reaches the view.
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation pAMapLocation) {
                //定位成功回调信息，设置相关消息
                mView.onLocationChanged(pAMapLocation);
                mModel.getWeather(pAMapLocation, new Observer<LocalWeatherLive>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(LocalWeatherLive localWeatherLive) {
                        mView.setWeather(localWeatherLive);
                    }
                });
            }
        };
        mModel.getCurrentLocation(locationListener);
    }

    /**
     * Requests the current bike's points from the start of today. An empty or unparsable-to-empty
     * list is passed to showTrace as null, while failed responses change nothing. Before a bike is
     * selected this does nothing.
     */
    private void queryTrace() {
        if (mBikeInfo != null) {

            Observer<LinkLinkNetInfo> queryTraceListener = new Observer<LinkLinkNetInfo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.e(TAG, e.getMessage());
                }

                @Override
                public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                    if (linkLinkNetInfo.isSuccess() && linkLinkNetInfo.getData() != null) {
                        try {
                            ArrayList<Gps> gpses = Json.toList(linkLinkNetInfo.getData(), Gps.class);
                            if (gpses != null && gpses.size() > 0) {
                                mView.showTrace(gpses);
                            } else {
                                mView.showTrace(null);
                            }
                        } catch (Exception pE) {
                            ThrowableExtension.printStackTrace(pE);
                        }
                    }
                }
            };

            // Concatenating with an empty string turns the start-of-day time value into its
            // decimal string form for the request.
            mModel.queryTrace(mBikeInfo.getBylId(),
                    "" + DateFormatUtil.getToDayStartTime(),
                    queryTraceListener);
        }
    }

    /**
     * Fires three independent requests for the current bike: detail by bylId, fence status by IMEI
     * and last GPS point by IMEI, and their replies may arrive in any order. init,
     * getDeviceListFromServer, the five-minute loop and command polling all use this as their
     * shared refresh. It does nothing while mBikeInfo is null.
     */
    @Override
    public void queryBikeInfo() {

        LogUtil.i(TAG, "================queryBikeInfo");
        if (mBikeInfo != null) {


            Observer<LinkLinkNetInfo> queryBikeInfoListener = new Observer<LinkLinkNetInfo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.getMainActivity().getmLoadingView().dismiss();
                    mView.showToast(AppLoader.getInstance().getString(R.string.toast_error));
                    LogUtil.e(TAG, e.getMessage());
                }

                @Override
                public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                    // Dismissed on every reply, successful or not. This also closes the loading
                    // view that a successful defence command leaves open.
                    mView.getMainActivity().getmLoadingView().dismiss();

                    if (linkLinkNetInfo.isSuccess() && linkLinkNetInfo.getData() != null) {
                        try {
                            BikeDetailInfo bikeDetailInfo = Json.fromJson(linkLinkNetInfo.getData(), BikeDetailInfo.class);
                            if (bikeDetailInfo != null) {
                                // Kept so isDefenceNow can answer from the latest reply.
                                mBikeDetailInfo = bikeDetailInfo;
                                mView.showBikeDetails(mBikeDetailInfo);
                            }
                        } catch (Exception pE) {
                            ThrowableExtension.printStackTrace(pE);
                        }

                    }
                }
            };
            mModel.queryBikeInfo(mBikeInfo.getBylId(), queryBikeInfoListener);

            //查车辆围栏状态
            mModel.queryBikeFence(mBikeInfo.getImei(), new Observer<LinkLinkNetInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                }

                @Override
                public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                    if (linkLinkNetInfo.isSuccess()) {
                        JsonElement data = linkLinkNetInfo.getData();
                        if (data != null) {
                            // The fence reply's data is a single number, passed straight to the
                            // view as the fence status.
                            int i = data.getAsInt();

                            mView.setFenceStatus(i);
                        }
                    }
                }
            });

            //查询车辆最新的位置
            mModel.queryBikeLastGps(mBikeInfo.getImei(), new Observer<LinkLinkNetInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                    if (linkLinkNetInfo.isSuccess()) {
                        JsonElement data = linkLinkNetInfo.getData();
                        if (data != null) {
                            // The data is parsed into one Gps point, the bike's most recent
                            // position, and handed to the view.
                            Gps gps = Json.fromJson(data, Gps.class);
                            mView.showLastPoint(gps);
                        }
                    }
                }
            });
        }
    }

    /**
     * 每5分钟查询一次车辆信息
     */
    private void queryBikeInfoLooper() {
        // Ticks first at 100 ms, then every 300000 ms. For example, ticks 0, 1 and 2 fall at about
        // 0.1 s, 5 min 0.1 s and 10 min 0.1 s. take(Integer.MAX_VALUE) caps the loop at that many
        // ticks. The subscription is added to the activity's subscription set, so clearing that
        // set also stops the loop.
        mView.getMainActivity().getmSubscriptions().add(Observable.interval(INIT_TIME, QUERY_BIKE_INFO_PERIOD, TimeUnit.MILLISECONDS)
                .take(Integer.MAX_VALUE)
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .takeUntil(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long number) {
                        LogUtil.i(TAG, "================BikeInfoLooper,停止loop的条件:mToStopLoop:" + mToStopLoop + (mToStopLoop ? "停止loop" : "将继续loop"));
                        return mToStopLoop;
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.i(TAG, "================BikeInfoLooper,onCompleted()");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "================BikeInfoLooper,onError");
                    }

                    @Override
                    public void onNext(Long number) {
                        LogUtil.i(TAG, "================BikeInfoLooper,onNext,number:" + number);
                        LogUtil.i(TAG, "线程id:"+Thread.currentThread().getId());

                        // Checked again here because onNext receives each tick before the
                        // takeUntil predicate sees it. On the tick where the flag is already true,
                        // this guard is what stops the query.
                        if (!mToStopLoop)
                            queryBikeInfo();
                    }
                }));
    }

    /**
     * 循环查询轨迹
     */
    private void queryTraceLooper() {
        // Same shape as the bike info loop but with the 15000 ms period. The first trace query
        // runs 100 ms in, then every 15 s, so ticks 0 to 3 land at about 0.1, 15.1, 30.1 and 45.1
        // s.
        mView.getMainActivity().getmSubscriptions().add(Observable.interval(INIT_TIME, QUERY_BIKE_TRACE_PERIOD, TimeUnit.MILLISECONDS)
                .take(Integer.MAX_VALUE)
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .takeUntil(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long number) {
                        LogUtil.i(TAG, "================queryTraceLooper,停止loop的条件:mToStopLoop:" + mToStopLoop + (mToStopLoop ? "停止loop" : "将继续loop"));
                        return mToStopLoop;
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.i(TAG, "================queryTraceLooper,onCompleted()");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "================queryTraceLooper,onError");
                    }

                    @Override
                    public void onNext(Long number) {
                        LogUtil.i(TAG, "================queryTraceLooper,onNext,number:" + number);
                        LogUtil.i(TAG, "线程id:"+Thread.currentThread().getId());

                        if (!mToStopLoop)
                            queryTrace();
                    }
                }));
    }

    /**
     * 查询命令状态
     *
     * @param cmdId cmd id
     * @param type  查询结束后的动作
     */
    private void loopCmdResult(final long cmdId, final int type, long interval, final int count) {

        // Ticks first after 2 s, then every interval seconds, for at most count ticks, and each
        // tick sends one status query in onNext. With interval 3 and count 5, ticks 0 to 4 fire at
        // 2, 5, 8, 11 and 14 s. takeUntil checks the map after each tick is delivered, so it sees
        // only replies that have already arrived, since queryCmdStatus is asynchronous.
        mView.getMainActivity().getmSubscriptions().add(Observable.interval(CMD_LOOPER_INIT_TIME, interval, TimeUnit.SECONDS)
                .take(count)
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .takeUntil(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long number) {
                        LogUtil.i(TAG, "================loopCmdResult,takeUntil");
                        LogUtil.i(TAG, "SUCEESS==mCmdResultMap.get(cmdId);" + (SUCEESS == mCmdResultMap.get(cmdId)));
                        LogUtil.i(TAG, "线程id:"+Thread.currentThread().getId());
                        try {
                            // On success the UI is refreshed, and the final return then ends the
                            // loop.
                            if (SUCEESS == mCmdResultMap.get(cmdId)) {
                                //成功,刷新界面
                                refresh();
                            } else if (number == (count - 1)) {
                                // Reached on the last allowed tick without a success. The timeout
                                // message is shown and take(count) ends the loop right after.
                                try {
                                    // Because of observeOn, this predicate runs on an io thread,
                                    // so dismissing the loading view and showing the toast are
                                    // posted to the main looper.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mView.getMainActivity().getmLoadingView().dismiss();
                                            ToastHelper.showCustomMessage(AppLoader.getInstance()
                                                    .getString(R.string.toast_error_cmd));
                                        }
                                    });
                                } catch (Exception pE) {
                                    ThrowableExtension.printStackTrace(pE);
                                }
                            }
                        } catch (Exception pE) {
                            ThrowableExtension.printStackTrace(pE);
                            // An exception in the check makes the predicate return false, so
                            // polling continues instead of ending.
                            return false;
                        }
                        // Reads the map again. A null entry or any status other than SUCEESS keeps
                        // the loop polling.
                        return SUCEESS == mCmdResultMap.get(cmdId);
                    }

                    /**
                     * 成功,刷新界面
                     */
                    private void refresh() {

                        // For DEFENCE the loading view is not dismissed here. The detail reply
                        // triggered by this queryBikeInfo call dismisses it.
                        queryBikeInfo();

                        switch (type) {
                            case DEFENCE:
                                // The message comes from the stored action: TO_DEFENCE shows the
                                // shut_down string, and any other action shows the start string.
                                if (mDefenceAction == TO_DEFENCE) {
                                    mView.showToast(AppLoader.getInstance().getString(R.string.shut_down));
                                } else {
                                    mView.showToast(AppLoader.getInstance().getString(R.string.start));
                                }
                                break;
                            case PUSH_BTN_START:
                                mView.getMainActivity().getmLoadingView().dismiss();
                                mView.showToast(AppLoader.getInstance().getString(R.string.toast_success));
                                break;
                        }
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.i(TAG, "================loopCmdResult,onCompleted()");
                        // Runs after a success and after a timeout alike, so the bike state is
                        // queried once more. After a success this comes on top of the query
                        // already made in refresh().
                        queryBikeInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "================loopCmdResult,onError");
                    }

                    @Override
                    public void onNext(Long number) {
                        LogUtil.i(TAG, "================loopCmdResult,onNext,number:" + number);
                        LogUtil.i(TAG, "线程id:"+Thread.currentThread().getId());

                        //查询命令状态
                        queryCmdStatus(cmdId);
                    }
                }));
    }

    /**
     * 查询命令状态
     *
     * @param cmdId
     */
    private void queryCmdStatus(final long cmdId) {
        // Sends one status request per call. Numeric reply data is stored under cmdId and
        // overwrites any earlier status for that command, while a failed parse is only logged.
        LogUtil.i(TAG, "================queryCmdStatus");
        Observer<LinkLinkNetInfo> queryCmdStatusListener = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                if (linkLinkNetInfo.isSuccess() && linkLinkNetInfo.getData() != null) {
                    try {
                        mCmdResultMap.put(cmdId, linkLinkNetInfo.getData().getAsInt());
                    } catch (Exception pE) {
                        ThrowableExtension.printStackTrace(pE);
                    }
                }
            }
        };
        // Uses the bike held by BikeInfoManager, not mBikeInfo; the device list callbacks set both
        // to the same bike. Without a bike no request is sent, so polling runs until count is used
        // up and then shows the timeout.
        if (BikeInfoManager.getInstance().getmBikeInfo() != null) {
            mModel.queryCmdStatus(cmdId + "", BikeInfoManager.getInstance().
                            getmBikeInfo().getImei(), queryCmdStatusListener);
        }
    }
}
