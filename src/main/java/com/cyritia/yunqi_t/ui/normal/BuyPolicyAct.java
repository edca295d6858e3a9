/*
 * Opens the insurance purchase flow with a three-step indicator above an editable
 * InsuranceInfoUploadFt. The policy info holder and the policy category from the launching intent
 * are passed on to that fragment.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.os.Bundle;
import android.view.View;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityBuyInsuranceBinding;
import com.cyritia.yunqi_t.entity.InsuranceInfoHolder;
import com.cyritia.yunqi_t.ui.list.InsuranceInfoUploadFt;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.cyritia.yunqi_t.widget.CustomStepView;

import java.util.ArrayList;

public class BuyPolicyAct extends BaseActivity<ActivityBuyInsuranceBinding> implements View.OnClickListener {
    /**
     * Extra key under which the caller passes an InsuranceInfoHolder; it is forwarded to the
     * fragment under the same key.
     */
    public static final String INTENT_KEY_INFO_HOLDER = "INTENT_KEY_INFO_HOLDER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_insurance);
        mViewBind.setClick(this);
        setTitleText(getString(R.string.insurance_service_title));
        // If any setup step throws, the trace is printed and the screen stays without its
        // fragment.
        try {
            initStep();
            InsuranceInfoUploadFt fragment = new InsuranceInfoUploadFt();
            // The holder is null when the caller sent none, and is passed on as it is.
            InsuranceInfoHolder holder = (InsuranceInfoHolder) getIntent().getSerializableExtra(INTENT_KEY_INFO_HOLDER);
            Bundle bundle = new Bundle();
            bundle.putSerializable(INTENT_KEY_INFO_HOLDER, holder);
            bundle.putBoolean("INTENT_KEY_EDITABLE", true);
            // The policy category defaults to 0 when the launching intent does not carry it.
            bundle.putInt("INTENT_KEY_PLC_CATE", getIntent().getIntExtra("INTENT_KEY_PLC_CATE", 0));
            fragment.setArguments(bundle);

            // commitAllowingStateLoss lets the transaction commit even after the activity state
            // has been saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_main_fragment, fragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStep() {
        ArrayList<CustomStepView.StepData> stepDatas = new ArrayList<>();
        CustomStepView.StepData stepData = new CustomStepView.StepData();
        stepData.setText(getString(R.string.insurance_service_step1));
        stepData.setNextStepFinished(true);
        // Only the first step uses a selected icon, which marks the step the user is on; the other
        // two use normal icons.
        stepData.setResourseIdNormal(R.mipmap.icon_step_input_info_selected);
        stepDatas.add(stepData);

        CustomStepView.StepData stepData2 = new CustomStepView.StepData();
        stepData2.setText(getString(R.string.insurance_service_step2));
        stepData2.setNextStepFinished(false);
        stepData2.setResourseIdNormal(R.mipmap.icon_step_estimate_price_normal);
        stepDatas.add(stepData2);

        CustomStepView.StepData stepData3 = new CustomStepView.StepData();
        stepData3.setText(getString(R.string.insurance_service_step3));
        stepData3.setResourseIdNormal(R.mipmap.icon_step_pay_normal);
        stepData3.setNextStepFinished(true);
        stepDatas.add(stepData3);

        mViewBind.customStepView.setmStepClickListener(new CustomStepView.StepClickListener() {
            @Override
            public void onStepIconClick(int stepPosition) {
                // Tapping a step icon shows its position as a toast.
                ToastHelper.showCustomMessage(stepPosition + "");
            }
        });

        mViewBind.customStepView.setStepDatas(stepDatas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected boolean showActiveDialog() {
        return false;
    }
}
