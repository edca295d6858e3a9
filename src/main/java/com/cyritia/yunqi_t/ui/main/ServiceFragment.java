/*
 * Builds the service tab: each tappable item is routed through one click handler to a dialer
 * prompt or a feature screen, and a summary of the bike's latest inspection is loaded and shown.
 * The currently selected bike from BikeInfoManager decides what runs: with no bike the inspection
 * panel is hidden and bike-dependent items show a toast instead of opening. Some items also need
 * the bike to have a non-empty IMEI, checked by checkIsSport. The inspection summary is fetched
 * when the host activity is created and again whenever a launched screen returns a result. The
 * mInspection field holds the last loaded summary so the detail screen can receive it.
 */
package com.cyritia.yunqi_t.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonElement;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.JsonUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.databinding.FtServiceBinding;
import com.cyritia.yunqi_t.dialog.DialogConstom;
import com.cyritia.yunqi_t.entity.BikeInfo;
import com.cyritia.yunqi_t.entity.DocInfoBean;
import com.cyritia.yunqi_t.entity.LatestInspection;
import com.cyritia.yunqi_t.global_manager.ActiveHandler;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.interfaces.CallBack;
import com.cyritia.yunqi_t.ui.list.ComplaintListAct;
import com.cyritia.yunqi_t.ui.list.FlowBillListAct;
import com.cyritia.yunqi_t.ui.list.QuestionListAct;
import com.cyritia.yunqi_t.ui.normal.ActivityShopMallAct;
import com.cyritia.yunqi_t.ui.normal.BikeShopListAct;
import com.cyritia.yunqi_t.ui.normal.InspectAct;
import com.cyritia.yunqi_t.ui.normal.InsuranceAct;
import com.cyritia.yunqi_t.ui.normal.ProductDocAct;
import com.cyritia.yunqi_t.ui.normal.RepairCardAct;
import com.cyritia.yunqi_t.ui.normal.WebViewActivity;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.cyritia.yunqi_t.utils.Tools;

import rx.Observable;
import rx.Observer;

public class ServiceFragment extends BaseFragment<FtServiceBinding> implements View.OnClickListener {

    /**
     * Request code shared by the new-inspection and inspection-detail launches; onActivityResult
     * does not check it and reloads on any result.
     */
    private static final int GO_2_INSPECT = 110;
    /**
     * Kept so a second tap does not stack another dialog while one is still showing.
     */
    private DialogConstom mDialog;
    /**
     * Last successfully parsed inspection; it stays null until a load succeeds and is not cleared
     * when a later load fails.
     */
    private LatestInspection mInspection;

