/*
 * Shows one insurance policy as a three-step flow (edit info, waiting valuation, payment), with a
 * step view, a status header and one fragment per step in a shared container. onCreate reads the
 * policy ID and status from the intent, works out whether the policy is in a payment state, builds
 * the steps and starts the policy query; when the query succeeds, the header is set from the
 * status and the payment or valuation step is shown. Step clicks and the valuation fragment's
 * footer callback both go through createFragment and replaceFragment. These share mFragmentMap,
 * mCurrentFragment and the loaded policyInfo, so a fragment built before the load carries no
 * policy data.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityInsuranceCheckBinding;
import com.cyritia.yunqi_t.entity.PolicyInfo;
import com.cyritia.yunqi_t.enums.PolicyStatusType;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.list.InsuranceCheckStatusDisplayFt;
import com.cyritia.yunqi_t.ui.list.InsuranceCheckStatusEditInfoFt;
import com.cyritia.yunqi_t.ui.list.InsurancePaymentFt;
import com.cyritia.yunqi_t.ui.list.MyInsuranceFt;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.widget.CustomStepView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class InsuranceCheckAct extends BaseActivity<ActivityInsuranceCheckBinding> implements View.OnClickListener, InsuranceCheckStatusDisplayFt.OnFootViewClickListener {

    public static int CHECKING = 0;
    public static int PASS = 1;
    public static int REFUSE = 2;
    private int currentIndex = 1;
    /**
     * Step indices 0, 1 and 2, matching the StepData indices set in initStep and the position
     * passed to onStepIconClick.
     */
    private int EDIT_INFO = 0;
    private int WAITING_VALUATION = 1;
    private int PAY_INSURANCE_COST = 2;


    private Fragment mCurrentFragment;
    public static String POLICYSTATUS = "policyStatus";

    /**
     * Maps a step index to its fragment; entries are stored only once policyInfo has loaded.
     */
    private Map<Integer, Fragment> mFragmentMap = new HashMap<>();
    private String plcId;
    public static String POLICYINFO = "policyInfo";
    /**
     * Set in getPolicyInfo's onNext and null until then; createFragment's arguments and caching
     * depend on it.
     */
    private PolicyInfo policyInfo;
    //保单状态
    public static int policyStatus;

    //状态是否为支付
    private boolean mStatusIsPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_check);
        mViewBind.setClick(this);
        // Setting the result at the start means the caller receives MyInsuranceFt.REQUESTCODE
        // whenever this activity finishes, unless a later setResult replaces it.
        setResult(MyInsuranceFt.REQUESTCODE);
        setTitleText(getString(R.string.insurance_service_title));

        plcId = getIntent().getStringExtra(MyInsuranceFt.INSURANCEPLCID);
        // policyStatus is static, so each new InsuranceCheckAct overwrites the one shared value; a
        // missing extra gives 0.
        policyStatus = getIntent().getIntExtra(POLICYSTATUS, 0);

        // mStatusIsPay has to be set before initStep, which reads it to unlock the payment step.
        if (policyStatus == PolicyStatusType.WAITING_PAY.getValue() || policyStatus == PolicyStatusType.OVERDUE_PAYMENT.getValue()) {
            mStatusIsPay = true;
        }

        if (mStatusIsPay) {
            // In payment states the status header area is hidden.
            mViewBind.rlInsuranceCheckStatusContent.setVisibility(View.GONE);
        }
        initStep();
        getPolicyInfo();



    }

    private void initStep() {
        ArrayList<CustomStepView.StepData> stepViewDatas = new ArrayList<CustomStepView.StepData>();
        CustomStepView.StepData step1 = new CustomStepView.StepData();
        step1.setText(getString(R.string.insurance_service_step1));
        step1.setClickable(true);
        step1.setIndex(0);
        step1.setNextStepFinished(true);
        step1.setResourseIdNormal(R.mipmap.icon_step_input_info_selected);


        CustomStepView.StepData step2 = new CustomStepView.StepData();
        step2.setText(getString(R.string.insurance_service_step2));
        step2.setClickable(true);
        step2.setIndex(1);
        step2.setNextStepFinished(false);
        step2.setResourseIdNormal(R.mipmap.icon_step_estimate_price_selected);


        CustomStepView.StepData step3 = new CustomStepView.StepData();
        step3.setText(getString(R.string.insurance_service_step3));
        step3.setClickable(false);
        step3.setIndex(2);
        step3.setResourseIdNormal(R.mipmap.icon_step_pay_normal);
        step3.setNextStepFinished(true);

        // For payment states step 3 becomes clickable with its selected icon and step 2 is marked
        // as finished toward the next step; otherwise step 3 stays unclickable with the normal
        // icon.
        if (mStatusIsPay) {
            step2.setNextStepFinished(true);
            step3.setClickable(true);
            step3.setResourseIdNormal(R.mipmap.icon_step_pay_selected);
        }


        stepViewDatas.add(step1);
        stepViewDatas.add(step2);
        stepViewDatas.add(step3);

        mViewBind.customStepView.setmStepClickListener(new CustomStepView.StepClickListener() {
            @Override
            public void onStepIconClick(int position) {
                // The step position is used directly as the step index, so tapping the second step
                // (position 1) calls createFragment(WAITING_VALUATION).
                replaceFragment(createFragment(position));
            }
        });
        mViewBind.customStepView.setStepDatas(stepViewDatas);
    }


    public void replaceFragment(Fragment fragment) {
        try {
            LogUtil.i(TAG, "replaceFragment(Fragment fragment)");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mCurrentFragment != null) {
                if (mCurrentFragment == fragment) {
                    return;
                }
            }
            // With no current fragment, every fragment in rl_main_fragment, such as ones the
            // fragment manager restored, is removed in this same transaction before the new one is
            // added.
            if (mCurrentFragment == null) {
                // Step fragments restored after a recreation give way to the new one.
                for (Fragment restored : getSupportFragmentManager().getFragments()) {
                    if (restored.getId() == R.id.rl_main_fragment) {
                        transaction.remove(restored);
                    }
                }
            }
            // A new fragment is added to rl_main_fragment with its simple class name as tag,
            // hiding the current one first when there is one.
            if (!fragment.isAdded()) {
                LogUtil.i(TAG, "!fragment.isAdded()");
                if (mCurrentFragment == null) {
                    LogUtil.i(TAG, "transaction\n" +
                            "                        .add(R.id.rl_main_fragment, fragment,MY_FRAGMENT)\n" +
                            "                        .show(fragment)");
                    transaction
                            .add(R.id.rl_main_fragment, fragment, fragment.getClass().getSimpleName())
                            .show(fragment);
                } else {
                    LogUtil.i(TAG, " transaction\n" +
                            "                        .hide(mCurrentFragment)\n" +
                            "                        .add(R.id.rl_main_fragment, fragment,MY_FRAGMENT)");
                    transaction
                            .hide(mCurrentFragment)
                            .add(R.id.rl_main_fragment, fragment, fragment.getClass().getSimpleName())
                            .show(fragment);
                }
            } else {
                LogUtil.i(TAG, "fragment.isAdded()");
                LogUtil.i(TAG, "transaction\n" +
                        "                    .hide(mCurrentFragment)\n" +
                        "                    .show(fragment)");
                transaction
                        .hide(mCurrentFragment)
                        .show(fragment);
            }
            // commit() throws IllegalStateException if the activity has already saved its state.
            // The catch below logs it, and mCurrentFragment stays on the old fragment.
            transaction.commit();
            mCurrentFragment = fragment;
            LogUtil.e(TAG, "transaction.commit()");
        } catch (Exception e) {
            LogUtil.e(TAG, "切换出现异常:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 唯一创建的Ft
     *
     * @param type
     * @return
     */
    public Fragment createFragment(int type) {
        // Arguments are attached only when a step's fragment is first built. A fragment built
        // before the policy loads is not cached, so a later call builds it again with the data.
        Fragment fragment = mFragmentMap.get(type);
        if (fragment == null) {
            if (type == EDIT_INFO) {
                fragment = new InsuranceCheckStatusEditInfoFt();
                if (policyInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(POLICYINFO, policyInfo);
                    bundle.putString(MyInsuranceFt.INSURANCEPLCID, plcId);
                    // Only a REFUSE status makes the edit fragment editable; every other status
                    // passes false.
                    if (policyStatus == PolicyStatusType.REFUSE.getValue()) {
                        //可编辑
                        bundle.putBoolean("INTENT_KEY_EDITABLE", true);
                    } else {
                        //不可编辑不支持修改
                        bundle.putBoolean("INTENT_KEY_EDITABLE", false);
                    }
                    fragment.setArguments(bundle);
                }
            }
            if (type == WAITING_VALUATION) {
                InsuranceCheckStatusDisplayFt ft = new InsuranceCheckStatusDisplayFt();
                fragment = ft;
                if (policyInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(POLICYINFO, policyInfo);
                    if (policyStatus == PolicyStatusType.REFUSE.getValue()) {
                        //可编辑
                        bundle.putBoolean("INTENT_KEY_EDITABLE", true);
                    } else {
                        //不可编辑不支持修改
                        bundle.putBoolean("INTENT_KEY_EDITABLE", false);
                    }
                    ft.setArguments(bundle);
                }
                // The footer listener is set on each new display fragment, and its click comes
                // back to setOnFootViewClickListener in this activity.
                ft.setOnFootViewClickListener(this);
            }
            if (type == PAY_INSURANCE_COST) {
                // The payment fragment always gets arguments: the policy ID, plus the basic info
                // DTO or null for that entry if the policy has not loaded.
                fragment = new InsurancePaymentFt();
                //传递数据
                Bundle bundle = new Bundle();
                bundle.putString(MyInsuranceFt.INSURANCEPLCID, plcId);
                bundle.putSerializable(InsuranceCheckAct.POLICYINFO, policyInfo != null ? policyInfo.getBasicInfoDto() : null);
                fragment.setArguments(bundle);

            }
            // A type other than 0, 1 or 2 leaves fragment null, and once policyInfo has loaded
            // that null is stored too.
            if (policyInfo != null) {
                mFragmentMap.put(type, fragment);
            }
        }
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    private void getPolicyInfo() {
        // The loading view is dismissed in both onError and onNext; a response that is not a
        // success only dismisses it and shows no step fragment.
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();

            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                mLoadingView.dismiss();
                try {
                    if (linkLinkNetInfo.isSuccess()) {
                        //成功
                        String response = ""+linkLinkNetInfo.getData();
                        policyInfo = Json.fromJson(response, PolicyInfo.class);
                        //判断各种状态展示的封面内容
                        if (policyInfo != null) {
                            PolicyInfo.BasicInfoDtoBean basicInfoDtoBean = policyInfo.getBasicInfoDto();
                            if (basicInfoDtoBean != null) {
                                // Only WAITING_CHECK, WAITING_FINAL_CHECK and REFUSE change the
                                // header image and text; other statuses leave the header as laid
                                // out.
                                if (policyStatus == PolicyStatusType.WAITING_CHECK.getValue()) { //审核中
                                    mViewBind.ivInsuranceCheckStatus.setBackgroundResource(R.mipmap.icon_insurance_checking);
                                    mViewBind.tvInsuranceCheckDesc.setText(basicInfoDtoBean.getMarkWords());

                                } else if (policyStatus == PolicyStatusType.WAITING_FINAL_CHECK.getValue()) { //待核稿
                                    mViewBind.ivInsuranceCheckStatus.setBackgroundResource(R.mipmap.icon_insurance_waiting);
                                    mViewBind.tvInsuranceCheckDesc.setText(basicInfoDtoBean.getMarkWords());
                                } else if (policyStatus == PolicyStatusType.REFUSE.getValue()) { //被拒绝
                                    mViewBind.ivInsuranceCheckStatus.setBackgroundResource(R.mipmap.icon_insurance_refuse);
                                    mViewBind.tvInsuranceCheckDesc.setText(basicInfoDtoBean.getMarkWords());
                                }
                                // The first step fragment is shown only here, after policyInfo is
                                // set, so createFragment attaches the policy data and stores the
                                // fragment; a null basicInfoDto means no step fragment is shown.
                                if (mStatusIsPay) {
                                    //如果是待支付，则直接显示支付信息
                                    replaceFragment(createFragment(PAY_INSURANCE_COST));
                                } else {
                                    //展示保单待估价信息
                                    replaceFragment(createFragment(WAITING_VALUATION));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception while parsing or updating the view is logged by its message
                    // only.
                    LogUtil.e(TAG, "异常:" + e.getMessage());
                }
            }
        };
        // The policy is fetched by client key, access token and the plcId taken from the intent.
        executeTaskAutoRetry(mApi.queryPolicyInfo(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(),plcId), observer);

    }


    /**
     * Called back by the display fragment's footer click; switches to the edit-info step, building
     * its fragment on first use or taking it from mFragmentMap.
     */
    @Override
    public void setOnFootViewClickListener() {
        //切换到保单编辑页面
        replaceFragment(createFragment(EDIT_INFO));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
