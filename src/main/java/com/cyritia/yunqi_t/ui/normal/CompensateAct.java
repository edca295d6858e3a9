/*
 * Runs a claim screen that asks the server for the claim on the policy id passed in the intent and
 * shows the step matching its status. getCompensateInfo sets mStatus (and mCompensateInfo when
 * data is present), then calls initStep only on a successful reply. initStep builds the four-step
 * bar, and each status branch there opens one fragment through createFragment and replaceFragment.
 * createFragment caches one fragment per step index in mFragmentMap, and replaceFragment hides the
 * current one and adds or shows the target in rl_main_fragment. switchFt lets later code move to
 * evidence or review, and needs datas from initStep.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityCompensateBinding;
import com.cyritia.yunqi_t.entity.CompensateInfo;
import com.cyritia.yunqi_t.enums.CompensateStatusType;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.list.CompensateCheckFt;
import com.cyritia.yunqi_t.ui.list.CompensateEvidenceFt;
import com.cyritia.yunqi_t.ui.list.CompensateReportFt;
import com.cyritia.yunqi_t.ui.list.CompensateSuccessFt;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.Tools;
import com.cyritia.yunqi_t.widget.CustomStepView;
import com.cyritia.yunqi_t.widget.CustomStepView.StepData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * 理赔
 */
