/*
 * Checks whether the current bike is activated and whether the account balance is negative, and
 * prompts the user with a dialog for each case. queryActivateStatus starts both network requests
 * at once, so their answers can arrive in either order. Whichever dialog appears first, the other
 * is held back by a pending flag and shown only after the first is cancelled. The activation
 * status is cached in SharedPreferences per IMEI, and showActive reads that cache before building
 * its dialog. Confirming a dialog either opens the payment screen for a result or submits
 * activation through the static active method.
 */
package com.cyritia.yunqi_t.global_manager;

import android.content.Intent;
import android.text.TextUtils;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.SharedPreferencesUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.dialog.DialogConstom;
import com.cyritia.yunqi_t.interfaces.CallBack;
import com.cyritia.yunqi_t.ui.normal.PayAct;
import com.cyritia.yunqi_t.utils.ToastHelper;

import rx.Observer;

/**
 * 管理激活,欠费检查
 */
public class ActiveHandler {
    /**
     * Request code passed to startActivityForResult when PayAct is opened, both from the arrears
     * dialog and from an activation answer that is not 0; the owning activity's onActivityResult
     * sees this value.
     */
    public static final int GO_2_PAY = 432;
    /**
     * Prefix of the preference key for activation status with the IMEI appended, so each bike
     * keeps its own value; for example, IMEI 8612 gives IS_ACTIVE_IMEI_8612, and a stored 0 is
     * read as not activated.
     */
    public static final String IS_ACTIVE = "IS_ACTIVE_IMEI_";

    /*欠费消息提示框*/
    private DialogConstom mArrearsDialog;
    /*激活消息提示框*/
    private DialogConstom mActiveDialog;

    /*激活对话框取消后,是否需要显示欠费对话框*/
    private boolean isNeedShowArrearsDialog;
    /*欠费对话框取消后,是否需要显示激活对话框*/
    private boolean isNeedShowActiveDialog;

    /**
     * Used for network calls, string resources and starting PayAct from the arrears dialog;
     * showActive and active use the activity passed to them instead.
     */
    private BaseActivity activity;

    public ActiveHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /*查询激活状态和欠费*/
    public void queryActivateStatus() {
        // Neither request waits for the other; the pending flags decide which dialog shows first.
        queryActivateStatusTask();
        queryArrearsTask();
    }

