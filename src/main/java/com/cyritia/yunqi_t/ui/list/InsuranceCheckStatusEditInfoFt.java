/*
 * Edits the holder details and bike pictures of an existing insurance policy and then submits the
 * changes. The policy passed in the arguments fills a header form and a list of bike-picture rows.
 * Newly picked images are held as local paths in a seven-slot array until commit. Tapping the
 * footer button validates the form into the holder object. It then either uploads the changed
 * pictures and puts the returned URLs in their place before sending the update, or sends the
 * update directly; when the editable flag is false, pickers are blocked and the text fields take
 * no focus.
 */
package com.cyritia.yunqi_t.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.melravex.communal.library.module.BaseRefreshableListFragment.MyBaseRecyclerAdapter;
import com.melravex.communal.library.module.TFSHelper.TFSUploader;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.widget.RefreshRecyclerView.manager.RecyclerMode;
import com.melravex.communal.library.widget.TimePicker.PopWindowChooseDate;
import com.melravex.communal.library.widget.TimePicker.PopWindowChooseSingleColumn;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.GenderChoseFinishedListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.TimeChoseFinishedListener;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.adapter.InsuranceCheckStatusAdapter;
import com.cyritia.yunqi_t.base.CustomBaseRefreshableFragment;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.communal.PhotoChooseActivity;
import com.cyritia.yunqi_t.databinding.RecyclerviewHeadvewPolicyInfoCommitBinding;
import com.cyritia.yunqi_t.entity.BikeWithoutPolicy;
import com.cyritia.yunqi_t.entity.InsurancePic;
import com.cyritia.yunqi_t.entity.PolicyInfo;
import com.cyritia.yunqi_t.entity.PolicyPo;
import com.cyritia.yunqi_t.entity.PolicyUpdateInfo;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.normal.InsuranceCheckAct;
import com.cyritia.yunqi_t.utils.Comparators.BikePicComparator;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.cyritia.yunqi_t.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Lists bike pictures as rows on top of the refreshable-list base, and serves as both the
 * adapter's picture-selection listener and the header's click listener.
 */
