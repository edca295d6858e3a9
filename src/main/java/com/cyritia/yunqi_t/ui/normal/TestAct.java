/*
 * Fills a CustomStepView with three fixed steps built from string and icon resources, and shows
 * the tapped step's position in a toast. It also requests camera and external storage permissions
 * through a PermissionsUtil that is created on first use; the activity's permission results are
 * forwarded to it once it exists.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.melravex.communal.library.module.VersionManager.VersionManager;
import com.melravex.communal.library.util.PermissionsUtil;
import com.melravex.communal.library.widget.DialogWithProgressbar;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityStepBinding;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.cyritia.yunqi_t.widget.CustomStepView;

import java.util.ArrayList;

public class TestAct extends BaseActivity<ActivityStepBinding> implements View.OnClickListener {

    /**
     * Stays null until getCamaraPermissions runs, so permission results that arrive before then
     * are dropped.
     */
    private PermissionsUtil permissionsUtil;

    private DialogWithProgressbar mDialogWithProgressbar;

    private VersionManager mVersionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        mViewBind.setClick(this);
        setTitleText(getString(R.string.about_copyright_title));
        try {
            // Any exception thrown while building the steps is printed, and the screen still
            // opens.
            fake();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fake() {
        // 准备数据
        ArrayList<CustomStepView.StepData> datas = new ArrayList<>();
        CustomStepView.StepData data = new CustomStepView.StepData();
        data.setText(getString(R.string.insurance_service_step1));
        data.setNextStepFinished(true);
        data.setClickable(true);
        // Step 1 uses the same selected icon for both states and is the only step marked
        // clickable; steps 2 and 3 have separate normal and selected icons.
        data.setResourseIdNormal(R.mipmap.icon_step_input_info_selected);
        data.setResourseIdSelected(R.mipmap.icon_step_input_info_selected);
        datas.add(data);

        CustomStepView.StepData data2 = new CustomStepView.StepData();
        data2.setText(getString(R.string.insurance_service_step2));
        // Only step 2 sets its next-step flag to false; steps 1 and 3 set it to true.
        data2.setNextStepFinished(false);
        data2.setResourseIdNormal(R.mipmap.icon_step_estimate_price_normal);
        data2.setResourseIdSelected(R.mipmap.icon_step_estimate_price_selected);
        datas.add(data2);

        CustomStepView.StepData data3 = new CustomStepView.StepData();
        data3.setText(getString(R.string.insurance_service_step3));
        data3.setResourseIdNormal(R.mipmap.icon_step_pay_normal);
        data3.setResourseIdSelected(R.mipmap.icon_step_pay_selected);
        data3.setNextStepFinished(true);
        datas.add(data3);

        // The click listener is set before the step data is passed in.
        mViewBind.customStepView.setmStepClickListener(new CustomStepView.StepClickListener() {
            @Override
            public void onStepIconClick(int position) {
                // The position is turned into text by concatenating it with an empty string.
                ToastHelper.showCustomMessage(position+"");
            }
        });

        mViewBind.customStepView.setStepDatas(datas);
    }

    /**
     * 请求权限结果
     *
     * @param requestCode  请求码
     * @param permissions  请求权限列表
     * @param grantResults 请求结果列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionsUtil != null) {
            // The util receives the request code, permissions and results unchanged, and calls the
            // listener given in requestPermissions.
            permissionsUtil.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /* 获取相机,照片权限 */
    private void getCamaraPermissions() {
        if (permissionsUtil == null) {
            // The same instance is reused on later calls, so results are always routed to the util
            // that made the request.
            permissionsUtil = new PermissionsUtil(this);
        }
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Passes a rationale message, the listener for the granted or denied outcome, and the
        // permissions as a vararg array.
        permissionsUtil.requestPermissions("获取相机,照片权限以便拍照上传", new PermissionsUtil.PermissionListener() {

            @Override
            public void doAfterGrand(String... permission) {
                ToastHelper.showCustomMessage("成功");
            }

            @Override
            public void doAfterDenied(String... permission) {
                ToastHelper.showCustomMessage("失败");
            }
        }, permissions);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
