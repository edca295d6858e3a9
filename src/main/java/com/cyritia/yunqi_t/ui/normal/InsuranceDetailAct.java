/*
 * Shows one insurance policy. onCreate reads the policy ID from the launching intent, marks the
 * result for the caller and calls getPolicyInfo, which queries the policy through mApi and fills
 * the views from the returned PolicyInfo. The parsed PolicyInfo and the bikeImei it carries are
 * kept in fields so that later clicks can use them. The report button opens CompensateAct with the
 * policy ID, plus bikeImei once it is loaded. The terms link opens WebViewActivity on the policy's
 * H5 URL, extended by getCompleteUrl. Until the query succeeds, both fields stay null and the
 * terms link does nothing.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityInsuranceDetailBinding;
import com.cyritia.yunqi_t.entity.PolicyInfo;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.list.MyInsuranceFt;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.Tools;

import rx.Observable;
import rx.Observer;

/**
 * Policy status codes from basicInfoDto decide the status icon and the report button: 1 and 4 show
 * the guarantee icon, 3 shows the expired icon and hides the button, 5 shows the claimed icon, and
 * 0 and 2 leave the layout as it is.
 */
public class InsuranceDetailAct extends BaseActivity<ActivityInsuranceDetailBinding> implements View.OnClickListener {
    /* 传递车辆ID的键 */
    public static String BIKEIMEI = "bikeImei";