    public void showTelephoneNumDialog() {
        // A new dialog is built only when none exists or the previous one has been closed.
        if (mDialog == null || !mDialog.isShowing()) {
            CallBack call = new CallBack() {

                @Override
                public void callBack(Object o) {
                    // Only a Boolean true from the dialog callback opens the dialer; any other
                    // value, including null, does nothing.
                    if (o != null && o instanceof Boolean && (boolean) o == true) {
                        try {
                            // ACTION_DIAL only pre-fills the number in the dialer and needs no
                            // call permission; a missing dialer app throws, which the catch below
                            // absorbs.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.dialog_custom_service_tele))));
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // The argument 18 is passed positionally to DialogConstom next to the phone-number
            // text; its meaning is defined there.
            mDialog = new DialogConstom(getActivity(), true, false, getString(R.string.dialog_custom_service), getString(R.string.dialog_custom_service_tele),
                    18, getString(R.string.dialog_call_now), getString(R.string.dialog_cancel), call);
            mDialog.show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds this fragment as the click handler for the layout's views, so every item tap
        // reaches onClick below.
        mViewBind.setClick(this);
        getLatestInspection();
    }

    private void getLatestInspection() {
        // With no bike selected, the panel is hidden and no request is sent, because the request
        // needs the bike's id.
        if (BikeInfoManager.getInstance().getmBikeInfo() == null) {
            mViewBind.rlInspect.setVisibility(View.GONE);
            return;
        }
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            // Failures are ignored, so the panel keeps whatever visibility and text it had before.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                if (linkLinkNetInfo != null && linkLinkNetInfo.isSuccess()) {
                    try {
                        LatestInspection latestInspection = Json.fromJson(linkLinkNetInfo.getData(), LatestInspection.class);
                        if (latestInspection != null) {
                            mInspection = latestInspection;
                            mViewBind.rlInspect.setVisibility(View.VISIBLE);
                            // The score text is the numeric score followed by a suffix from
                            // resources, e.g. a score of 85 becomes "85" plus that suffix.
                            mViewBind.tvScore.setText(mInspection.getCheckScore() + getString(R.string.inspect_score));
                            mViewBind.tvTime.setText(DateFormatUtil.longToString(mInspection.getCheckTime(), DateFormatUtil.YMDHM));
                            Tools.setScore(getActivity(), mViewBind.tvScore, mViewBind.ivScore, mInspection.getCheckScore());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The request is keyed by the bike's getBylId value, not its IMEI.
        executeTaskAutoRetry(mApi.getLatestInspection(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(), BikeInfoManager.getInstance().getmBikeInfo().getBylId()), observer);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commen_bar_tv_left:
                showTelephoneNumDialog();
                break;

            case R.id.tv_inspect:
                // Starting a new inspection needs a bike with an IMEI; checkIsSport has already
                // shown the toast when it returns false.
                if (!checkIsSport())
                    break;
                startActivityForResult(new Intent(getActivity(), InspectAct.class), GO_2_INSPECT);
                break;
            case R.id.tv_inspection_details:
                Intent intent = new Intent(getActivity(), InspectAct.class);
                // Hands InspectAct the stored summary, which is null if no inspection has loaded
                // yet.
                intent.putExtra("INTENT_KEY_INSPECTION", mInspection);
                startActivityForResult(intent, GO_2_INSPECT);
                break;
            case R.id.tv_store_list:
                startActivity(new Intent(getActivity(), BikeShopListAct.class));
                break;
            case R.id.tv_complaint:
                startActivity(new Intent(getActivity(), ComplaintListAct.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(getActivity(), QuestionListAct.class));
                break;
            case R.id.tv_pay:
                if (!checkIsSport())
                    break;
                startActivity(new Intent(getActivity(), FlowBillListAct.class));
                break;
            case R.id.tv_elec_guarantee_card:
                // The guarantee card needs only a selected bike, not an IMEI, so it does its own
                // check instead of using checkIsSport.
                if (BikeInfoManager.getInstance().getmBikeInfo() == null) {
                    ToastHelper.showCustomMessage(getString(R.string.bind_bike_first));
                    // Returning here has the same effect as break, since nothing follows the
                    // switch.
                    return;
                }

                startActivity(new Intent(getActivity(), RepairCardAct.class));
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);

                break;
            case R.id.tv_instruction:
                searchAndExplor();
                break;
            case R.id.tv_service_insurance:
                if (!checkIsSport())
                    break;
                startActivity(new Intent(getActivity(), InsuranceAct.class));
                break;
            case R.id.tv_product_doc:
                startActivity(new Intent(getActivity(), ProductDocAct.class));
                break;

            case R.id.tv_service_mall:
                startActivity(new Intent(getActivity(), ActivityShopMallAct.class));
                break;

            default:
                break;
        }
    }

    /**
     * Looks up the product document for the selected bike by its getBylId value and opens the
     * returned page in WebViewActivity.
     */
    private void searchAndExplor() {
        BikeInfo bike = BikeInfoManager.getInstance().getmBikeInfo();
        if (bike != null) {
            String currentImei = bike.getBylId();
            final Observable<LinkLinkNetInfo> queryDoc = getmApi().queryDoc(currentImei);
            // The item is disabled and a loading view shown until the request completes or fails,
            // so repeated taps cannot start parallel lookups.
            mViewBind.tvInstruction.setClickable(false);
            mLoadingView.showLoading();
            executeTaskAutoRetry(queryDoc, new Observer<LinkLinkNetInfo>() {
                @Override
                public void onCompleted() {
                    mViewBind.tvInstruction.setClickable(true);
                    mLoadingView.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    mViewBind.tvInstruction.setClickable(true);
                    mLoadingView.dismiss();
                }

                @Override
                public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                    if (linkLinkNetInfo.isSuccess()) {
                        JsonElement data = linkLinkNetInfo.getData();
                        if (data != null) {
                            DocInfoBean docInfoBean = JsonUtil.fromJson(data, DocInfoBean.class);
                            if (docInfoBean != null) {
                                ClientKeyProvider clientKeyProvider = ClientKeyProvider.getInstance();
                                String accessToken = clientKeyProvider.getAccessToken();
                                String clientKey = clientKeyProvider.getClientKey();
                                StringBuilder urlBuilder = new StringBuilder();
                                // The URL is introDetailUrl plus a query string, e.g. a doc id of
                                // 7 gives
                                // "<introDetailUrl>?prodIntroID=7&clientKey=<key>&accessToken=<token>";
                                // the values are appended without URL encoding.
                                urlBuilder.append(docInfoBean.getIntroDetailUrl()).append("?");
                                urlBuilder.append("prodIntroID=").append(docInfoBean.getProdIntroID())
                                        .append("&clientKey=").append(clientKey)
                                        .append("&accessToken=").append(accessToken);
                                String totalUrl = urlBuilder.toString();
                                // Clearing the builder does not affect totalUrl, because toString
                                // has already produced an independent String.
                                urlBuilder.setLength(0);
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("intent_key_title", getString(R.string.service_instruction));
                                intent.putExtra("intent_key_url", totalUrl);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
        } else {
            // Shows a fixed text literal here rather than a string resource like the other
            // messages.
            ToastHelper.showCustomMessage("尚未选择车辆");
        }
    }

    /**
     * Returns true only when a bike is selected and its IMEI is non-empty; otherwise it shows one
     * of two toasts and returns false, so callers just stop.
     */
    private boolean checkIsSport() {
        BikeInfo bike = BikeInfoManager.getInstance().getmBikeInfo();
        if (bike != null) {
            // Reads the bike from the manager again instead of using the local bike, so both reads
            // must return the same object for the check to be meaningful.
            if (!TextUtils.isEmpty(BikeInfoManager.getInstance().getmBikeInfo().getImei())) {
                return true;
            } else {
                ToastHelper.showCustomMessage(getString(R.string.bike_notice_unwise));
            }
        } else {
            ToastHelper.showCustomMessage(getString(R.string.bind_bike_first));
        }

        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ft_service;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.i(TAG, "onHiddenChanged(boolean hidden):hidden=" + hidden);
        // Runs only when the tab becomes visible again; being hidden does nothing.
        if (!hidden) {
            try {
                if (BikeInfoManager.getInstance().getmBikeInfo() == null) {
                    // Hides the panel if the bike was removed while the tab was hidden; it does
                    // not reload the panel when a bike is present.
                    mViewBind.rlInspect.setVisibility(View.GONE);
                }
                try {
                    // The cast throws ClassCastException if the host is not a BaseActivity; the
                    // inner catch keeps that from stopping the rest of the method.
                    ActiveHandler activeHandler = new ActiveHandler((BaseActivity) getActivity());
                    activeHandler.queryActivateStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the inspection summary for any request code or result code, including a
        // cancelled result.
        getLatestInspection();
    }
}
