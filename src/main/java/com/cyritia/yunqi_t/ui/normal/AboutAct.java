/*
 * Shows the about screen. On creation it reads the installed version name from the package
 * manager. Tapping the update button builds a version-check callback and hands it to a new
 * VersionManager. The callback's string progress values drive one progress dialog held in
 * mDialogWithProgressbar. Its loading and forced-close events map onto the shared loading view or
 * an app-wide finish broadcast.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.melravex.communal.library.module.VersionManager.VersionCheckerCallBack;
import com.melravex.communal.library.module.VersionManager.VersionManager;
import com.melravex.communal.library.widget.DialogWithProgressbar;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityAboutSongjiBinding;
import com.cyritia.yunqi_t.utils.LogUtil;

import java.text.MessageFormat;

/**
 * 功能：关于我们
 */
public class AboutAct extends BaseActivity<ActivityAboutSongjiBinding> implements View.OnClickListener {

    /**
     * Progress dialog shared by the progress callbacks. It is recreated whenever it is null or no
     * longer showing, so through this field only one dialog is kept visible at a time.
     */
    private DialogWithProgressbar mDialogWithProgressbar;

    /**
     * Keeps the checker created by the latest tap referenced; each tap replaces it with a new
     * instance.
     */
    private VersionManager mVersionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_songji);
        mViewBind.setClick(this);
        setTitleText(getString(R.string.about_copyright_title));
        try {
            // Flag 0 asks for no extra package data, since only versionName is needed. A lookup
            // failure is caught below and leaves the version text as it was laid out.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName;
            // MessageFormat fills the placeholder in the app_version string with the version name.
            mViewBind.tvVersion.setText(MessageFormat.format(getString(R.string.app_version), versionName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_now:
                VersionCheckerCallBack callBack = new VersionCheckerCallBack() {
                    @Override
                    public void onProgressUpdate(String... values) {
                        if (values != null) {
                            //values[0]值含义说明,0代表显示loading,99代表关闭进度框并结束界面,其他值代表下载进度
                            try {
                                // Integer.valueOf here also throws on a non-numeric value, and an
                                // empty array throws on values[0]. The catch below swallows both,
                                // so nothing else in this call runs.
                                LogUtil.e(TAG, "Integer.valueOf(values[0]):" + Integer.valueOf(values[0]));
                                // Value "0" shows the dialog only if none is already showing, so
                                // repeated zeros do not stack dialogs.
                                if ("0".equals(values[0])) {
                                    if (mDialogWithProgressbar == null || !mDialogWithProgressbar.isShowing()) {
                                        mDialogWithProgressbar = new DialogWithProgressbar(AboutAct.this);
                                        mDialogWithProgressbar.show();
                                    }
                                } else if (Integer.valueOf(values[0]) == 99) {
                                    // Value 99 closes the dialog and finishes this screen, but
                                    // only when the dialog is showing; otherwise the value is
                                    // ignored.
                                    if (!(mDialogWithProgressbar == null || !mDialogWithProgressbar.isShowing())) {
                                        mDialogWithProgressbar.dismiss();
                                        finish();
                                    }
                                } else {
                                    // Any other value is a progress figure. For example "45" first
                                    // creates and shows a dialog if none is showing, then applies
                                    // setProgress(45).
                                    if (mDialogWithProgressbar == null || !mDialogWithProgressbar.isShowing()) {
                                        mDialogWithProgressbar = new DialogWithProgressbar(AboutAct.this);
                                        mDialogWithProgressbar.show();
                                    }
                                    if (mDialogWithProgressbar != null && mDialogWithProgressbar.isShowing()) {
                                        mDialogWithProgressbar.setProgress(Integer.valueOf(values[0]));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void noNewVersion() {

                    }

                    @Override
                    public void showLoadingView() {
                        mLoadingView.showLoading();
                    }

                    @Override
                    public void dismissLoadingView() {
                        mLoadingView.dismiss();
                    }

                    @Override
                    public void forceCloseApp() {
                        // Sends the ACTION_FINISH_ALL broadcast so receivers registered for it can
                        // close their screens.
                        sendBroadcast(new Intent("ACTION_FINISH_ALL"));
                    }

                    @Override
                    public void onDismissed() {

                    }

                    @Override
                    public void onError() {

                    }

                };
                // Each tap builds a fresh manager bound to the callback above and starts the
                // check, so its events arrive through that callback's methods.
                mVersionManager = new VersionManager(this, callBack);
                mVersionManager.checkVersion(false);
                break;
        }
    }
}