    /*查询激活状态*/
    private void queryActivateStatusTask() {
        // Without a bike, an activity or an IMEI there is nothing to query, so no request is made
        // and no activation dialog appears from this path.
        if (BikeInfoManager.getInstance().getmBikeInfo() == null || activity == null ||
                TextUtils.isEmpty(BikeInfoManager.getInstance().getmBikeInfo().getImei()))
            return;
        Observer o = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                // Errors and unsuccessful responses are ignored, and the cached status stays as it
                // was.
                if (linkLinkNetInfo.isSuccess()) {
                    // The status is cached before showActive runs because showActive decides from
                    // the cached value, not from this response; storing 0 makes it show the
                    // dialog.
                    SharedPreferencesUtil.getInstance(activity).putInt(IS_ACTIVE +
                                    BikeInfoManager.getInstance().getmBikeInfo().getImei(),
                            linkLinkNetInfo.getData().getAsInt());
                    if (linkLinkNetInfo.getData().getAsInt() == 0) {
                        showActive(activity);
                    }
                }
            }
        };
        activity.executeTaskAutoRetry(
                activity.getmApi()
                        .queryActivationStatus(
                                ClientKeyProvider.getInstance().getClientKey(),
                                ClientKeyProvider.getInstance().getAccessToken(),
                                BikeInfoManager.getInstance().getmBikeInfo().getImei()
                        )
                , o);
    }

    /*查询欠费*/
    private void queryArrearsTask() {
        // Unlike the activation query, this request has no bike guard, so it still runs when
        // queryActivateStatusTask returned early.
        Observer o = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                if (linkLinkNetInfo.isSuccess()) {
                    double balance = linkLinkNetInfo.getData().getAsDouble();
                    // Only a negative balance prompts: -12.5 opens the dialog, while 0 does not.
                    if (balance < 0)
                        showArrears(balance);
                }
            }
        };
        activity.executeTaskAutoRetry(
                activity.getmApi()
                        .getBalance(
                                ClientKeyProvider.getInstance().getClientKey(),
                                ClientKeyProvider.getInstance().getAccessToken()
                        )
                , o);
    }

    /*显示欠费面板*/
    private void showArrears(double balance) {
        // A dialog already on screen is not rebuilt, so repeated queries do not stack arrears
        // dialogs; otherwise a new dialog replaces the old one and carries the latest balance.
        if (mArrearsDialog == null || !mArrearsDialog.isShowing()) {
            CallBack o = new CallBack() {
                @Override
                public void callBack(Object o) {
                    // The dialog reports its button as a Boolean, and any other value is ignored.
                    if (o == null || (!(o instanceof Boolean)))
                        return;
                    if ((boolean) o) {//确定
                        Intent intent = new Intent(activity, PayAct.class);
                        activity.startActivityForResult(intent, GO_2_PAY);
                    } else {//取消
                        // Only the cancel branch releases a queued activation dialog; the flag
                        // goes back to false so that dialog is shown once.
                        if (isNeedShowActiveDialog) {
                            mActiveDialog.show();
                            isNeedShowActiveDialog = !isNeedShowActiveDialog;
                        }
                    }
                }
            };
            // The balance is concatenated between two string resources, so -12.5 appears as the
            // first text, then -12.5, then the second text.
            String content = activity.getString(R.string.dialog_active_arrears1) + balance + activity.getString(R.string.dialog_active_arrears2);
            mArrearsDialog = new DialogConstom(activity, false, true,
                    "", content, -1,
                    activity.getString(R.string.bill_recharge),
                    activity.getString(R.string.cancel_), o);
            // While the activation dialog is visible, this dialog is built but parked, and the
            // activation dialog's cancel branch shows it later.
            if (mActiveDialog != null && mActiveDialog.isShowing()) {
                isNeedShowArrearsDialog = true;
            } else {
                mArrearsDialog.show();
            }
        }
    }

    /*显示激活面板*/
    public void showActive(final BaseActivity activity) {
        if (BikeInfoManager.getInstance().getmBikeInfo() == null || activity == null)
            return;
        // The cached status is read with a default of 0, so a bike that was never queried is
        // treated as not activated.
        if (SharedPreferencesUtil.getInstance(activity)
                .getInt(IS_ACTIVE + BikeInfoManager.getInstance().getmBikeInfo().getImei(), 0) == 0) {//未激活
            // An activation dialog already on screen is left as it is.
            if (mActiveDialog != null && mActiveDialog.isShowing()) {

            } else {
                CallBack o = new CallBack() {
                    @Override
                    public void callBack(Object o) {
                        if (o == null || (!(o instanceof Boolean)))
                            return;
                        if ((boolean) o) {
                            // Confirming submits activation with the activity passed into
                            // showActive.
                            active(activity);
                        } else {
                            if (isNeedShowArrearsDialog) {
                                mArrearsDialog.show();
                                isNeedShowArrearsDialog = !isNeedShowArrearsDialog;
                            }
                        }
                    }
                };
                mActiveDialog = new DialogConstom(activity, false, true,
                        activity.getString(R.string.dialog_activie_now),
                        activity.getString(R.string.dialog_active_hint), -1, activity.getString(R.string.dialog_commit), activity.getString(R.string.dialog_cancel), o);
                // This mirrors the arrears logic: the dialog is parked behind a visible arrears
                // dialog until that dialog is cancelled.
                if (mArrearsDialog != null && mArrearsDialog.isShowing()) {
                    isNeedShowActiveDialog = true;
                } else {
                    mActiveDialog.show();
                }
            }
        }
    }


    /*提交激活状态*/
    private static void active(final BaseActivity activity) {
        if (BikeInfoManager.getInstance().getmBikeInfo() == null || activity == null)
            return;
        Observer o = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The loading view is dismissed on both error and response because it is shown
                // before the request starts.
                activity.getmLoadingView().dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                activity.getmLoadingView().dismiss();
                if (linkLinkNetInfo.isSuccess()) {
                    // Data 0 means activation succeeded, so the cache is set to 1 and showActive
                    // stops prompting for this IMEI; any other value sends the user to PayAct
                    // instead.
                    if (linkLinkNetInfo.getData().getAsInt() == 0) {
                        SharedPreferencesUtil.getInstance(activity).putInt(IS_ACTIVE +
                                        BikeInfoManager.getInstance().getmBikeInfo().getImei(),
                                1);
                        ToastHelper.showCustomMessage(activity.getString(R.string.toast_success));
                    } else {//去缴费
                        Intent intent = new Intent(activity, PayAct.class);
                        activity.startActivityForResult(intent, GO_2_PAY);
                    }
                } else {
                    // A server-side failure shows the server's message as a toast.
                    ToastHelper.showCustomMessage(linkLinkNetInfo.getMessage());
                }
            }
        };
        activity.getmLoadingView().showLoading(activity.getString(R.string.loading));
        activity.executeTaskAutoRetry(
                activity.getmApi()
                        .active(
                                ClientKeyProvider.getInstance().getClientKey(),
                                ClientKeyProvider.getInstance().getAccessToken(),
                                BikeInfoManager.getInstance().getmBikeInfo().getImei()
                        )
                , o
        );
    }
}
