/*
 * Drives remote-control pairing for one of the user's bikes. onCreate loads the device list and
 * preselects the first entry, the chooser popup lets the user switch entries, and the start button
 * sends a match request for the selected bike's IMEI. The selected bike passes between these steps
 * only as the tag of the name TextView, which startPair reads back. A successful match request
 * returns a command id with a poll count and interval. checkLoop then polls the match result on an
 * IO thread, tracking progress in the shared fields i and result, and reports the outcome in a
 * toast. onDestroy cancels any poll still running.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.JsonUtil;
import com.melravex.communal.library.util.LogUtil;
import com.melravex.communal.library.util.ToastUtil;
import com.melravex.communal.library.widget.TimePicker.PopWindowChooseSingleColumn;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.GenderChoseFinishedListener;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityRemoteControlBinding;
import com.cyritia.yunqi_t.entity.BikeManagement;
import com.cyritia.yunqi_t.entity.CmdParamsDto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RemoteControlAct extends BaseActivity<ActivityRemoteControlBinding> implements View.OnClickListener {

    /**
     * Created on the first chooser open and reused afterwards, so its entry names are those of
     * bikeList at that moment.
     */
    private PopWindowChooseSingleColumn mPopWindowChooseSingleColumn;

    /**
     * Filled from the device list response. Its order must match the popup entries, because
     * handleChoose indexes it by position.
     */
    private List<BikeManagement> bikeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_control);
        mViewBind.setClick(this);
        setTitle("遥控器配对");
        getServerData();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending poll so its callbacks no longer update views or show toasts after the
        // activity is destroyed. The field is null when no pairing was started.
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_start_btn) {
            startPair();
        } else if (id == R.id.ll_show_car_layout || id == R.id.tv_show_car_name) {
            choseBike();
        }
    }

    private void getServerData() {
        Observable<LinkLinkNetInfo> observable = getmApi().getDeviceList();
        executeTaskAutoRetry(observable, new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                if (linkLinkNetInfo.isSuccess()) {
                    JsonElement data = linkLinkNetInfo.getData();
                    if (data != null){
                        // The data element is parsed as a JSON array of bikes. The list is
                        // replaced rather than appended to, so a repeated response leaves no
                        // duplicates.
                        List<BikeManagement> list = new Gson().fromJson(data, new TypeToken<List<BikeManagement>>(){}.getType());
                        bikeList.clear();
                        bikeList.addAll(list);
                        // The first bike becomes the default selection. startPair reads the tag,
                        // not the text, so both are set together.
                        if (bikeList.size() > 0){
                            BikeManagement bikeManagement = bikeList.get(0);
                            mViewBind.tvShowCarName.setText(bikeManagement.getBylName());
                            mViewBind.tvShowCarName.setTag(bikeManagement);
                        }
                    }
                }
            }
        });
    }

    private void choseBike() {
        // With no bikes loaded, the chooser stays closed, and no empty popup gets built and
        // cached.
        if (bikeList.size() <= 0){
            return;
        }

        if (mPopWindowChooseSingleColumn == null) {
            GenderChoseFinishedListener listener = new GenderChoseFinishedListener() {
                @Override
                public void handleChoose(int bottomIndex) {
                    // bottomIndex is a position in bikeNames, which was built in bikeList order,
                    // so it maps back to the same bike.
                    BikeManagement bikeManagement = bikeList.get(bottomIndex);
                    mViewBind.tvShowCarName.setText(bikeManagement.getBylName());
                    mViewBind.tvShowCarName.setTag(bikeManagement);
                }

                @Override
                public void handleCancle() {

                }
            };
            String[] bikeNames = new String[bikeList.size()];
            for (int i = 0; i < bikeNames.length; i++) {
                bikeNames[i] = bikeList.get(i).getBylName();
            }
            mPopWindowChooseSingleColumn = new PopWindowChooseSingleColumn(this, getString(R.string.insurance_info_chose_bike), bikeNames, listener);
        }
        mPopWindowChooseSingleColumn.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void startPair(){
        final Object tag = mViewBind.tvShowCarName.getTag();

        // A missing tag or one that is not a bike, as before the list loads, takes the toast
        // branch and sends no request.
        if (tag instanceof BikeManagement){
            BikeManagement bikeManagement = (BikeManagement) tag;
            Observable<LinkLinkNetInfo> api = getmApi().deviceMatch(bikeManagement.getImei());

            mLoadingView.showLoading("正在配对");
            executeTaskAutoRetry(api, new Observer<LinkLinkNetInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    mLoadingView.dismiss();
                }

                @Override
                public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                    // Only a successful response with parsable command parameters hands over to
                    // checkLoop, which keeps the loading view up. Every other outcome dismisses it
                    // here and shows the failure toast.
                    if (linkLinkNetInfo.isSuccess()){
                        JsonElement data = linkLinkNetInfo.getData();
                        if (data != null){
                            CmdParamsDto cmdParamsDto = JsonUtil.fromJson(data, CmdParamsDto.class);
                            if (cmdParamsDto != null){
                                checkLoop(cmdParamsDto);
                                return;
                            }
                        }
                    }
                    mLoadingView.dismiss();
                    ToastUtil.showCustomMessage(RemoteControlAct.this, "配对失败");
                }
            });
        }else {
            ToastUtil.showCustomMessage(this, "尚未选择电动车");
        }

    }

    /**
     * i counts the poll responses received in the current run. result holds the last status read
     * from the server, with -1 meaning none yet.
     */
    private int i = 0;
    private int result = -1;
    /**
     * Held so onDestroy can cancel polling. Each pairing run replaces it.
     */
    private Subscription pollSubscription;
    // Polls the pairing result until it succeeds or the poll count is used up
    private void checkLoop(final CmdParamsDto cmdParamsDto) {
        LinkLinkApi  api = getmApi();
        mViewBind.ivStartBtn.setText("配对中..");
        // repeatWhen re-subscribes to matchResult each time a request completes, as long as the
        // handler below emits a value. Emitting an error instead ends the whole chain through
        // onError.
        pollSubscription = api.matchResult(cmdParamsDto.cmdId)
                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> completed) {
                            return completed.flatMap(new Func1<Void, Observable<?>>() {
                                @Override
                                public Observable<?> call(Void aVoid) {
                                   // Polling stops once count responses have arrived or the server
                                   // has reported 1. Other status values keep it going. With count
                                   // 5 and interval 2, for example, at most five requests are
                                   // made, each starting 2 seconds after the previous one
                                   // finished.
                                   if(i >= cmdParamsDto.count || result == 1){
                                       i = 0;
                                       // The stop is signalled as an error, so the outcome is
                                       // reported in onError below.
                                       return Observable.error(new Throwable("轮询结束"));
                                   }else {
                                       return Observable.just(1).delay(cmdParamsDto.interval, TimeUnit.SECONDS);
                                   }
                                }
                            });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LinkLinkNetInfo>() {
                    @Override
                    public void onCompleted() {
                        // Ends without a toast, restoring the button label and clearing result.
                        LogUtil.e("ZHANGSAN", "结束");
                        mViewBind.ivStartBtn.setText("发起配对");
                        mLoadingView.dismiss();
                        result = -1;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mViewBind.ivStartBtn.setText("发起配对");
                        mLoadingView.dismiss();
                        // result picks the toast: 1, 0 and 2 each have a message, and any other
                        // value, such as -1 when no status was read, shows none.
                        switch (result){
                            case 1:
                                ToastUtil.showCustomMessage(RemoteControlAct.this, "配对成功");
                                break;
                            case 0:
                                ToastUtil.showCustomMessage(RemoteControlAct.this, "配对失败");
                                break;
                            case 2:
                                ToastUtil.showCustomMessage(RemoteControlAct.this, "配对超时");
                                break;
                            default:
                                break;
                        }
                        result = -1;
                        i = 0;
                    }

                    @Override
                    public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                        // Counted before the success check, so failed responses also use up the
                        // poll count.
                        i++;
                        if (linkLinkNetInfo.isSuccess()){
                            JsonElement data = linkLinkNetInfo.getData();
                            if (data != null && !data.isJsonNull()){
                                // The data is read as a plain integer status. A null or JSON-null
                                // value keeps the previous result.
                                result = data.getAsInt();
                            }
                        }
                    }
                });
    }

}
