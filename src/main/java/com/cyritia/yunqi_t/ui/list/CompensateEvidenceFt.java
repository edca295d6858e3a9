/*
 * Fragment for the evidence step of a claim. It loads the claim detail for the policy id in its
 * arguments, shows the stored location photo, alarm receipt and alarm time, and counts down the
 * remaining time once per second. The user can pick a new location photo (with coordinates) and a
 * new receipt photo, which are kept as local paths in picArray, and can change the alarm time with
 * a date picker. On submit, the local files are uploaded and the returned URLs are passed to the
 * location and alarm commit calls; when all commits succeed, the host switches to the check step.
 * The claim id used by the commit and cancel calls comes from the loaded detail, so those calls
 * need getCompensateInfo to have succeeded first.
 */
package com.cyritia.yunqi_t.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.melravex.communal.library.module.TFSHelper.TFSUploader;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RxHelper;
import com.melravex.communal.library.widget.TimePicker.PopWindowChooseDate;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.TimeChoseFinishedListener;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.communal.PhotoChooseActivity;
import com.cyritia.yunqi_t.databinding.FtCompensateEvidenceBinding;
import com.cyritia.yunqi_t.entity.AlarmReportBean;
import com.cyritia.yunqi_t.entity.CompensateInfo;
import com.cyritia.yunqi_t.entity.EvidenceReportBean;
import com.cyritia.yunqi_t.enums.CompensateStatusType;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.normal.CompensateAct;
import com.cyritia.yunqi_t.ui.normal.EvidenceTakePhotoAct;
import com.cyritia.yunqi_t.ui.normal.InsuranceDetailAct;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.DialogUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.cyritia.yunqi_t.utils.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lt.neworld.spanner.Spanner;
import lt.neworld.spanner.Spans;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 根据图片提交证据
 */

