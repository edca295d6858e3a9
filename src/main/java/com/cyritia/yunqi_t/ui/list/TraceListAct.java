/*
 * Shows the trace list in a TraceListFt and adds a title-bar action that deletes the trace records
 * for the current bike. The action first asks for confirmation in a DialogConstom, and only a
 * Boolean true from its callback sends the clearStat request. The request's observer hides the
 * loading view, shows the outcome as a toast and, on success, refreshes the list.
 */
package com.cyritia.yunqi_t.ui.list;

import android.support.v4.app.Fragment;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseSimpleListActivty;
import com.cyritia.yunqi_t.dialog.DialogConstom;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.interfaces.CallBack;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import rx.Observer;

/**
 * description ：轨迹列表
 */
public class TraceListAct extends BaseSimpleListActivty {

    private TraceListFt mTraceListFt;
    /**
     * Kept so that a second tap while the dialog is still showing does not open another one.
     */
    private DialogConstom mDialog;

    @Override
    public Fragment getmFragment() {
        mTraceListFt = new TraceListFt();
        return mTraceListFt;
    }


    @Override
    public void initTtitleView() {
        setTitleText(getString(R.string.mine_trace));
        getRightTextView().setText(getString(R.string.delete_trace_list));
        getRightTextView().setVisibility(View.VISIBLE);
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog == null || !mDialog.isShowing()) {
                    CallBack callBack = new CallBack() {
                        @Override
                        public void callBack(Object result) {
                            // Anything other than a Boolean true, including null or false, leaves
                            // the records as they are.
                            if (result != null && result instanceof Boolean && (boolean) result) {
                            clearStat();
                            }
                        }
                    };
                    mDialog = new DialogConstom(TraceListAct.this, false, true,
                            getString(R.string.dialog_delete_trace_record),
                            getString(R.string.dialog_delete_hint), -1,
                            getString(R.string.dialog_commit),
                            getString(R.string.dialog_cancel), callBack);
                    mDialog.show();
                }
            }
        });
    }

    private void clearStat() {
        // Both outcomes dismiss mLoadingView before telling the user the result.
        Observer observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
                // Errors show only the generic error toast; the throwable itself is not shown.
                ToastHelper.showCustomMessage(getString(R.string.toast_error));

            }

            @Override
            public void onNext(LinkLinkNetInfo info) {

                LogUtil.i(TAG, info);
                mLoadingView.dismiss();

                try {
                    // A response that is not successful shows the server's message instead. Any
                    // exception in this block, for example one thrown by refresh, is printed and
                    // dropped.
                    if (info.isSuccess()) {
                        ToastHelper.showCustomMessage(getString(R.string.toast_success));
                        if (mTraceListFt != null) {
                            mTraceListFt.refresh();
                        }
                    } else {
                        ToastHelper.showCustomMessage(info.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The request names the bike by the bylId of the bike held in BikeInfoManager, and sends
        // the current client key and access token with it.
        executeTaskAutoRetry(mApi.clearStat(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken(), BikeInfoManager.getInstance().getmBikeInfo().getBylId()), observer);
    }

}