public class InsuranceCheckStatusEditInfoFt extends CustomBaseRefreshableFragment<InsurancePic>
        implements InsuranceCheckStatusAdapter.SelectedChangedListener, View.OnClickListener {
    /**
     * Request codes that tell onActivityResult which picker returned; the first three go through
     * setImage, the fourth belongs to a bike-picture row.
     */
    private static final int GO_2_CHOSE_ID_FRONT = 1;
    private static final int GO_2_CHOSE_ID_BACK = 2;
    private static final int GO_2_CHOSE_INVOICE = 3;
    private static final int GO_2_CHOSE_BIKE_PIC = 4;
    /**
     * Argument key for the editable flag read in onCreate; when the key is absent the screen stays
     * editable.
     */
    public static final String INTENT_KEY_EDITABLE = "INTENT_KEY_EDITABLE";
    public static final String INTENT_KEY_PLC_CATE = "INTENT_KEY_PLC_CATE";
    private InsuranceCheckStatusAdapter mAdapter;
    private RecyclerviewHeadvewPolicyInfoCommitBinding mHeadview;
    private PopWindowChooseDate mPopWindowChooseDate;
    private PopWindowChooseSingleColumn mPopWindowChooseSingleColumn;
    private PolicyPo mPolicyPo = new PolicyPo();
    /**
     * Set from the arguments; when false, the footer submit, onClick and call all refuse to act.
     */
    protected boolean mEditable = true;
    /**
     * Row that the last bike-picture pick belongs to; set in call and read in onActivityResult, so
     * a bike-picture result is only valid after call has run.
     */
    private InsurancePic mCurentInsPic;
    private PolicyInfo mPolicyInfo;
    /**
     * The same list object is sorted and turned into rows in initAdapter and later receives the
     * uploaded URLs, so row n and mImgDtos.get(n) describe the same picture.
     */
    private List<PolicyInfo.ImgDtosBean> mImgDtos;
    /**
     * Holder part of mPolicyInfo; taken in onActivityCreated, filled by checkData and the pickers,
     * and copied into the request by resetParms.
     */
    private PolicyInfo.HolderDtoBean mHolderDto;
    /**
     * Policy id from the arguments, empty when missing; sent as plcId in the update.
     */
    private String mPlcId;
    /**
     * Bikes loaded by getBikes; they are also the choices of the bike popup, indexed by the picked
     * position.
     */
    private ArrayList<BikeWithoutPolicy> mBikes = new ArrayList<>();
    //用于记录修改的图片
    private String[] mPicArray = new String[7];
    /**
     * URLs returned by the upload, consumed from the front as each non-empty slot is matched.
     */
    private ArrayList<String> mTFSPath = new ArrayList<>();

    /**
     * Binds the header layout once and reuses it, while the click listener is set again on every
     * call; onActivityCreated and checkData read the form through this binding, so it must exist
     * before they run.
     */
    @Override
    protected View getRecyclerViewHeadView() {
        if (mHeadview == null) {
            mHeadview = DataBindingUtil.bind(LayoutInflater.from(getActivity())
                    .inflate(R.layout.recyclerview_headvew_policy_info_commit, null));
        }
        mHeadview.setClick(this);
        return mHeadview.getRoot();
    }


    @Override
    protected View getRecyclerViewFootView() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_footview_policy_info_commit, null);
        // A colour value of 0 is fully transparent, which hides the footer divider.
        view.findViewById(R.id.tv_footview_divide).setBackgroundColor(0);
        TextView tvUpload = (TextView) view.findViewById(R.id.tv_upload);
        tvUpload.setText(getString(R.string.modify_info));
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mEditable) {
                    ToastHelper.showCustomMessage(getString(R.string.insurance_info_check_cannot_be_modifyed));
                    return;
                }
                if (!checkData()) {
                    return;
                }
                // Slots 0–2 are ID front, ID back and invoice, and slots 3–6 are bike pictures by
                // row index; empty slots are skipped, so with slots 1 and 5 set the list is
                // [slot1, slot5] in that order, which postFilesThenCommit relies on when matching
                // returned URLs.
                ArrayList<String> paths = new ArrayList<>();
                for (String path : mPicArray) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    paths.add(path);
                }
                // Shared by both submit paths; it dismisses the loading view on every outcome and
                // closes the screen only when the server reports success.
                Observer<LinkLinkNetInfo> insuranceObserver = new Observer<LinkLinkNetInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("BaseRefreshableListFragment", "操作失败:" + e.getMessage());
                        loadingView.dismiss();
                        ToastHelper.showCustomMessage(getString(R.string.toast_error));
                    }

                    @Override
                    public void onNext(LinkLinkNetInfo o) {
                        loadingView.dismiss();
                        if (o.isSuccess()) {
                            ToastHelper.showCustomMessage(getString(R.string.toast_success));
                            // Finishing waits 2000 ms so the success toast can be seen; the null
                            // check covers the fragment being detached by then.
                            loadingView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }, 2000);
                        } else {
                            ToastHelper.showCustomMessage(o.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                };
                // With no newly picked picture there is nothing to upload, so the stored URLs are
                // sent as they are.
                if (paths.size() > 0) {
                    //上传图片
                    postFilesThenCommit(paths, insuranceObserver);
                } else {
                    updateInfo(insuranceObserver);
                }

            }
        });
        return view;
    }

    /**
     * Checks fields in a fixed order and stops at the first missing one with its hint toast; each
     * text field that passes is written into mHolderDto at once, so a failure part way leaves
     * earlier fields already updated. The bike field is only checked for text, because its imei is
     * set when a bike is chosen.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(mHeadview.etName.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_name));
            return false;
        }
        mHolderDto.setHolderName(mHeadview.etName.getText().toString());

        if (TextUtils.isEmpty(mHeadview.etTel.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_tel));
            return false;
        }
        mHolderDto.setPhone(mHeadview.etTel.getText().toString());

        if (TextUtils.isEmpty(mHeadview.etAddress.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_address));
            return false;
        }
        mHolderDto.setAddress(mHeadview.etAddress.getText().toString());

        if (TextUtils.isEmpty(mHeadview.etIdNo.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_id));
            return false;
        }
        mHolderDto.setIdCode(mHeadview.etIdNo.getText().toString());

        if (TextUtils.isEmpty(mHeadview.tvBike.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_chose_bike));
            return false;
        }
        if (TextUtils.isEmpty(mHeadview.etPrice.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_price));
            return false;
        }
        // Non-numeric price text is logged, shows the price hint and stops validation.
        try {
            mHolderDto.setPrice(Integer.parseInt(mHeadview.etPrice.getText().toString()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_price));
            return false;
        }
        if (TextUtils.isEmpty(mHeadview.tvBoughtTime.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_day));
            return false;
        }
        // The date is copied again here because it may have come from the loaded policy rather
        // than from the picker.
        mHolderDto.setPurchaseDate(mHeadview.tvBoughtTime.getText().toString());

        // These three checks test the holder's stored image values. A newly picked local picture
        // sits only in mPicArray until upload, so it is accepted from there as well.
        if (TextUtils.isEmpty(mHolderDto.getIdForeImg()) && TextUtils.isEmpty(mPicArray[0])) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_id_front));
            return false;
        }
        if (TextUtils.isEmpty(mHolderDto.getIdBackImg()) && TextUtils.isEmpty(mPicArray[1])) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_id_back));
            return false;
        }
        if (TextUtils.isEmpty(mHolderDto.getReceipt()) && TextUtils.isEmpty(mPicArray[2])) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_invoice));
            return false;
        }
        return true;
    }

    /**
     * 选择购买日期
     */
    private void chooseDate() {
        // A new date popup is built only when none is showing, so repeated taps don't stack
        // windows; the picked text goes to both the label and the holder.
        if (mPopWindowChooseDate == null || !mPopWindowChooseDate.isShowing()) {

            TimeChoseFinishedListener listener = new TimeChoseFinishedListener() {
                @Override
                public void handleTimeStringAndDate(String timeStamp, Date date) {
                    try {
                        mHeadview.tvBoughtTime.setText(timeStamp);
                        mHolderDto.setPurchaseDate(timeStamp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.i("BaseRefreshableListFragment", e.getMessage());
                    }
                }

                @Override
                public void handleCancle() {
                }
            };
            mPopWindowChooseDate = new PopWindowChooseDate(getActivity(), 1920, 2019, 2018, 1, 1, listener, null);
            mPopWindowChooseDate.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    protected RecyclerMode getRecyclerViewPullMode() {
        return RecyclerMode.NONE;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    protected boolean localOnly() {
        return true;
    }

    @Override
    protected boolean showActiveDialog() {
        return false;
    }

    /**
     * Reads the editable flag, policy id and policy from the arguments; with no arguments the
     * defaults stay (editable, null id, null policy).
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mEditable = args.getBoolean(INTENT_KEY_EDITABLE, true);
            mPlcId = args.getString(MyInsuranceFt.INSURANCEPLCID, "");
            mPolicyInfo = (PolicyInfo) args.getSerializable(InsuranceCheckAct.POLICYINFO);
        }
    }

    /**
     * Fields are locked before filling so read-only mode holds from the first draw; mHolderDto is
     * only assigned here, so checkData, resetParms and the pickers need a policy in the arguments.
     * The price is shown through string concatenation, e.g. 3000 becomes "3000".
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mEditable) {//非可编辑状态,设置几个edit为不可编辑
            setEditTextsDisabled();
        }
        if (mPolicyInfo != null) {
            mHolderDto = mPolicyInfo.getHolderDto();
            mHeadview.etName.setText(mHolderDto.getHolderName());
            mHeadview.etTel.setText(mHolderDto.getPhone());
            mHeadview.etAddress.setText(mHolderDto.getAddress());
            mHeadview.etIdNo.setText(mHolderDto.getIdCode());
            mHeadview.tvBike.setText(mHolderDto.getDevName());
            mHeadview.etPrice.setText(mHolderDto.getPrice() + "");
            mHeadview.tvBoughtTime.setText(mHolderDto.getPurchaseDate());
            Tools.loadPic(getActivity(), mHolderDto.getIdForeImg(), mHeadview.ivIdCardFront);
            Tools.loadPic(getActivity(), mHolderDto.getIdBackImg(), mHeadview.ivIdCardBack);
            Tools.loadPic(getActivity(), mHolderDto.getReceipt(), mHeadview.ivInvoice);
        }
    }

    /**
     * Removing focusability leaves the text readable but stops typing; the bike and date labels
     * are not touched here because onClick already returns early when not editable.
     */
    protected void setEditTextsDisabled() {
        mHeadview.etName.setFocusable(false);
        mHeadview.etName.setFocusableInTouchMode(false);

        mHeadview.etTel.setFocusable(false);
        mHeadview.etTel.setFocusableInTouchMode(false);

        mHeadview.etAddress.setFocusable(false);
        mHeadview.etAddress.setFocusableInTouchMode(false);

        mHeadview.etIdNo.setFocusable(false);
        mHeadview.etIdNo.setFocusableInTouchMode(false);

        mHeadview.etPrice.setFocusable(false);
        mHeadview.etPrice.setFocusableInTouchMode(false);
    }

    /**
     * Sorts the policy's image list in place and builds one row per entry with its idx, URL and
     * the hint at des[idx], so idx must be 0–3 to match the four hints and slots 3–6 of mPicArray.
     * Later code uses idx as a row position, which lines up only when each entry's idx equals its
     * position in the sorted list.
     */
    @Override
    public MyBaseRecyclerAdapter initAdapter() {
        String[] des = new String[]{getString(R.string.insurance_service_bike_pic_hint1),
                getString(R.string.insurance_service_bike_pic_hint2),
                getString(R.string.insurance_service_bike_pic_hint3),
                getString(R.string.insurance_service_bike_pic_hint4)
        };
        mImgDtos = mPolicyInfo.getImgDtos();
        Collections.sort(mImgDtos, new BikePicComparator());
        ArrayList<InsurancePic> dataList = new ArrayList<>();
        InsurancePic pic;
        for (PolicyInfo.ImgDtosBean bean : mImgDtos) {
            pic = new InsurancePic();
            pic.setIndex(bean.getIdx());
            pic.setUrl(bean.getImgUrl());
            pic.setDes(des[bean.getIdx()]);
            dataList.add(pic);
        }
        mAdapter = new InsuranceCheckStatusAdapter(R.layout.recyclerview_item_insurance_pic, 8, dataList, getActivity(), mEditable, this);
        return mAdapter;
    }

    /**
     * Adapter callback for a tapped picture row; it remembers the row and opens the picker for one
     * image, whose result returns under GO_2_CHOSE_BIKE_PIC.
     */
    @Override
    public void call(InsurancePic pic) {
        if (pic != null && mEditable) {
            mCurentInsPic = pic;
            //选图
            Intent intent = new Intent(getActivity(), PhotoChooseActivity.class);
            intent.putExtra("SURPLUS_COUNT", 1);
            startActivityForResult(intent, GO_2_CHOSE_BIKE_PIC);
        }
    }

    /**
     * Rows come from initAdapter, not from a request, so these hooks return null.
     */
    @Override
    public Observable<LinkLinkNetInfo> callApi(LinkLinkApi api, int page, int pageSize) {
        return null;
    }

    @Override
    public List<InsurancePic> resolveData(JsonElement data) {
        return null;
    }

    private void resetEditable(boolean editable) {
        mEditable = editable;
    }

    /**
     * Header taps do nothing when not editable; each image opens the picker with its own request
     * code so the result lands in the right slot.
     */
    @Override
    public void onClick(View v) {
        if (!mEditable) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_id_card_front:
                //选图
                Intent intent = new Intent(getActivity(), PhotoChooseActivity.class);
                intent.putExtra("SURPLUS_COUNT", 1);
                startActivityForResult(intent, GO_2_CHOSE_ID_FRONT);
                break;
            case R.id.iv_id_card_back:
                //选图
                intent = new Intent(getActivity(), PhotoChooseActivity.class);
                intent.putExtra("SURPLUS_COUNT", 1);
                startActivityForResult(intent, GO_2_CHOSE_ID_BACK);
                break;
            case R.id.iv_invoice:
                //选图
                intent = new Intent(getActivity(), PhotoChooseActivity.class);
                intent.putExtra("SURPLUS_COUNT", 1);
                startActivityForResult(intent, GO_2_CHOSE_INVOICE);
                break;
            case R.id.tv_bike:
                // The first bike tap only loads the list; getBikes opens the popup itself once
                // bikes arrive, so returning here avoids a popup with no choices.
                if (mBikes == null || mBikes.size() == 0) {
                    getBikes();
                    return;
                }
                showBikePop();
                break;
            case R.id.tv_bought_time:
                chooseDate();
                break;
        }
    }

    /**
     * Loads the user's bike list with the client key and access token, showing the loading view
     * until the observer dismisses it. A failed request, an unsuccessful, unparsable or empty
     * result leaves mBikes as it was and shows no popup.
     */
    private void getBikes() {
        Observer<LinkLinkNetInfo> listObserver = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onError(Throwable e) {
                loadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo result) {
                loadingView.dismiss();
                if (result.isSuccess()) {
                    try {
                        ArrayList<BikeWithoutPolicy> list = Json.toList(result.getData(), BikeWithoutPolicy.class);
                        if (list != null && list.size() > 0) {
                            // Clearing and refilling keeps the same list object, which
                            // showBikePop's listener reads by index.
                            mBikes.clear();
                            mBikes.addAll(list);
                            // When no bike is shown yet, the first bike's id becomes the imei
                            // before the user picks one. handleChoose then overwrites it.
                            if (TextUtils.isEmpty(mHeadview.tvBike.getText().toString())) {
                                mPolicyInfo.getHolderDto().setImei(list.get(0).getBylId());
                            }
                            showBikePop();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }
        };
        executeTaskAutoRetry(mApi.queryBylList(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken()), listObserver);
        loadingView.showLoading();
    }

    /**
     * Names are built in mBikes order, so the index passed to handleChoose maps straight back to a
     * bike; e.g. with bikes [A, B], choosing 1 shows B's name and stores B's id as the imei. Opens
     * only when no bike popup is showing.
     */
    private void showBikePop() {
        if (mPopWindowChooseSingleColumn == null || !mPopWindowChooseSingleColumn.isShowing()) {
            GenderChoseFinishedListener listener = new GenderChoseFinishedListener() {
                @Override
                public void handleChoose(int index) {
                    mHeadview.tvBike.setText(mBikes.get(index).getBylName());
                    // Goes through mPolicyInfo, which holds the same holder object as mHolderDto
                    // after onActivityCreated, so resetParms sends this imei.
                    mPolicyInfo.getHolderDto().setImei(mBikes.get(index).getBylId());
                }

                @Override
                public void handleCancle() {

                }
            };
            String[] strings = new String[mBikes.size()];
            for (int i = 0; i < mBikes.size(); i++) {
                strings[i] = mBikes.get(i).getBylName();
            }
            mPopWindowChooseSingleColumn = new PopWindowChooseSingleColumn(getActivity(), getString(R.string.insurance_info_chose_bike), strings, listener);
            mPopWindowChooseSingleColumn.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    /**
     * Only RESULT_OK results are used, so a cancelled pick keeps the previous image; header images
     * go through setImage, while a bike picture is handled here because it needs the row
     * remembered by call.
     */
    @Override
    public void onActivityResult(int requestCodes, int resultCodes, Intent data) {
        if (GO_2_CHOSE_ID_FRONT == requestCodes) {
            if (resultCodes == Activity.RESULT_OK) {
                setImage(requestCodes, data);
            }
        } else if (GO_2_CHOSE_ID_BACK == requestCodes) {
            if (resultCodes == Activity.RESULT_OK) {
                setImage(requestCodes, data);
            }
        } else if (GO_2_CHOSE_INVOICE == requestCodes) {
            if (resultCodes == Activity.RESULT_OK) {
                setImage(requestCodes, data);
            }
        } else if (GO_2_CHOSE_BIKE_PIC == requestCodes) {
            if (resultCodes == Activity.RESULT_OK) {
                if (data.getExtras() == null) {
                    return;
                }
                ArrayList<String> mPaths = data.getStringArrayListExtra("images");
                if (mPaths == null || mPaths.size() == 0) {
                    return;
                }
                // Only the first returned path is used, passed with the current local paths to
                // Tools.resetPath.
                String path = Tools.resetPath(getListBefore(), mPaths.get(0));
                mAdapter.getAllData().get(mCurentInsPic.getIndex()).setLocaPath(path);
                mAdapter.notifyDataSetChanged();
                // Row index n lands in slot 3 + n; e.g. index 2 fills slot 5, whose uploaded URL
                // later goes to mImgDtos.get(2).
                mPicArray[3 + mCurentInsPic.getIndex()] = path;
            }
        }
    }

    /**
     * Takes the first returned path and hands it to handleImage with the request code; any
     * exception is printed and the pick is dropped.
     */
    private void setImage(int requestCodes, Intent data) {
        try {
            if (data.getExtras() == null) {
                return;
            }
            ArrayList<String> mPaths = data.getStringArrayListExtra("images");
            if (mPaths == null || mPaths.size() == 0) {
                return;
            }
            String path = Tools.resetPath(getListBefore(), mPaths.get(0));
            handleImage(requestCodes, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集已选择的本地图片路径,供 Tools.resetPath 使用
     */
    private ArrayList<String> getListBefore() {
        // Only holder images not starting with "http" are added, the others being remote URLs;
        // every row's local path is added as well, including rows with nothing picked.
        PolicyInfo.HolderDtoBean holderDtoBean = mPolicyInfo.getHolderDto();
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(holderDtoBean.getIdForeImg())
                && !holderDtoBean.getIdForeImg().startsWith("http")) {
            list.add(holderDtoBean.getIdForeImg());
        }
        if (!TextUtils.isEmpty(holderDtoBean.getIdBackImg())
                && !holderDtoBean.getIdBackImg().startsWith("http")) {
            list.add(holderDtoBean.getIdBackImg());
        }
        if (!TextUtils.isEmpty(holderDtoBean.getReceipt())
                && !holderDtoBean.getReceipt().startsWith("http")) {
            list.add(holderDtoBean.getReceipt());
        }
        List<InsurancePic> piclist = mAdapter.getAllData();
        for (int i = 0; i < piclist.size(); i++) {
            list.add(piclist.get(i).getLocaPath());
        }
        return list;
    }

    /**
     * Shows the local file in the matching header view and records it in slots 0–2; an empty path
     * or any other code does nothing.
     */
    private void handleImage(int requestCodes, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        switch (requestCodes) {
            case GO_2_CHOSE_ID_FRONT:
                Tools.loadLoalPic(getActivity(), path, mHeadview.ivIdCardFront);
                mPicArray[0] = path;
                break;
            case GO_2_CHOSE_ID_BACK:
                Tools.loadLoalPic(getActivity(), path, mHeadview.ivIdCardBack);
                mPicArray[1] = path;
                break;
            case GO_2_CHOSE_INVOICE:
                Tools.loadLoalPic(getActivity(), path, mHeadview.ivInvoice);
                mPicArray[2] = path;
                break;
        }
    }

    /**
     * Copies the holder's current values and mPlcId into the request body; if copying throws, null
     * is returned and sent as the holder.
     */
    private PolicyUpdateInfo resetParms() {
        try {
            PolicyUpdateInfo info = new PolicyUpdateInfo();
            info.setAddress(mHolderDto.getAddress());
            info.setHolderName(mHolderDto.getHolderName());
            info.setIdBackImg(mHolderDto.getIdBackImg());
            info.setIdCode(mHolderDto.getIdCode());
            info.setIdForeImg(mHolderDto.getIdForeImg());
            info.setImei(mHolderDto.getImei());
            info.setPhone(mHolderDto.getPhone());
            info.setPlcId(mPlcId);
            info.setPrice(mHolderDto.getPrice());
            info.setPurchaseDate(mHolderDto.getPurchaseDate());
            info.setReceipt(mHolderDto.getReceipt());
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uploads the changed files with the auto-login parameters; mapper turns the upload result
     * into the update request, and the subscription is kept in the fragment's subscription list
     * while the loading view shows.
     */
    public void postFilesThenCommit(ArrayList<String> files, Observer<LinkLinkNetInfo> observer) {
        Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>> mapper = new Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>>() {
            @Override
            public Observable<LinkLinkNetInfo> call(LinkLinkNetInfo result) {
                // An unsuccessful upload or an empty URL list becomes an error Observable with the
                // message "no login" instead of an update.
                if (result.isSuccess()) {
                    if (result.getData().getAsJsonArray().size() > 0) {
                        Map<String, Object> parmsMap = new HashMap<>();
                        try {
                            mTFSPath.clear();
                            for (int i = 0; i < result.getData().getAsJsonArray().size(); i++) {
                                mTFSPath.add(result.getData().getAsJsonArray().get(i).getAsString());
                            }
                            // URLs are taken from the front in the same slot order used to build
                            // the upload list, so the nth non-empty slot gets the nth URL; this
                            // holds only when the upload returns one URL per file in the order
                            // sent.
                            if (!TextUtils.isEmpty(mPicArray[0])) {
                                mHolderDto.setIdForeImg(mTFSPath.remove(0));
                            }
                            if (!TextUtils.isEmpty(mPicArray[1])) {
                                mHolderDto.setIdBackImg(mTFSPath.remove(0));
                            }
                            if (!TextUtils.isEmpty(mPicArray[2])) {
                                mHolderDto.setReceipt(mTFSPath.remove(0));
                            }
                            // Slot i maps to image entry i − 3, e.g. slot 4 updates
                            // mImgDtos.get(1).
                            for (int i = 3; i < mPicArray.length; i++) {
                                if (!TextUtils.isEmpty(mPicArray[i])) {
                                    mImgDtos.get(i - 3).setImgUrl(mTFSPath.remove(0));
                                }
                            }
                            parmsMap.put("holderDto", resetParms());
                            parmsMap.put("imgDtos", mImgDtos);
                        } catch (Exception e) {
                            // If matching throws, the error is only logged and the update below is
                            // still sent with whatever the map holds by then.
                            LogUtil.e("BaseRefreshableListFragment", "e:" + e.getMessage());
                            e.printStackTrace();
                        }
                        return mApi.updatePolicyInfo(ClientKeyProvider.getInstance().getClientKey(), parmsMap);
                    }
                }
                return Observable.error(new Throwable("no login"));
            }

        };
        Subscription subscription = TFSUploader.getInstance(AppLoader.getInstance())
                .uploadMultipleFilesThenUpdateUrl(files, AppLoader.getInstance().getAutoLoginParameterMap(), mapper, observer);
        getmSubscriptions().add(subscription);
        loadingView.showLoading();
    }

    /**
     * Path with no new pictures: sends the holder built by resetParms and the unchanged image list
     * through executeTaskAutoRetry, showing the loading view until the observer dismisses it.
     */
    public void updateInfo(Observer<LinkLinkNetInfo> observer) {
        Map<String, Object> parmsMap = new HashMap<>();
        parmsMap.put("holderDto", resetParms());
        parmsMap.put("imgDtos", mImgDtos);
        executeTaskAutoRetry(mApi.updatePolicyInfo(ClientKeyProvider.getInstance().getClientKey(), parmsMap), observer);
        loadingView.showLoading();
    }

}