    /** 承保 */
    private static final int GUARANTEE = 1;
    /** 投保中 */
    private static final int PURCHASING = 0;
    /** 已过期  */
    private static final int EXPIRE = 3;
    /** 理赔中 */
    private static final int CLAIMING = 4;
    /** 已理赔 */
    private static final int CLAIMED = 5;
    /** 逾期未交费 */
    private static final int OVERDUE_PAYMENT = 2;
    /** 保单ID */
    private String plcId;
    /**
     * Taken from the holder data of the last parsed policy; null until getPolicyInfo fills it, and
     * onClick forwards it only when it is non-empty.
     */
    private String bikeImei;
    /**
     * Last parsed policy; null until onNext parses one, and the terms link checks for null before
     * reading from it.
     */
    private PolicyInfo mPolicyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_detail);
        mViewBind.setClick(this);
        setTitleText(getString(R.string.insurance_detail_title));

        Intent intent = getIntent();
        plcId = intent.getStringExtra(MyInsuranceFt.INSURANCEPLCID);
        // 向上个页面回传标志位
        setResult(MyInsuranceFt.REQUESTCODE);

        // The load is asynchronous, so the views show the layout's defaults until onNext fills
        // them.
        getPolicyInfo();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        switch (viewId) {
            /* 报案 / 查看理赔进度 */
            case R.id.btn_insurance_detail_report:
                // This works before the policy loads as well; in that case only plcId is passed
                // and the bikeImei extra is left out.
                Intent intent = new Intent(this, CompensateAct.class);
                /* 将保单ID传递到报案界面*/
                intent.putExtra(CompensateAct.INSURANCEPLCID, plcId);
                /* 将车辆ID传递到报案页面 */
                if (!TextUtils.isEmpty(bikeImei)) {
                    intent.putExtra(BIKEIMEI, bikeImei);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                break;
            /* 查看条款 */
            case R.id.tv_look_up_protocol:
                // The terms link needs the H5 URL and the category from the loaded policy, so a
                // tap before the query succeeds is ignored.
                if (mPolicyInfo == null) {
                    break;
                }
                Intent intentProtocol = new Intent(this, WebViewActivity.class);
                String url = mPolicyInfo.getH5Url();
                String plcCate = mPolicyInfo.getPlcCateId();
                intentProtocol.putExtra("intent_key_title", mPolicyInfo.getPlcSimpleCate());
                // For example, an H5 URL u with category 7 becomes
                // u?clientKey=K&accessToken=T&plcCate=7, where K and T are the provider's current
                // values.
                intentProtocol.putExtra("intent_key_url", getCompleteUrl(url, plcCate));
                startActivity(intentProtocol);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                break;
        }
    }

    /** 相对短的保险url补充完整，附带加上参数 */
    private String getCompleteUrl(String url, String plcCate) {
        // Appends the parameters after a fixed leading '?', so url must not already carry a query.
        // Values are appended unencoded, and a null url or category appears as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append(url)
                .append("?clientKey=")
                .append(ClientKeyProvider.getInstance().getClientKey())
                .append("&accessToken=")
                .append(ClientKeyProvider.getInstance().getAccessToken())
                .append("&plcCate=")
                .append(plcCate);
        return builder.toString();
    }

    /** 保险详情（用户信息，保险类别，车辆信息，时间）
     * */
    private void getPolicyInfo() {
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On error only the loading view is dismissed; the page keeps its default texts
                // and mPolicyInfo stays as it was.
                mLoadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                // Dismissed before parsing, so the loading view closes even if the code below
                // throws.
                mLoadingView.dismiss();
                try {
                    if (linkLinkNetInfo.isSuccess()) {
                        // Concatenating with "" turns the payload into its string form, and a null
                        // payload becomes the text null.
                        String data = ""+linkLinkNetInfo.getData();
                        // Assigned before the null check, so a parse that yields null clears any
                        // earlier policy.
                        mPolicyInfo = Json.fromJson(data, PolicyInfo.class);
                        if (mPolicyInfo != null) {
                            PolicyInfo.HolderDtoBean holderDto = mPolicyInfo.getHolderDto();
                            PolicyInfo.BasicInfoDtoBean basicInfoDto = mPolicyInfo.getBasicInfoDto();

                            //保存车辆ID
                            bikeImei = mPolicyInfo.getHolderDto().getImei();
                            //保险类别
                            mViewBind.tvInsuranceName.setText(mPolicyInfo.getPlcCate());
                            //简易保险信息
                            mViewBind.tvInsurancePilfer.setText(mPolicyInfo.getPlcSimpleCate());
                            //保险期限
                            String startTime = DateFormatUtil.getDate(DateFormatUtil.YMD, Long.parseLong(mPolicyInfo.getStartTime()));
                            // Both times arrive as numeric strings. Long.parseLong throws
                            // NumberFormatException on a non-numeric value; the catch below logs
                            // it, and the views after this point stay unfilled.
                            String endTime = DateFormatUtil.getDate(DateFormatUtil.YMD, Long.parseLong(mPolicyInfo.getEndTime()));
                            //将时间中的"-"换成"/"
                            String date = handleDate(startTime) + "-" + handleDate(endTime);
                            // Each formatted date has every '-' replaced by '/', then the two are
                            // joined by '-'. A YMD text Y-M-D becomes Y/M/D, and the term reads
                            // start-end.
                            mViewBind.tvInsuranceTerm.setText(date);
                            /* 保单编号 */
                            mViewBind.tvInsuranceNumber.setText(getString(R.string.insurance_number) + basicInfoDto.getPlcNo());
                            //投保人姓名
                            mViewBind.tvUserRealname.setText(holderDto.getHolderName());
                            //投保人手机
                            mViewBind.tvUserPhone.setText(holderDto.getPhone());
                            //投保人住址
                            mViewBind.tvUserAddress.setText(holderDto.getAddress());
                            //投保人身份证
                            mViewBind.tvUserId.setText(holderDto.getIdCode());
                            //保险车辆
                            mViewBind.tvInsuranceBike.setText(holderDto.getDevName());
                            //车辆价格
                            mViewBind.tvInsuranceBikePrice.setText("¥ " + holderDto.getPrice());
                            //车辆Id
                            mViewBind.tvInsuranceBikeId.setText(holderDto.getImei());
                            //车型
                            mViewBind.tvInsuranceBikeModel.setText(holderDto.getDevModel());
                            //车架号
                            mViewBind.tvInsuranceBikeFrameNumber.setText(holderDto.getFrameNo());
                            //发动机号
                            mViewBind.tvInsuranceBikeMachineNumber.setText(holderDto.getMachineNo());
                            //车辆估值
                            mViewBind.tvInsuranceBikeValuation.setText("¥ " + basicInfoDto.getFinalValue());
                            //保险费用
                            mViewBind.tvInsuranceCost.setText("¥ " + basicInfoDto.getFinanceValue());
                            //显示身份证照片
                            Tools.loadPic(getApplication(), holderDto.getIdForeImg(), mViewBind.ivIdCardFront);
                            Tools.loadPic(getApplication(), holderDto.getIdBackImg(), mViewBind.ivIdCardBack);
                            //保单当前状态
                            if (basicInfoDto.getPlcStatus() == GUARANTEE || basicInfoDto.getPlcStatus() ==
                                    CLAIMING) {
                                // GUARANTEE and CLAIMING share the guarantee icon; only CLAIMING
                                // changes the report button to the check-progress label.
                                mViewBind.ivInsuranceStatus.setBackgroundResource(R.mipmap.icon_insurance_guarantee);
                                /* 理赔中，按钮显示“查看理赔进度” */
                                if (basicInfoDto.getPlcStatus() == CLAIMING) {
                                    mViewBind.btnInsuranceDetailReport.setText(getString(R.string.insurance_check_schedule));
                                }
                            } else if (basicInfoDto.getPlcStatus() == EXPIRE) {
                                // An expired policy gets no report entry point at all.
                                mViewBind.ivInsuranceStatus.setBackgroundResource(R.mipmap.icon_insurance_expired);
                                /* “已过期”，报案按钮不显示*/
                                mViewBind.btnInsuranceDetailReport.setVisibility(View.GONE);
                            } else if (basicInfoDto.getPlcStatus() == CLAIMED) {
                                // A claimed policy keeps the button, but with the check-progress
                                // label instead of the report label.
                                mViewBind.ivInsuranceStatus.setBackgroundResource(R.mipmap.icon_insurance_claimed);
                                mViewBind.btnInsuranceDetailReport.setText(getString(R.string.insurance_check_schedule));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in parsing or filling stops the remaining view updates, and
                    // the views already set keep their new values.
                    LogUtil.e(TAG, "异常:" + e.getMessage());
                }
            }
        };
        // Sends the client key, the access token and the plcId read in onCreate.
        Observable<LinkLinkNetInfo> infoObservable = mApi.queryPolicyInfo(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken(), plcId);
        executeTaskAutoRetry(infoObservable, observer);
    }

    /** 保单上显示的时间，将字符串中的"-"换成"/"
     * @param date 传入的字符串
     * @return 修改后的字符串*/
    public String handleDate(String date) {
        // TextUtils.isEmpty covers both null and empty input, which yield an empty string.
        // Otherwise every '-' is replaced, so "A-B-C" becomes "A/B/C".
        return (TextUtils.isEmpty(date)) ? "" : date.replace("-", "/");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