public class CompensateAct extends BaseActivity<ActivityCompensateBinding> implements View.OnClickListener
{
    /**
     * Step indices, also used as fragment keys: APPLY_COMPENSATION 0, EVIDENCE 1, CHECK 2,
     * COMPENSATE 3. They equal each step's position in datas, so datas.get(EVIDENCE) returns the
     * second step.
     */
    public static int EVIDENCE = 1;
    public static int CHECK = 2;
    public static int COMPENSATE = 3;
    public static int APPLY_COMPENSATION = 0;
    /**
     * Keys for intent extras and fragment argument bundles; INSURANCEPLCID is read from the intent
     * and passed on to every fragment.
     */
    public static String INSURANCEPLCID = "insurancePlcId";
    public static String COMPENSATEINFO = "compensateInfo";
    public static String CLAIMID = "ClaimId";
    /**
     * Policy id from the intent; it is the query parameter in getCompensateInfo and goes into
     * every fragment's arguments.
     */
    private String plcId;
    private String bikeImei;
    /**
     * Claim status value; it stays 0 until a successful reply sets it, and it is never updated by
     * switchFt.
     */
    private int mStatus;
    /**
     * Stays null when the server returns empty data; createFragment then gives the COMPENSATE
     * fragment no arguments.
     */
    private CompensateInfo mCompensateInfo;
    /**
     * Step models built by initStep; switchFt indexes into it, so it must not run before the query
     * succeeds.
     */
    private ArrayList<StepData> datas;
    /**
     * fragment队列
     */
    private Map<Integer, Fragment> mFragmentMap = new HashMap<Integer, Fragment>();
    /**
     * 当前的fragment
     */
    private Fragment mCurrentFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compensate);
        mViewBind.setClick(this);
        
        setTitleText(getString(R.string.setting_compensate_title));
        
        // Both extras must be read before getCompensateInfo, since the request and later fragment
        // arguments use them.
        plcId = getIntent().getStringExtra(INSURANCEPLCID);
        bikeImei = getIntent().getStringExtra(InsuranceDetailAct.BIKEIMEI);
        getCompensateInfo();
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        
        }
    }
    
    /**
     * Builds the four steps with base settings, then adjusts icons, clickability and "next
     * finished" flags for mStatus, and opens that status's fragment. The status checks are
     * separate ifs, not else-if, so a status matching none leaves base settings and opens no
     * fragment.
     */
    private void initStep()
    {
        /**
         * 初始化数据
         */
        datas = new ArrayList<StepData>();
        StepData stepData1 = new StepData();
        stepData1.setText(getString(R.string.setting_compensate_report));
        stepData1.setIndex(APPLY_COMPENSATION);
        stepData1.setClickable(true);
        stepData1.setResourseIdNormal(R.mipmap.icon_step_input_info_selected);
        datas.add(stepData1);
        
        StepData stepData2 = new StepData();
        stepData2.setText(getString(R.string.setting_compensate_obtain_evidence));
        stepData2.setIndex(EVIDENCE);
        stepData2.setClickable(false);
        stepData2.setResourseIdNormal(R.mipmap.icon_step_input_info_selected);
        datas.add(stepData2);
        
        StepData stepData3 = new StepData();
        stepData3.setText(getString(R.string.setting_compensate_to_examine));
        stepData3.setIndex(CHECK);
        datas.add(stepData3);
        
        StepData stepData4 = new StepData();
        stepData4.setText(getString(R.string.setting_compensate_compensate));
        stepData4.setIndex(COMPENSATE);
        datas.add(stepData4);
        
        // 判断状态
        // 申请赔偿
        if (mStatus == CompensateStatusType.APPLY_COMPENSATION.getValue())
        {
            stepData1.setNextStepFinished(false);
            stepData2.setResourseIdNormal(R.mipmap.icon_step_evidence_normal);
            stepData2.setNextStepFinished(false);
            stepData3.setResourseIdNormal(R.mipmap.icon_step_check_normal);
            stepData3.setNextStepFinished(false);
            stepData4.setResourseIdNormal(R.mipmap.icon_step_compensate_normal);
            stepData4.setNextStepFinished(true);
            replaceFragment(createFragment(APPLY_COMPENSATION));;
        }
        // 待取证
        if (mStatus == CompensateStatusType.WAITING_ENVIDENCE.getValue())
        {
            stepData1.setNextStepFinished(true);
            stepData2.setClickable(true);
            stepData2.setResourseIdNormal(R.mipmap.icon_step_evidence_select);
            stepData2.setNextStepFinished(false);
            stepData3.setResourseIdNormal(R.mipmap.icon_step_check_normal);
            stepData3.setNextStepFinished(false);
            stepData4.setResourseIdNormal(R.mipmap.icon_step_compensate_normal);
            stepData4.setNextStepFinished(true);
            replaceFragment(createFragment(EVIDENCE));
        }
        // 待审核  已拒绝
        if (mStatus == CompensateStatusType.WAITING_CHECK.getValue()||mStatus ==  CompensateStatusType.REFUSE.getValue())
        {
            stepData1.setNextStepFinished(true);
            stepData2.setResourseIdNormal(R.mipmap.icon_step_evidence_select);
            stepData2.setClickable(true);
            stepData2.setNextStepFinished(true);
            stepData3.setResourseIdNormal(R.mipmap.icon_step_check_select);
            stepData3.setClickable(true);
            stepData3.setNextStepFinished(false);
            stepData4.setResourseIdNormal(R.mipmap.icon_step_compensate_normal);
            stepData4.setNextStepFinished(true);
            replaceFragment(createFragment(CHECK));
        }
        //待赔付 已完成
        if (mStatus == CompensateStatusType.WAITING_COMPENSATION.getValue()||mStatus ==  CompensateStatusType.COMPENSATED.getValue())
        {
            stepData1.setNextStepFinished(true);
            stepData2.setResourseIdNormal(R.mipmap.icon_step_evidence_select);
            stepData2.setNextStepFinished(true);
            stepData2.setClickable(true);
            stepData3.setResourseIdNormal(R.mipmap.icon_step_check_select);
            stepData3.setNextStepFinished(true);
            stepData3.setClickable(true);
            stepData4.setResourseIdNormal(R.mipmap.icon_step_compensate_select);
            stepData4.setNextStepFinished(false);
            stepData4.setClickable(true);
            replaceFragment(createFragment(COMPENSATE));
        }
        
        // The clicked position is passed straight to createFragment as a step index, which lines
        // up because the steps were added in index order 0 to 3.
        mViewBind.customStepView.setmStepClickListener(new CustomStepView.StepClickListener()
        {
            
            @Override
            public void onStepIconClick(int position)
            {
                replaceFragment(createFragment(position));
            }
        });
        
        // Steps are handed to the view only after all status changes and the listener are set.
        mViewBind.customStepView.setStepDatas(datas);
    }
    
    /**
     * Shows the review area with the claim's remark and a refused or checking icon; it needs
     * mCompensateInfo to be non-null.
     */
    private void initCheckStatus()
    {
        initStatusRemark(mCompensateInfo.getRemark(), mStatus);
    }
    
    /**
     * @param fragment
     */
    public void replaceFragment(Fragment fragment)
    {
        try
        {
            LogUtil.i(TAG, "replaceFragment(Fragment fragment)");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // With no current fragment, fragments the manager already holds in rl_main_fragment
            // are removed in the same transaction, so only the new one stays in the container.
            if (mCurrentFragment == null)
            {
                // Step fragments restored after a recreation give way to the new one.
                for (Fragment restored : getSupportFragmentManager().getFragments())
                {
                    if (restored.getId() == R.id.rl_main_fragment)
                    {
                        transaction.remove(restored);
                    }
                }
            }
            // Asking for the fragment already shown returns before commit, so the transaction is
            // dropped.
            if (mCurrentFragment != null && mCurrentFragment == fragment)
            {
                return;
            } else if (!fragment.isAdded())
            { // 如果当前fragment未被添加，则添加到Fragment管理器中
                LogUtil.i(TAG, "!fragment.isAdded()");
                // The first add has nothing to hide; the tag is the fragment's simple class name.
                if (mCurrentFragment == null)
                {
                	LogUtil.i(TAG, "transaction\n"
                			+ "                        .add(R.id.rl_main_fragment, fragment,MY_FRAGMENT)\n"
                			+ "                        .show(fragment)");
                    transaction.add(R.id.rl_main_fragment, fragment,fragment.getClass().getSimpleName()).show(fragment);
                } else
                {
                	LogUtil.i(TAG, " transaction\n"
                			+ "                        .hide(mCurrentFragment)\n"
                			+ "                        .add(R.id.rl_main_fragment, fragment,MY_FRAGMENT)");
                    transaction.hide(mCurrentFragment).add(R.id.rl_main_fragment, fragment,fragment.getClass().getSimpleName()).show(fragment);
                }
            } else
            {
                LogUtil.i(TAG, "fragment.isAdded()");
                LogUtil.i(TAG, "transaction\n" + "                    .hide(mCurrentFragment)\n"
                		+ "                    .show(fragment)");
                transaction.hide(mCurrentFragment).show(fragment);
            }
            // Updated after commit. If commit throws, the catch below leaves this on the old
            // fragment.
            transaction.commit();
            mCurrentFragment = fragment;
            LogUtil.e(TAG, "transaction.commit()");
        }
        catch (Exception e)
        {
        	LogUtil.e(TAG,"切换出现异常:"+e.getMessage());
            e.printStackTrace();
        }
        
    }
    
    /**
     * Returns the cached fragment for a step index or creates it once with arguments based on
     * mStatus at that moment. Later status changes do not reach a cached fragment's arguments. An
     * index outside 0 to 3 matches no branch and returns null.
     */
    public Fragment createFragment(int fragmentTyp)
    {
        // The review status area is hidden for every step except CHECK; it is made visible only
        // through initStatusRemark.
        if (fragmentTyp != CHECK)
        {
            mViewBind.rlInsuranceCheckStatusContent.setVisibility(View.GONE);
        }
        Fragment fragment = mFragmentMap.get(fragmentTyp);
        if (fragment == null)
        {
            if (fragmentTyp == APPLY_COMPENSATION)
            {
                fragment = new CompensateReportFt();
                Bundle bundle = new Bundle();
                bundle.putString(INSURANCEPLCID, plcId);
                // 已过申请赔偿阶段时不可再报案
                if (mStatus > CompensateStatusType.APPLY_COMPENSATION.getValue())
                {
                    bundle.putBoolean("canDoReport", false);
                }
                fragment.setArguments(bundle);
            }
            
            if (fragmentTyp == EVIDENCE)
            {
                fragment = new CompensateEvidenceFt();
                Bundle bundle = new Bundle();
                // 进入待赔付及之后的状态不可取消
                if (mStatus >= CompensateStatusType.WAITING_COMPENSATION.getValue())
                {
                    bundle.putBoolean("can_cancle", false);
                }
                bundle.putString(INSURANCEPLCID, plcId);
                bundle.putString(InsuranceDetailAct.BIKEIMEI,bikeImei);
                fragment.setArguments(bundle);
            }
            if (fragmentTyp == CHECK)
            {
                fragment = new CompensateCheckFt();
                Bundle bundle = new Bundle();
                // 进入待赔付及之后的状态不可取消
                if (mStatus >= CompensateStatusType.WAITING_COMPENSATION.getValue())
                {
                    bundle.putBoolean("can_cancle", false);
                }
                bundle.putString(INSURANCEPLCID, plcId);
                fragment.setArguments(bundle);
            }
            
            if (fragmentTyp == COMPENSATE)
            {
                fragment = new CompensateSuccessFt();
                // Without claim info there is no claim id to pass, so the fragment is created with
                // no arguments.
                if (mCompensateInfo != null)
                {
                    Bundle bundle = new Bundle();
                    if (mStatus >= CompensateStatusType.WAITING_COMPENSATION.getValue())
                    {
                        bundle.putBoolean("can_cancle", false);
                    }
                    bundle.putString(INSURANCEPLCID, plcId);
                    bundle.putString(CLAIMID, mCompensateInfo.getClmId());
                    fragment.setArguments(bundle);
                }
            }
            
            // Caching means each step keeps one instance, which replaceFragment relies on to find
            // already-added fragments.
            mFragmentMap.put(fragmentTyp, fragment);
        }
        
        return fragment;
    }
    
    /** 获取理赔信息 */
    private void getCompensateInfo()
    {
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>()
        {
            
            @Override
            public void onCompleted()
            {
                
            }
            
            @Override
            public void onError(Throwable e)
            {
                mLoadingView.dismiss();
            }
            
            @Override
            public void onNext(LinkLinkNetInfo info)
            {
                mLoadingView.dismiss();
                try
                {
                    
                    if (info.isSuccess())
                    {
                        // Empty data means no claim yet, so the status is set to
                        // APPLY_COMPENSATION and mCompensateInfo stays null.
                        if (Tools.isNull(info.getData().toString()))
                        {
                            mStatus = CompensateStatusType.APPLY_COMPENSATION.getValue();
                        }
                        else
                        {
                            mCompensateInfo = Json.fromJson(info.getData(), CompensateInfo.class);
                            // If parsing gives null, mStatus keeps its previous value, 0 on first
                            // load.
                            if (null != mCompensateInfo)
                            {
                                mStatus = mCompensateInfo.getClmStatus();
                            }
                        }
                        
                        // Steps are built only on a successful reply; a failed reply or error
                        // leaves the step bar empty.
                        initStep();
                    }
                }
                catch (Exception e)
                {
                	LogUtil.e(TAG,"异常:"+e.getMessage());
                }
            }
        };
        
        executeTaskAutoRetry(mApi.queryCompensateInfoDetail(ClientKeyProvider.getInstance().getClientKey(), plcId),
            observer);
    }
    
    /**
     * 初始化审核状态说明
     *
     * @param remark
     * @param status
     */
    public void initStatusRemark(String remark, int status)
    {
        //设置审核状态区域可见
        mViewBind.rlInsuranceCheckStatusContent.setVisibility(View.VISIBLE);
        mViewBind.tvInsuranceCheckDesc.setText(remark);
        // Only REFUSE gets the refused icon; every other status shows the checking icon.
        if (status == CompensateStatusType.REFUSE.getValue())
        {
            mViewBind.ivInsuranceCheckStatus.setBackgroundResource(R.mipmap.icon_insurance_refuse);
        }
        else
        {
            //审核中
            mViewBind.ivInsuranceCheckStatus.setBackgroundResource(R.mipmap.icon_insurance_checking);
        }
    }
    
    /**
     * Moves to evidence or review and, when the status is still below that step, marks the step
     * bar by hand. Example: with mStatus 0, switchFt(1) marks datas.get(0) finished, sets step 1's
     * selected icon and makes it clickable, refreshes, then shows the evidence fragment.
     */
    public void switchFt(int type)
    {
        // 取证
        if(type == EVIDENCE)
        {
            // 当前所处的状态小于type时，更新步骤显示
            if(mStatus < type)
            {
                StepData s1 = datas.get(APPLY_COMPENSATION);
                StepData s2 = datas.get(EVIDENCE);
                
                s1.setNextStepFinished(true);
                
                s2.setResourseIdNormal(R.mipmap.icon_step_evidence_select);
                s2.setClickable(true);
                
                mViewBind.customStepView.refreshView();
            }
            
            replaceFragment(createFragment(EVIDENCE));
        }
        
        if(type == CHECK)
        {
            // 当前所处的状态小于type时，更新步骤显示
            if(mStatus < type)
            {
                // For review, only the evidence step is marked finished and the review icon
                // selected; clickability is left unchanged.
                StepData s1 = datas.get(EVIDENCE);
                StepData s2 = datas.get(CHECK);
                
                s1.setNextStepFinished(true);
                
                s2.setResourseIdNormal(R.mipmap.icon_step_check_select);
                
                mViewBind.customStepView.refreshView();
            }
            
            replaceFragment(createFragment(CHECK));
        }
    }
}
