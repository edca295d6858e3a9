/*
 * Drives a bike settings screen: it loads the account's alarm-sound flag and the bound device's
 * switches and alarm sensitivity from the server, shows them on toggle rows, and sends changes
 * back. Alarm sound and the bike alarm are toggled with one request followed by a fresh
 * getSetting. Sensitivity, auto defence and over-speed reminders may return a command id, which
 * loopCmdResult polls through queryCmdStatus; answers are written into mCmdResultMap and read back
 * by isCmdSuccess. A broadcast of the bike status action also triggers getSetting. Most requests
 * need BikeInfoManager to hold a bike, whose IMEI identifies the device.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.SharedPreferencesUtil;
import com.melravex.communal.library.widget.TimePicker.PopWindowChooseSingleColumn;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.GenderChoseFinishedListener;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.databinding.ActivitySettingBinding;
import com.cyritia.yunqi_t.entity.CmdLooper;
import com.cyritia.yunqi_t.entity.DeviceSetting;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.cyritia.yunqi_t.ui.list.BikeManagementAct;
import com.cyritia.yunqi_t.ui.mvp.home.HomePresenter;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingAct extends BaseActivity<ActivitySettingBinding> implements View.OnClickListener {

    /**
     * Tags passed to loopCmdResult and creatLoopObserver that name which setting a command
     * changed; creatLoopObserver uses AUTODEFENCE and SPEEDALARM to pick the flag to flip.
     */
    public static final int SENSITIVE = 0;
    public static final int AUTODEFENCE = 1;
    public static final int SPEEDALARM = 2;

    /**
     * Kept so chooseAlarmSensivity can tell whether a picker is already on screen and avoid
     * opening a second one.
     */
    private PopWindowChooseSingleColumn mPopWindowChooseSingleColumn;
    /**
     * Sensitivity code sent to the server, derived from the picker index: 3 for high, 2 for
     * middle, 1 for low.
     */
    private int mSensivity;
    private String mSensivityString;
    /**
     * Picker labels in the order high, middle, low; index i corresponds to server code 3 - i, in
     * both directions.
     */
    private String[] mData;
    /**
     * When true, successful change responses are parsed as a CmdLooper and the command is polled;
     * it starts true.
     */
    private boolean mNeedLooper = true;
    /**
     * Local copies of the device switches, refreshed by getSetting; creatLoopObserver flips the
     * auto-defence and speed copies directly when no command id comes back.
     */
    private boolean mAutoDefenseEnable;
    private boolean mIsAlarmEnable;
    /**
     * Latest status code per command id, written by queryCmdStatus responses and read by
     * isCmdSuccess from the polling thread, so every access locks on the map.
     */
    private HashMap<Long, Integer> mCmdResultMap = new HashMap<>();
    private boolean mSpeedAlarmEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Built here because getString needs the activity context; the order must match the 3 -
        // index mapping used in chooseAlarmSensivity and getSetting.
        mData = new String[]{
                getString(R.string.setting_alarm_sensivity_high),
                getString(R.string.setting_alarm_sensivity_middle),
                getString(R.string.setting_alarm_sensivity_low)
        };
        mViewBind.setClick(this);
        setTitleText(getString(R.string.setting_setting));

        // The first load happens before the receiver is registered; a later status broadcast
        // simply repeats this load.
        getSetting();

        registBR();
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroy()");
        super.onDestroy();

        // unregisterReceiver throws if the receiver was never registered, for example when
        // onCreate failed before registBR, so the error is caught and logged.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens only for the bike status action; onDestroy undoes this registration.
     */
    private void registBR() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("INTENT_ACTION_BIKE_STATUS_CHANGED");
        registerReceiver(mReceiver, filter);
    }

    /**
     * Created with the activity, so it exists before registBR runs; it reacts only to the bike
     * status action and reloads every setting.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(TAG, "onReceive(Context context, Intent intent)");
            if ("INTENT_ACTION_BIKE_STATUS_CHANGED".equals(intent.getAction())) {
                getSetting();
            }
        }
    };

    private void chooseAlarmSensivity() {

        // Opens a new picker only when none exists yet or the previous one has closed.
        if (mPopWindowChooseSingleColumn == null || !mPopWindowChooseSingleColumn.isShowing()) {
            GenderChoseFinishedListener choseFinishedListener = new GenderChoseFinishedListener() {

                @Override
                public void handleCancle() {

                }

                @Override
                public void handleChoose(int which) {
                    // Picker index to server code: choosing index 0 gives 3, index 1 gives 2,
                    // index 2 gives 1.
                    mSensivity = 3 - which;//3-高 2-中 1-低
                    setAlarmSensivity(mData[which]);
                }
            };

            mPopWindowChooseSingleColumn = new PopWindowChooseSingleColumn(this,
                    getString(R.string.setting_alarm_sensivity_hint), mData,
                    choseFinishedListener);
            mPopWindowChooseSingleColumn.showAtLocation(getWindow()
                    .getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * Sends mSensivity, already set by the picker callback, as a decimal string; the label
     * parameter is used only for saving and display after success.
     */
    private void setAlarmSensivity(final String sensivity) {
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure only clears the spinner; no toast is shown.
                mLoadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo t) {
                mLoadingView.dismiss();
                if (t.isSuccess()) {
                    // The label is saved per logged-in account before the device confirms the
                    // command.
                    mSensivityString = sensivity;
                    SharedPreferencesUtil.getInstance(SettingAct.this).setAlarmSensivity(
                            DBHelper.getInstance(SettingAct.this).getLoggedUser().getAccAcount(),
                            sensivity);

                    if (mNeedLooper) {
                        // The loading view is shown again and stays up while polling; getSetting
                        // or the last failed poll dismisses it.
                        mLoadingView.showLoading();
                        CmdLooper cmdLooper = Json.fromJson(t.getData(), CmdLooper.class);
                        if (cmdLooper != null) {
                            loopCmdResult(cmdLooper.getCmdId(), SENSITIVE, cmdLooper.getInterval(), cmdLooper
                                    .getCount());
                        }
                    } else {
                        // Without polling, the new label is shown at once.
                        ToastHelper.showCustomMessage(getString(R.string.toast_success));
                        mViewBind.tvAlarmSensivity.setText(sensivity);
                    }

                } else {
                    ToastHelper.showCustomMessage(getString(R.string.toast_error));
                }
            }
        };

        mLoadingView.showLoading();
        executeTaskAutoRetry(mApi.setAlarmSensitivity(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(), BikeInfoManager.getInstance().getmBikeInfo()
                        .getImei(), ""+mSensivity), observer);

    }

    /**
     * Fires two independent requests whose observers each dismiss the shared loading view, so it
     * can close as soon as the first answer arrives.
     */
    private void getSetting() {

        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo t) {
                mLoadingView.dismiss();
                if (t.isSuccess()) {
                    // Data must be a number; 1 means sound on, anything else off.
                    int result = t.getData().getAsInt();
                    SharedPreferencesUtil.getInstance(SettingAct.this).setAlarmSound(
                            DBHelper.getInstance(SettingAct.this).getLoggedUser().getAccAcount(), result == 1);
                    boolean enable = result == 1;
                    mViewBind.rbAlarmSound.setSelected(enable);

                } else {
                    ToastHelper.showCustomMessage(getString(R.string.toast_error));
                }
            }
        };

        mLoadingView.showLoading();
        executeTaskAutoRetry(mApi.getAlarmSound(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken()), observer);


        Observer<LinkLinkNetInfo> deviceObserver = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo t) {
                mLoadingView.dismiss();
                if (t.isSuccess()) {
                    // Each switch is on only when its field equals 1.
                    DeviceSetting deviceSetting = Json.fromJson(t.getData(), DeviceSetting.class);
                    // Stored per IMEI in app-wide preferences.
                    SharedPreferencesUtil.getInstance(AppLoader.getInstance()).setDeviceAlarm(BikeInfoManager.getInstance
                            ().getmBikeInfo().getImei(),deviceSetting.getIsAlarm() ==1);
                    mAutoDefenseEnable = deviceSetting.getAutoDefense() == 1;
                    mIsAlarmEnable = deviceSetting.getIsAlarm() == 1;
                    mSpeedAlarmEnable = deviceSetting.getSpeedAlarm() == 1;
                    mViewBind.rbAutoDefence.setSelected(deviceSetting.getAutoDefense() == 1);
                    mViewBind.rbBikeAlarm.setSelected(deviceSetting.getIsAlarm() == 1);
                    mViewBind.rbOverSpeedRemind.setSelected(deviceSetting.getSpeedAlarm() == 1);
                    // Server code 3, 2 or 1 maps to index 0, 1 or 2; a code outside that range,
                    // such as 0 giving index 3, throws and is caught, leaving the label and stored
                    // value unchanged.
                    try {
                        int index = 3 - deviceSetting.getSensitive();
                        mViewBind.tvAlarmSensivity.setText(mData[index]);
                        SharedPreferencesUtil.getInstance(AppLoader.getInstance()).setAlarmSensivity(
                                BikeInfoManager.getInstance().getmBikeInfo().getImei(), mData[index]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastHelper.showCustomMessage(getString(R.string.toast_error));
                }
            }
        };

        // The device request needs an IMEI, so it is skipped when no bike is selected; the
        // alarm-sound request above does not need one.
        if (BikeInfoManager.getInstance().getmBikeInfo() != null) {
            mLoadingView.showLoading();
            executeTaskAutoRetry(mApi.getDeviceStatus(ClientKeyProvider.getInstance().getClientKey(),
                    ClientKeyProvider.getInstance().getAccessToken(), BikeInfoManager.getInstance().getmBikeInfo()
                            .getImei()), deviceObserver);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ele_fencing: {
                // Blocks only when a bike is present but has an empty IMEI; with no bike at all,
                // the fencing screen still opens.
                if (BikeInfoManager.getInstance().getmBikeInfo() != null
                        && TextUtils.isEmpty(BikeInfoManager.getInstance().getmBikeInfo().getImei())) {
                    ToastHelper.showCustomMessage(getString(R.string.bike_notice_unwise));
                    return;
                }
                startActivity(new Intent(this, EleFencingAct.class));
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
            }
            break;
            case R.id.rl_alarm_sensivity: {
                chooseAlarmSensivity();
            }
            break;
            case R.id.tv_mine_bike_management: {
                startActivity(new Intent(this, BikeManagementAct.class));
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
            }
            break;
            case R.id.rb_alarm_sound: {
                switchSound();
            }
            break;
            case R.id.rb_auto_defence: {
               switchAutoDefence();
            }
            break;
            case R.id.rb_bike_alarm: {
                switchAlarm();
            }
            break;
            case R.id.rb_over_speed_remind:
                switchSpeedAlarm();
                break;
        }
    }

    /**
     * Toggles the bike alarm on the server with no target value sent; on success the loading view
     * stays up while getSetting re-reads the real state and dismisses it.
     */
    private void switchAlarm() {
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo t) {
                if (t.isSuccess()) {
                    getSetting();
                } else {
                    mLoadingView.dismiss();
                    ToastHelper.showCustomMessage(getString(R.string.toast_error));
                }
            }
        };

        mLoadingView.showLoading();
        executeTaskAutoRetry(mApi.updateIsAlarm(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(), BikeInfoManager.getInstance().getmBikeInfo()
                        .getImei()), observer);
    }

    /**
     * Same pattern for the account-level alarm sound, which needs no IMEI.
     */
    private void switchSound() {
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo t) {
                if (t.isSuccess()) {
                    getSetting();
                } else {
                    mLoadingView.dismiss();
                    ToastHelper.showCustomMessage(getString(R.string.toast_error));
                }
            }
        };

        mLoadingView.showLoading();
        executeTaskAutoRetry(mApi.updateAlarmSound(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken()), observer);

    }

    /**
     * Auto defence and over-speed go through changeStatusTask because the server may answer with a
     * command to poll.
     */
    private void switchAutoDefence() {

        changeStatusTask(mApi.updateAutoDefense(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(), BikeInfoManager.getInstance().getmBikeInfo()
                        .getImei()), AUTODEFENCE);
    }

    private void switchSpeedAlarm() {
        changeStatusTask(mApi.updateSpeedAlarm(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(), BikeInfoManager.getInstance().getmBikeInfo()
                        .getImei()), SPEEDALARM);
    }

    /**
     * Starts the request without showing the loading view; the observer from creatLoopObserver
     * handles the answer according to type.
     */
    private void changeStatusTask(Observable<LinkLinkNetInfo> changeTask, int type) {
        Observer<LinkLinkNetInfo> observer = creatLoopObserver(type);
        executeTaskAutoRetry(changeTask, observer);
    }

    /**
     * On success with polling on, a parsed CmdLooper starts loopCmdResult; otherwise the chosen
     * flag and its row are flipped locally, treating the toggle as applied. An error response only
     * shows a toast.
     */
    private Observer<LinkLinkNetInfo> creatLoopObserver(final int type) {
        return new Observer<LinkLinkNetInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mLoadingView.dismiss();
                }

                @Override
                public void onNext(LinkLinkNetInfo t) {
                    mLoadingView.dismiss();
                    if (t.isSuccess()) {
                        if (mNeedLooper) {
                            mLoadingView.showLoading();
                            CmdLooper cmdLooper = Json.fromJson(t.getData(), CmdLooper.class);
                            if (cmdLooper != null) {
                                loopCmdResult(cmdLooper.getCmdId(), type, cmdLooper.getInterval(), cmdLooper
                                        .getCount());
                            } else {
                                if (AUTODEFENCE == type) {
                                    mViewBind.rbAutoDefence.setSelected(!mAutoDefenseEnable);
                                    mAutoDefenseEnable = !mAutoDefenseEnable;
                                }
                                if (SPEEDALARM == type) {
                                    mViewBind.rbOverSpeedRemind.setSelected(!mSpeedAlarmEnable);
                                    mSpeedAlarmEnable = !mSpeedAlarmEnable;
                                }

                            }
                        }
                    } else {
                        ToastHelper.showCustomMessage(getString(R.string.toast_error));
                    }
                }
            };
    }

    /**
     * Compares the latest stored status for cmdId with HomePresenter.SUCEESS while holding the map
     * lock.
     */
    private boolean isCmdSuccess(long cmdId) {
        synchronized (mCmdResultMap) {
            return HomePresenter.SUCEESS == mCmdResultMap.get(cmdId);
        }
    }

    /**
     * 循环请求命令状态，命令状态为成功或到达次数则停止
     */
    private void loopCmdResult(final long cmdId, final int type, long interval, final int count) {
        // The first tick comes after 2 seconds, then one every interval seconds, and polling stops
        // after count ticks numbered 0 to count - 1; with interval 3 and count 5, ticks come at 2,
        // 5, 8, 11 and 14 seconds, and the last is number 4. observeOn moves the predicate and the
        // observer onto an IO thread. takeUntil hands each tick to onNext before testing it, and a
        // true result completes the loop.
        getmSubscriptions().add(Observable.interval(2, interval, TimeUnit.SECONDS).take(count)
                .observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).takeUntil(new Func1<Long,
                        Boolean>() {
            @Override
            public Boolean call(Long number) {
                LogUtil.i(TAG, "================loopCmdResult,takeUntil");
                LogUtil.i(TAG, "SUCEESS==mCmdResultMap.get(cmdId);" + isCmdSuccess(cmdId));
                LogUtil.i(TAG, "线程id:" + Thread.currentThread().getId());
                try {
                    // Success reloads the settings, and that reload also dismisses the loading
                    // view.
                    if (isCmdSuccess(cmdId)) {
                        getSetting();
                    } else {
                        // On the final tick without success, the error is reported; this is not
                        // the main thread, so the UI work is posted through a view.
                        if (number == count - 1) {
                            mViewBind.tvAlarmSensivity.post(new Runnable() {
                                @Override
                                public void run() {
                                    mLoadingView.dismiss();
                                    ToastHelper.showCustomMessage(getString(R.string.toast_error_cmd));
                                }
                            });
                        }
                    }
                    // Checked again rather than reused, because a query answer may have been
                    // stored since the first check.
                    return isCmdSuccess(cmdId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An exception counts as not yet successful, so polling goes on until count runs
                // out.
                return false;
            }
        }).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                LogUtil.i(TAG, "================loopCmdResult,onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "================loopCmdResult," + "onError");
            }

            @Override
            public void onNext(Long number) {
                LogUtil.i(TAG, "================loopCmdResult,onNext,number:" + number);
                LogUtil.i(TAG, "线程id:" + Thread.currentThread().getId());
                // Each tick sends one status query; the query is asynchronous, so its answer lands
                // in mCmdResultMap for a later tick's check rather than this one's.
                queryCmdStatus(cmdId);

            }
        }));

    }

    /**
     * 查询指令状态
     */
    private void queryCmdStatus(final long cmdId) {
        LogUtil.i(TAG, "================queryCmdStatus");
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onNext(LinkLinkNetInfo response) {
                // Only successful responses that carry data update the map; failures keep the
                // previous status, so polling simply continues.
                if (response.isSuccess() && response.getData() != null) {
                    try {
                        synchronized (mCmdResultMap) {
                            // Non-numeric data throws on getAsInt and is caught, leaving the map
                            // unchanged.
                            mCmdResultMap.put(cmdId, response.getData().getAsInt());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {
            }
        };

        // Without a bike, no query is sent and the map stays as it was.
        if (BikeInfoManager.getInstance().getmBikeInfo() != null) {

            executeTaskAutoRetry(mApi.queryCmdStatus(ClientKeyProvider.getInstance().getClientKey(),
                    ClientKeyProvider.getInstance().getAccessToken(), cmdId + "", BikeInfoManager.getInstance()
                            .getmBikeInfo().getImei()), observer);
        }
    }

}