public class CompensateEvidenceFt extends BaseFragment<FtCompensateEvidenceBinding> implements View.OnClickListener {
    /**
     * Request code for the location photo screen. handleImage also uses it to write slot 0 of
     * picArray.
     */
    private static final int GO_2_CHOSE_EVIDENCE = 1;
    /**
     * Request code for the receipt picker. handleImage also uses it to write slot 1 of picArray.
     */
    private static final int GO_2_CHOSE_RECEIPT = 2;
    //用于接收定位以及图片信息
    public static final String INTENT_KEY_IMAGES = "images";
    /**
     * Policy id from the arguments, sent to the claim detail query.
     */
    private String   mPlcId;
    private String   bikeImei;
    private PopWindowChooseDate mPopWindowChooseDate;
    private String alarmUrl;
    private String evidenceUrl;
    /**
     * Number of commit responses the current submit waits for. It is set from the number of paths
     * before the upload starts.
     */
    private int requestTaskCount;
    private CompensateInfo mCompensateInfo;
    /**
     * Count of successful commit responses in the current submit. It is compared with
     * requestTaskCount in onNext.
     */
    private int currentRequestTaskCount;
    /**
     * Claim id taken from the loaded detail. It is sent by the cancel call and by both commit
     * calls.
     */
    private String mClaimId;
    /**
     * Local paths picked in this session: slot 0 is the location photo and slot 1 is the receipt.
     * An empty slot means that photo was not re-chosen.
     */
    private String[] picArray=new String[2];
    /**
     * Holds the coordinates from the photo result until uploadBikeChasePicTask adds the claim id
     * and uploaded URL and sends them.
     */
    private EvidenceReportBean mEvidenceReportBean =new EvidenceReportBean();
    private AlarmReportBean mAlarmReportBean =new AlarmReportBean();
    /**
     * The running countdown, kept so a new countdown can stop the old one.
     */
    private Subscription mSubscriptionCount;
    /**
     * Claim status from the loaded detail. It decides whether checkDataIsOk enforces all fields.
     */
    private int mStatus;
    private ArrayList<String> mTFSPath=new ArrayList<>();
    /**
     * Text pieces placed between the hour, minute and second values in getTimeContent.
     */
    private String[] words= {"请在", "小时", "分", "秒内完成拍照"};
    private Spanner mSpanner=new Spanner();
    /**
     * Whether the cancel-claim button is shown. It defaults to true when the argument is absent.
     */
    private boolean can_cancle=true;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewBind.setClick(this);
        initData();
    }

    /**
     * Runs when the activity is created and again each time the fragment is shown, so the detail
     * is fetched afresh. Without arguments it does nothing.
     */
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPlcId = bundle.getString(CompensateAct.INSURANCEPLCID,"");
            bikeImei=bundle.getString(InsuranceDetailAct.BIKEIMEI);
            can_cancle=bundle.getBoolean("can_cancle",true);
            mViewBind.tvCompensateCancle.setVisibility(can_cancle?View.VISIBLE:View.GONE);
            getCompensateInfo();

        }
    }

    /**
     * Loads each stored image only when its URL is non-empty, so an empty value leaves the view's
     * current picture. It then starts the countdown from the rest time in the detail.
     */
    private void setUpView() {
        String almReceipt=mCompensateInfo.getAlmReceipt();
        if (!TextUtils.isEmpty(almReceipt)){
            Tools.loadPic(getContext(),almReceipt,mViewBind.ivFilingReceipt);
        }
        String locImg=mCompensateInfo.getLocImg();
        if (!TextUtils.isEmpty(locImg)){
            Tools.loadPic(getContext(),locImg,mViewBind.ivBikePicEvidence);

        }
        mViewBind.tvReportTime.setText(mCompensateInfo.getAlmTime());
        countDown(mCompensateInfo.getRestTime());
    }
    /**
     * interval emits 0, 1, 2… once a second, and tick n counts as n*1000 ms elapsed. For example,
     * with limitTime 5000, ticks 0 to 4 show 5000 down to 1000 ms left; tick 5 reaches 5000, which
     * is not below the limit, so the text switches to expired and the timer is unsubscribed. A
     * limitTime of 0 or less shows expired on the first tick.
     */
    private void countDown(final long limitTime) {
        Action1<Long> doWithTick = new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                try {
                    long leftMillis = aLong * 1000;
                    if (leftMillis >= 0 && leftMillis < limitTime) {
                        setPayLeftTimeTooltip(limitTime - leftMillis);

                    } else {
                        mViewBind.tvReportLeftTime.setText(getString(R.string.insurance_expired));
                        RxHelper.getInstance(getActivity()).unsubscribe(mSubscriptionCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // initData can run again on each show, so the old timer is stopped first; otherwise two
        // timers would write to the same view.
        if (mSubscriptionCount != null) {
            mSubscriptionCount.unsubscribe();
        }
        mSubscriptionCount = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(doWithTick);
        // Also kept in the fragment's subscription set along with the other requests.
        mSubscriptions.add(mSubscriptionCount);
    }
    private void setPayLeftTimeTooltip(long leftTime) {
        String timeContent = DateFormatUtil.millisecondToDHM((int) leftTime);

        if (!TextUtils.isEmpty(timeContent)) {
            // getTimeContent reads the first three colon-separated parts as hour, minute and
            // second. Fewer parts would throw, and that exception is caught in the tick's try
            // block.
            String[] timeArray = timeContent.split(":");
            mViewBind.tvReportLeftTime.setText(getTimeContent(timeArray));
        }
    }
    /**
     * Reuses the single mSpanner, clearing it on each tick. The three numbers are coloured blue
     * and the words between them stay plain. The returned object is the shared field, not a fresh
     * copy.
     */
    private Spanner getTimeContent(String[] timeArrayStr) {
        String hour = timeArrayStr[0];
        String minute = timeArrayStr[1];
        String second = timeArrayStr[2];
        mSpanner.clear();
        mSpanner.append(words[0]);
        mSpanner.append(hour, Spans.foreground(getResources().getColor(R.color.payment_left_time_text_blue)));
        mSpanner.append(words[1]);
        mSpanner.append(minute, Spans.foreground(getResources().getColor(R.color.payment_left_time_text_blue)));
        mSpanner.append(words[2]);
        mSpanner.append(second, Spans.foreground(getResources().getColor(R.color.payment_left_time_text_blue)));
        mSpanner.append(words[3]);
        return mSpanner;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bike_pic_evidence:
                //单车追踪证据拍照
                Intent intent = new Intent(getActivity(), EvidenceTakePhotoAct.class);
                intent.putExtra(InsuranceDetailAct.BIKEIMEI, bikeImei);
                // The result comes back to onActivityResult under GO_2_CHOSE_EVIDENCE, with the
                // image path and its coordinates.
                startActivityForResult(intent, GO_2_CHOSE_EVIDENCE);
                break;
            case R.id.iv_filing_receipt:
                //报警回执
                Intent alarmIntent = new Intent(getActivity(), PhotoChooseActivity.class);
                // Asks the chooser for one picture under SURPLUS_COUNT; setImage uses only the
                // first returned path anyway.
                alarmIntent.putExtra("SURPLUS_COUNT", 1);
                startActivityForResult(alarmIntent, GO_2_CHOSE_RECEIPT);
                break;
            case R.id.tv_report_time:
                //选择报警时间
                chooseDate();
                break;
            case R.id.tv_modefy_evidence:
                //更改证据
                if (checkDataIsOk()){
                    uploadAndCommitTask();
                }
                break;
            case R.id.tv_compensate_cancle:
                //取消理赔
                showComfirmDialog();

                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, the detail is reloaded. Photos already picked in
        // picArray are kept.
        super.onHiddenChanged(hidden);
        if (!hidden){
            initData();
        }
    }
    /**
     * Paths are added with the location photo first and the receipt second. postFilesThenCommit
     * maps the returned URLs by that position. For example, with only the receipt picked the list
     * is just that receipt. With only the time changed, the stored receipt goes in, and the single
     * URL then leads to the alarm commit because slot 0 is empty.
     */
    private void uploadAndCommitTask() {
        ArrayList<String> pathArray=new ArrayList<>();
        if (!TextUtils.isEmpty(picArray[0])){
            pathArray.add(picArray[0]);
        }
        if (!TextUtils.isEmpty(picArray[1])){
            pathArray.add(picArray[1]);
        }
        String trim = mViewBind.tvReportTime.getText().toString().trim();
        if (mCompensateInfo == null) {
            ToastHelper.showCustomMessage(getString(R.string.toast_error));
            return;
        }
        // A changed alarm time without a new receipt photo goes with the receipt already on file.
        if (TextUtils.isEmpty(picArray[1]) && !trim.equals(mCompensateInfo.getAlmTime())) {
            pathArray.add(mCompensateInfo.getAlmReceipt());
        }
        // Nothing new was picked and the time is unchanged, so there is nothing to send.
        if (pathArray.size()==0&&trim.equals(mCompensateInfo.getAlmTime())){
            ToastHelper.showCustomMessage(getString(R.string.setting_compensate_info_upload_notice4));
            return;
        }

        // One commit response is expected per uploaded photo. onNext counts successful responses
        // against this number.
        requestTaskCount = pathArray.size();
        currentRequestTaskCount = 0;
        postFilesThenCommit(pathArray, new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Upload failures, commit errors and the "no login" error from postFilesThenCommit
                // all end here with a generic error toast.
                LogUtil.e(TAG, "操作失败:" + e.getMessage());
                mLoadingView.dismiss();

                ToastHelper.showCustomMessage(getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                mLoadingView.dismiss();
                // With two photos, concat delivers the evidence response and then the alarm
                // response. Success is only announced, and the step only switched, on the successful
                // response that brings the count of successes up to requestTaskCount.
                if (info.isSuccess()) {
                    currentRequestTaskCount++;
                    if (currentRequestTaskCount != requestTaskCount) {
                        // More responses are still expected, so success is not yet announced.
                        return;
                    }
                    ToastHelper.showCustomMessage(getString(R.string.toast_success));
                    if (getActivity() instanceof CompensateAct) {
                        ((CompensateAct) getActivity()).switchFt(CompensateAct.CHECK);
                        // The counter is reset only when the host is CompensateAct.
                        currentRequestTaskCount = 0;
                    }
                } else {
                    // A failed response is not counted. With two commits, one failure keeps the
                    // count below two, so the step never switches in that submit.
                    ToastHelper.showCustomMessage(info.getMessage());
                }
            }
        });
    }

    /**
     * Only while the status is waiting for evidence must both photos and the alarm time be
     * present. In every other status it returns true, and uploadAndCommitTask's own checks decide.
     */
    private boolean checkDataIsOk() {
        if (mStatus== CompensateStatusType.WAITING_ENVIDENCE.getValue()) {
            if (TextUtils.isEmpty(picArray[0])) {
                ToastHelper.showCustomMessage(getString(R.string.setting_compensate_info_upload_notice1));
                return false;
            }
            if (TextUtils.isEmpty(picArray[1])) {
                ToastHelper.showCustomMessage(getString(R.string.setting_compensate_info_upload_notice2));
                return false;
            }
            String trim = mViewBind.tvReportTime.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                ToastHelper.showCustomMessage(getString(R.string.setting_compensate_info_upload_notice3));
                return false;
            }
            return true;
        }
        return true;
    }
    /**
     * Confirm dialog for cancelling the claim. Touches outside do not close it, so only its two
     * buttons do; the commit button starts the cancel request before closing.
     */
    private void showComfirmDialog() {
        View tipView = View.inflate(getContext(), R.layout.dialog_compensate_cancel, null);
        final DialogUtil dialog = new DialogUtil(getActivity());
        dialog.showDialog(tipView, 5, 3);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_commit = (Button) tipView.findViewById(R.id.btn_commit);
        Button btn_cancel = (Button) tipView.findViewById(R.id.btn_cancel);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCompensateTask();
                dialog.dissmiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dissmiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo screen returns an EvidenceReportBean under INTENT_KEY_IMAGES. Its coordinates
        // are copied now, and uploadBikeChasePicTask sends them later with the uploaded URL.
        if (GO_2_CHOSE_EVIDENCE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                EvidenceReportBean pathBean = (EvidenceReportBean) data.getSerializableExtra(INTENT_KEY_IMAGES);
                mEvidenceReportBean.setLocLat(pathBean.getLocLat());
                mEvidenceReportBean.setLocLng(pathBean.getLocLng());
                String path = Tools.resetPath(getListBefore(), pathBean.getLocImg());
                handleImage(requestCode, path);
            }
        } else if (GO_2_CHOSE_RECEIPT == requestCode&&resultCode==Activity.RESULT_OK) {
            // The receipt picker returns a list of path strings instead of a bean, so it goes
            // through setImage.
            setImage(requestCode, data);
        }

    }
    /**
     * Returns without change when there are no extras or the list is missing or empty, and uses
     * only the first path. Exceptions are printed, and the previous pick is kept.
     */
    private void setImage(int requestCode, Intent data) {
        try {
            if (data.getExtras() == null) {
                return;
            }

            ArrayList<String> imageList = data.getStringArrayListExtra(INTENT_KEY_IMAGES);
            if (imageList == null || imageList.size() == 0) {
                return;
            }
            String path = Tools.resetPath(getListBefore(), imageList.get(0));
            handleImage(requestCode, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Collects the stored receipt and location image values that do not start with "http". For
     * example, with almReceipt "http…" and locImg "/sdcard/a.jpg", the list holds only the second.
     * It is empty while the detail is not loaded.
     */
    private ArrayList<String> getListBefore() {
        ArrayList<String> list = new ArrayList<>();
        if (mCompensateInfo == null) {
            return list;
        }
        if (!TextUtils.isEmpty(mCompensateInfo.getAlmReceipt()) && !mCompensateInfo.getAlmReceipt().startsWith("http")) {
            list.add(mCompensateInfo.getAlmReceipt());
        }
        if (!TextUtils.isEmpty(mCompensateInfo.getLocImg()) && !mCompensateInfo.getLocImg().startsWith("http")) {
            list.add(mCompensateInfo.getLocImg());
        }
        return list;
    }
    /**
     * Shows the local picture and records its path in the slot chosen by the request code. An
     * empty path is ignored, so an earlier pick stays in place.
     */
    private void handleImage(int requestCode, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        switch (requestCode) {
            case GO_2_CHOSE_EVIDENCE:
                Tools.loadLoalPic(getActivity(), path, mViewBind.ivBikePicEvidence);
                picArray[0] = path;
                break;
            case GO_2_CHOSE_RECEIPT:
                Tools.loadLoalPic(getActivity(), path, mViewBind.ivFilingReceipt);
                picArray[1] = path;
                break;
            default:
                break;
        }
    }
    /**
     * Shows the loading view and queries the detail by policy id. On success, the JSON data is
     * parsed into CompensateInfo, the status and claim id are stored, and the views are filled. A
     * failed response or parse error leaves the previous detail in place, and the loading view is
     * dismissed in every case.
     */
    private void getCompensateInfo() {
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> subscriber=new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
                LogUtil.e(TAG, "操作失败:" + e.getMessage());
                ToastHelper.showCustomMessage(getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                mLoadingView.dismiss();
                try {
                    if (linkLinkNetInfo.isSuccess()) {
                        mCompensateInfo= Json.fromJson(linkLinkNetInfo.getData(),CompensateInfo.class);
                        if (mCompensateInfo!=null){
                            mStatus=mCompensateInfo.getClmStatus();
                            mClaimId=mCompensateInfo.getClmId();
                            setUpView();
                        }

                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "异常:" + e.getMessage());
                }
            }
        };
        executeTaskAutoRetry(mApi.queryCompensateInfoDetail(ClientKeyProvider.getInstance().getClientKey(), mPlcId),subscriber);
    }
    /**
     * A new picker is built only when none exists or the current one is not showing, so repeated
     * taps do not stack popups. The chosen string goes into tvReportTime, which
     * uploadAndCommitTask compares with the stored alarm time and uploadAlarmPicTask sends.
     */
    private void chooseDate() {
        if (mPopWindowChooseDate == null || !mPopWindowChooseDate.isShowing()) {
            TimeChoseFinishedListener timChoseFinishedListener = new TimeChoseFinishedListener() {
                @Override
                public void handleTimeStringAndDate(String timeString, Date mdate) {
                    try {
                        mViewBind.tvReportTime.setText(timeString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.i(TAG, e.getMessage());
                    }
                }

                @Override
                public void handleCancle() {
                }
            };

            mPopWindowChooseDate = new PopWindowChooseDate(getActivity(), 1920, 2019, 2018, 1, 1, timChoseFinishedListener, null);
            mPopWindowChooseDate.showAtLocation(getActivity()
                    .getWindow()
                    .getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }
    /**
     * Cancels the claim by mClaimId. On success it waits 2000 ms, then finishes the host activity
     * if the fragment is still attached. A failed response or an error only dismisses the loading
     * view.
     */
    private void cancelCompensateTask() {
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> subscriber=new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();

            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                mLoadingView.dismiss();
                try {
                    if (info.isSuccess()) {
                        mLoadingView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                        },2000);

                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "异常:" + e.getMessage());
                }
            }
        };
        executeTaskAutoRetry(mApi.queryCompensateCancel(ClientKeyProvider.getInstance().getClientKey(), mClaimId),subscriber);
    }

    // 上传文件
    public void postFilesThenCommit(ArrayList<String> paths, Observer<LinkLinkNetInfo> subscriber) {
        // Receives the uploaded file URLs as a JSON array, assumed to be in the same order as
        // paths. It maps them to the commit calls. Any other outcome ends in onError of the
        // caller's observer.
        Func1<LinkLinkNetInfo, rx.Observable<LinkLinkNetInfo>> secondBuildFunc = new Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>>() {
            @Override
            public Observable<LinkLinkNetInfo> call(LinkLinkNetInfo linkLinkNetInfoResult) {
                // The upload must succeed and return a non-empty array before any commit call is
                // built.
                if (linkLinkNetInfoResult.isSuccess()
                        && linkLinkNetInfoResult.getData().getAsJsonArray().size() > 0) {
                    try {
                        mTFSPath.clear();
                        for (int i = 0; i < linkLinkNetInfoResult.getData().getAsJsonArray().size(); i++) {
                            mTFSPath.add(linkLinkNetInfoResult.getData().getAsJsonArray().get(i).getAsString());
                        }
                        // With two URLs, concat runs the location commit and then the alarm
                        // commit, so onNext sees their responses in that order.
                        if (mTFSPath.size() == 2) {
                            return Observable.concat(uploadBikeChasePicTask(mTFSPath.get(0)), uploadAlarmPicTask(mTFSPath.get(1)));
                        }
                        // With one URL, a picked location photo means it was the location photo.
                        // Otherwise it was the receipt, including the stored receipt added when
                        // only the time changed.
                        if (mTFSPath.size() == 1) {
                            if (!TextUtils.isEmpty(picArray[0])) {
                                return uploadBikeChasePicTask(mTFSPath.get(0));
                            } else {
                                return uploadAlarmPicTask(mTFSPath.get(0));
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "e:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                return Observable.error(new Throwable("no login"));
            }
        };
        // The uploader receives the local paths and the auto-login parameters, turns its result
        // into commits through secondBuildFunc, and delivers the commit responses to the caller's
        // subscriber.
        getmSubscriptions().add(TFSUploader.getInstance(AppLoader.getInstance())
                .uploadMultipleFilesThenUpdateUrl(paths, AppLoader.getInstance().getAutoLoginParameterMap(), secondBuildFunc, subscriber));
        mLoadingView.showLoading();
    }
    /**
     * Stores the claim id and uploaded URL in the shared bean and sends them with the coordinates
     * kept from the last photo result.
     */
    private rx.Observable uploadBikeChasePicTask(String pathEvidence) {
        Map<String, Object> Params = new HashMap<>();
        mEvidenceReportBean.setClmId(mClaimId);
        mEvidenceReportBean.setLocImg(pathEvidence);
        Params.put("clmId", mEvidenceReportBean.getClmId());
        Params.put("locImg", mEvidenceReportBean.getLocImg());
        Params.put("locLat", mEvidenceReportBean.getLocLat());
        Params.put("locLng", mEvidenceReportBean.getLocLng());
        return mApi.queryCompensateLocationCreate(ClientKeyProvider.getInstance().getClientKey(), Params);
    }

    /**
     * Reads the alarm time from the text view when the commit is built, which is after the upload
     * has finished.
     */
    private rx.Observable uploadAlarmPicTask(String alamReceipt) {
        Map<String, Object> Params = new HashMap<>();
        mAlarmReportBean.setClmId(mClaimId);
        mAlarmReportBean.setAlmReceipt(alamReceipt);
        String trim = mViewBind.tvReportTime.getText().toString().trim();
        mAlarmReportBean.setAlmTime(trim);
        Params.put("almReceipt", mAlarmReportBean.getAlmReceipt());
        Params.put("almTime", mAlarmReportBean.getAlmTime());
        Params.put("clmId", mAlarmReportBean.getClmId());
        return mApi.queryCompensateAlarmCreate(ClientKeyProvider.getInstance().getClientKey(), Params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ft_compensate_evidence;
    }
}
