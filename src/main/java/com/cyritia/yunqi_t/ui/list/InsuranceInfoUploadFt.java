/*
 * Collects an insurance policy application. A head view holds the holder's details, the ID card
 * photos, the invoice photo, the bike choice, the price and the purchase date, and a list holds
 * four bike photo slots. Picks from PhotoChooseActivity come back through onActivityResult and are
 * stored as local paths in mPolicyPo or in the adapter items. Pressing upload in the foot view
 * runs checkData, compresses the local photos on an IO thread with Luban, and then calls
 * postFilesThenCommit. That method uploads the photos, writes the returned URLs back into
 * mPolicyPo by position and sends the policy create request; mPolicyPo is the state that every one
 * of these steps reads and writes.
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

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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
import com.cyritia.yunqi_t.adapter.InsuranceBikePicAdapter;
import com.cyritia.yunqi_t.base.CustomBaseRefreshableFragment;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.communal.PhotoChooseActivity;
import com.cyritia.yunqi_t.databinding.RecyclerviewHeadvewPolicyInfoCommitBinding;
import com.cyritia.yunqi_t.entity.BikeWithoutPolicy;
import com.cyritia.yunqi_t.entity.InsuranceInfoHolder;
import com.cyritia.yunqi_t.entity.InsurancePic;
import com.cyritia.yunqi_t.entity.PolicyPo;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.cyritia.yunqi_t.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * The fragment is both the click listener for the head view controls and the selection listener
 * handed to the bike photo adapter, so taps in either place are handled in this class.
 */
public class InsuranceInfoUploadFt extends CustomBaseRefreshableFragment<InsurancePic> implements InsuranceBikePicAdapter.SelectedChangedListener, View.OnClickListener {

    /**
     * Request codes for startActivityForResult. onActivityResult routes on them: the first three
     * go to setImage, and the last fills the bike photo slot remembered in mCurentInsPic.
     */
    private static final int GO_2_CHOSE_ID_FRONT = 1;
    private static final int GO_2_CHOSE_ID_BACK = 2;
    private static final int GO_2_CHOSE_INVOICE = 3;
    private static final int GO_2_CHOSE_BIKE_PIC = 4;
    /**
     * Argument keys read in onCreate.
     */
    public static final String INTENT_KEY_EDITABLE = "INTENT_KEY_EDITABLE";
    public static final String INTENT_KEY_PLC_CATE = "INTENT_KEY_PLC_CATE";
    private PopWindowChooseSingleColumn mPopWindowChooseSingleColumn;
    private PopWindowChooseDate mPopWindowChooseDate;
    private RecyclerviewHeadvewPolicyInfoCommitBinding mHeadview;
    /**
     * Holds every value of the policy being built. checkData, the photo pickers, the bike chooser
     * and the upload all write into it, and resetParmsMap reads it to build the create request.
     */
    private PolicyPo mPolicyPo = new PolicyPo();
    private InsuranceBikePicAdapter mAdapter;
    protected boolean mEditable = true;
    private ArrayList<BikeWithoutPolicy> mBikes = new ArrayList<>();
    private InsuranceInfoHolder mInsuranceInfoHolder;
    private int mPlcCate;
    /**
     * The slot the user last tapped. It must be set by call before a bike photo result arrives,
     * because onActivityResult writes the chosen path at this slot's index.
     */
    private InsurancePic mCurentInsPic;
    /**
     * Remote paths returned by the last upload; they are cleared and refilled on each commit.
     */
    private ArrayList<String> mTFSPath = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or with missing keys, the fragment stays editable with category 0.
        // The holder stays null unless the caller passed one under the literal key read below.
        Bundle arguments = getArguments();
        if (arguments!=null){
            mEditable = arguments.getBoolean(INTENT_KEY_EDITABLE,true);
            mPlcCate = arguments.getInt(INTENT_KEY_PLC_CATE,0);
            mInsuranceInfoHolder = (InsuranceInfoHolder) arguments.getSerializable("INTENT_KEY_INFO_HOLDER");
            LogUtil.e("BaseRefreshableListFragment","接受到的mEditable:"+mEditable);
            LogUtil.e("BaseRefreshableListFragment","接受到的mPlcCate:"+mPlcCate);
            LogUtil.e("BaseRefreshableListFragment","接受到的mInsuranceInfoHolder:"+mInsuranceInfoHolder);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!mEditable) {
            setEditTextsDisabled();
        }
        // A prefilled holder copies its text fields and ID photos into mPolicyPo and shows them.
        // Its ID photos are loaded with loadPic rather than loadLoalPic, and paths starting with
        // "http" are later left out of compression. This reads mHeadview, so
        // getRecyclerViewHeadView must have built the binding before this runs.
        if (mInsuranceInfoHolder != null) {
            mPolicyPo.setHolderName(mInsuranceInfoHolder.getHolderName());
            mPolicyPo.setPhone(mInsuranceInfoHolder.getPhone());
            mPolicyPo.setAddress(mInsuranceInfoHolder.getAddress());
            mPolicyPo.setIdCode(mInsuranceInfoHolder.getIdCode());
            mPolicyPo.setIdForeImg(mInsuranceInfoHolder.getIdForeImg());
            mPolicyPo.setIdBackImg(mInsuranceInfoHolder.getIdBackImg());
            mHeadview.etName.setText(mPolicyPo.getHolderName());
            mHeadview.etTel.setText(mPolicyPo.getPhone());
            mHeadview.etAddress.setText(mPolicyPo.getAddress());
            mHeadview.etIdNo.setText(mPolicyPo.getIdCode());
            Tools.loadPic(getActivity(),mPolicyPo.getIdForeImg(),mHeadview.ivIdCardFront);
            Tools.loadPic(getActivity(),mPolicyPo.getIdBackImg(),mHeadview.ivIdCardBack);
        }
    }

    /**
     * 通过重载{@link #getRecyclerViewHeadView()}提供自定义headview
     *
     * @return headview对应的view
     */
    @Override
    protected View getRecyclerViewHeadView() {
        // The binding is created once and reused, so repeated calls return the same root view; the
        // click listener is set again on every call.
        if (mHeadview==null) {
            mHeadview = DataBindingUtil.bind(LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_headvew_policy_info_commit, null));
        }
        mHeadview.setClick(this);
        return mHeadview.getRoot();
    }

    /**
     * 通过重载{@link #getRecyclerViewFootView()}提供自定义footview
     *
     * @return footview对应的view
     */
    @Override
    protected View getRecyclerViewFootView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_footview_policy_info_commit, null);
        inflate.findViewById(R.id.tv_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an editable fragment uploads; otherwise a toast says the information cannot
                // be changed.
                if (mEditable) {
                    if (!checkData()) {
                        return;
                    }
                    //拼接本地文件
                    ArrayList<String> localPaths = new ArrayList<>();
                    // This order fixes how the returned URLs are mapped later: ID front, ID back,
                    // invoice, then each bike slot in adapter order. With four slots, seven paths
                    // go out, and postFilesThenCommit reads them back by position. checkData has
                    // already made sure none of them is empty.
                    try {
                        localPaths.add(mPolicyPo.getIdForeImg());
                        localPaths.add(mPolicyPo.getIdBackImg());
                        localPaths.add(mPolicyPo.getReceipt());
                        List<InsurancePic> allData = mAdapter.getAllData();
                        for (int i = 0; i < allData.size(); i++) {
                            localPaths.add(allData.get(i).getLocaPath());
                        }
                    }catch (Exception e){
                        ThrowableExtension.printStackTrace(e);
                    }
                    LogUtil.i("BaseRefreshableListFragment","本地图片路径集合:"+localPaths);
                    // Final receiver of the create request. It dismisses the loading view. On
                    // failure it shows the server's message; on success it shows a toast and
                    // finishes the activity two seconds later.
                    Observer ob = new Observer<LinkLinkNetInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e("BaseRefreshableListFragment", "操作失败:" + e.getMessage());
                            loadingView.dismiss();
                            ToastHelper.showCustomMessage(getString(R.string.toast_error));
                        }

                        @Override
                        public void onNext(LinkLinkNetInfo commuInfo) {
                            loadingView.dismiss();
                            if (commuInfo.isSuccess()) {
                                ToastHelper.showCustomMessage(getString(R.string.toast_success));
                                loadingView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The delayed run may come after the fragment has been
                                        // detached, so finishing happens only while an activity is
                                        // still attached. The activity gets result code 87 first.
                                        if (getActivity() != null) {
                                            requireActivity().setResult(87);
                                            getActivity().finish();
                                        }
                                    }
                                },2000);
                            } else {
                                ToastHelper.showCustomMessage(commuInfo.getMessage());
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }
                    };
                    // Compression runs on an IO thread because Luban's get works synchronously.
                    // The result is switched back to the main thread before the upload starts and
                    // the loading view is shown.
                    Observable.just(localPaths).observeOn(Schedulers.io()).map(new Func1<ArrayList<String>, List<File>>() {
                        @Override
                        public List<File> call(ArrayList<String> strings) {
                            try {
                                // Remote URLs (a prefilled holder's ID photos) are uploaded already
                                // and are not compressed.
                                ArrayList<String> local = new ArrayList<>();
                                for (String path : strings) {
                                    if (!path.startsWith("http")) {
                                        local.add(path);
                                    }
                                }
                                List<File> files = Luban.with(requireActivity()).load(local).get();
                                return files;
                            } catch (IOException e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                            return new ArrayList<File>();

                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<File>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<File> files) {
                            // The compressed files take the places of the local paths, in order,
                            // and remote URLs keep theirs. Without the compressed files nothing is
                            // uploaded, and the commit then reports the error.
                            ArrayList<String> newPaths = new ArrayList<String>();
                            Iterator<File> compressed = files.iterator();
                            // For example, two remote ID URLs followed by the invoice and four
                            // bike paths, with five compressed files, become the two URLs followed
                            // by the five compressed paths. That keeps the seven positions
                            // postFilesThenCommit expects.
                            for (String path : localPaths) {
                                if (path.startsWith("http")) {
                                    newPaths.add(path);
                                } else if (compressed.hasNext()) {
                                    newPaths.add(compressed.next().getPath());
                                } else {
                                    newPaths.clear();
                                    break;
                                }
                            }
                            postFilesThenCommit(newPaths, ob);
                        }
                    });
                } else {
                    ToastHelper.showCustomMessage(getString(R.string.insurance_info_cannot_be_modifyed));
                }
            }
        });
        return inflate;
    }

    /**
     * Validates in a fixed order and stops at the first missing value with that field's hint. Each
     * text that passes is copied into mPolicyPo as it goes, so a failed check still leaves the
     * earlier fields updated.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(mHeadview.etName.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_name));
            return false;
        } else {
            mPolicyPo.setHolderName(mHeadview.etName.getText().toString());
        }
        if (TextUtils.isEmpty(mHeadview.etTel.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_tel));
            return false;
        } else {
            mPolicyPo.setPhone(mHeadview.etTel.getText().toString());
        }
        if (TextUtils.isEmpty(mHeadview.etAddress.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_address));
            return false;
        } else {
            mPolicyPo.setAddress(mHeadview.etAddress.getText().toString());
        }
        if (TextUtils.isEmpty(mHeadview.etIdNo.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_id));
            return false;
        } else {
            mPolicyPo.setIdCode(mHeadview.etIdNo.getText().toString());
        }
        // The bike is checked only by its shown name, which is set only when the user picks from
        // the chooser. getBikes stores the first bike's id as the imei without setting this name,
        // so the check still fails until a pick is made.
        if (TextUtils.isEmpty(mHeadview.tvBike.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_chose_bike));
            return false;
        }
        if (TextUtils.isEmpty(mHeadview.etPrice.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_price));
            return false;
        } else {
            //先强制转换成数字
            try {
                // If the price is not a whole number, the exception is logged, the price hint is
                // shown and the check fails.
                mPolicyPo.setPrice(Integer.parseInt(mHeadview.etPrice.getText().toString()));
            } catch (NumberFormatException e1) {
                ThrowableExtension.printStackTrace(e1);
                ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_price));
                return false;
            }
        }
        if (TextUtils.isEmpty(mHeadview.tvBoughtTime.getText().toString())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_day));
            return false;
        } else {
            mPolicyPo.setPurchaseDate(mHeadview.tvBoughtTime.getText().toString());
        }
        // The category from the arguments is copied here, on every check that gets this far.
        mPolicyPo.setPlcCate(mPlcCate);
        // The photo checks read mPolicyPo, not the views, so they pass with either a picked local
        // path or a prefilled remote URL.
        if (TextUtils.isEmpty(mPolicyPo.getIdForeImg())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_id_front));
            return false;
        }
        if (TextUtils.isEmpty(mPolicyPo.getIdBackImg())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_id_back));
            return false;
        }
        if (TextUtils.isEmpty(mPolicyPo.getReceipt())) {
            ToastHelper.showCustomMessage(getString(R.string.insurance_info_hint_invoice));
            return false;
        }
        // The hints are indexed by adapter position and match the four slots built in initAdapter.
        // For example, an empty third slot shows the right side hint.
        String[] hints = new String[]{
                getString(R.string.insurance_info_hint_pic_bike_whole),
                getString(R.string.insurance_info_hint_pic_bike_left),
                getString(R.string.insurance_info_hint_pic_bike_right),
                getString(R.string.insurance_info_hint_pic_bike_steel_stamp)
        };
        List<InsurancePic> allData = mAdapter.getAllData();
        for (int i = 0; i < allData.size(); i++) {
            if (TextUtils.isEmpty(allData.get(i).getLocaPath())) {
                ToastHelper.showCustomMessage(hints[i]);
                return false;
            }
        }
        return true;
    }

    private void chooseDate() {
        // A new date popup is built only when none is showing, so repeated taps do not stack
        // popups.
        if (mPopWindowChooseDate == null || !mPopWindowChooseDate.isShowing()) {
            TimeChoseFinishedListener dateChoseListener = new TimeChoseFinishedListener() {

                @Override
                public void handleTimeStringAndDate(String timeString, Date date) {
                    try {
                        mHeadview.tvBoughtTime.setText(timeString);
                        // The pick is written both to the view and to mPolicyPo; checkData later
                        // reads it again from the view.
                        mPolicyPo.setPurchaseDate(timeString);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        LogUtil.i("BaseRefreshableListFragment", e.getMessage());
                    }
                }

                @Override
                public void handleCancle() {
                }
            };
            mPopWindowChooseDate = new PopWindowChooseDate(getActivity(), 1920, 2019, 2018, 1, 1, dateChoseListener, null);
            mPopWindowChooseDate.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    //重载此方法提供列表样式
    @Override
    protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        return null;
    }

    //重载此方法提供列表刷新方式
    @Override
    protected RecyclerMode getRecyclerViewPullMode() {
        return RecyclerMode.NONE;
    }

    /**
     * Returns true, alongside the pull mode NONE. The list items come only from initAdapter, and
     * callApi and resolveData supply no request and no parsing.
     */
    @Override
    protected boolean localOnly() {
        return true;
    }

    /**
     * Builds the four bike photo slots, each with its index, background image and description.
     * Only the last slot, where i equals 3, also gets the extra upload hint. The adapter is kept
     * in mAdapter because checkData, the upload and onActivityResult all read its items.
     */
    @Override
    public MyBaseRecyclerAdapter initAdapter() {
        ArrayList<InsurancePic> list = new ArrayList<>();
        String[] descs = new String[]{
                getString(R.string.insurance_service_bike_pic_hint1),
                getString(R.string.insurance_service_bike_pic_hint2),
                getString(R.string.insurance_service_bike_pic_hint3),
                getString(R.string.insurance_service_bike_pic_hint4)
        };
        int[] bgResIds = new int[]{R.mipmap.bg_bike_whole, R.mipmap.bg_bike_left_side, R.mipmap.bg_bike_right_side, R.mipmap.bg_bike_steel_stamp_number,};
        for (int i = 0; i < descs.length; i++) {
            InsurancePic climateData = new InsurancePic();
            climateData.setIndex(i);
            climateData.setBgResId(bgResIds[i]);
            climateData.setDes(descs[i]);
            if (i == descs.length - 1) {
                climateData.setHint(getString(R.string.insurance_service_bike_pic_upload_hint2));
            }
            list.add(climateData);
        }
        mAdapter = new InsuranceBikePicAdapter(R.layout.recyclerview_item_insurance_pic, 8, list, getActivity(), true, this);
        return mAdapter;
    }

    @Override
    public Observable<LinkLinkNetInfo> callApi(LinkLinkApi api, int pageNo, int pageSize) {
        return null;
    }

    @Override
    public List<InsurancePic> resolveData(JsonElement data) {
        return null;
    }

    /**
     * Ignored when there is no item or the form is read only. Otherwise it remembers the slot and
     * opens the chooser for one image, and the result is handled under GO_2_CHOSE_BIKE_PIC.
     */
    @Override
    public void call(InsurancePic data) {
        if (data == null || !mEditable) {
            return;
        }
        mCurentInsPic = data;
        Intent intent = new Intent(getActivity(), PhotoChooseActivity.class);
        intent.putExtra("SURPLUS_COUNT", 1);
        startActivityForResult(intent, GO_2_CHOSE_BIKE_PIC);
    }

    protected void setEditTextsDisabled() {
    }

    private void resetEditable(boolean editable) {
        mEditable = editable;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Each photo control opens the chooser limited to one image, under its own request
            // code, so the result lands in the matching field.
            case R.id.iv_id_card_front:
                intent = new Intent(getActivity(), PhotoChooseActivity.class);
                intent.putExtra("SURPLUS_COUNT", 1);
                startActivityForResult(intent, GO_2_CHOSE_ID_FRONT);
                break;
            case R.id.iv_id_card_back:
                intent = new Intent(getActivity(), PhotoChooseActivity.class);
                intent.putExtra("SURPLUS_COUNT", 1);
                startActivityForResult(intent, GO_2_CHOSE_ID_BACK);
                break;
            case R.id.iv_invoice:
                intent = new Intent(getActivity(), PhotoChooseActivity.class);
                intent.putExtra("SURPLUS_COUNT", 1);
                startActivityForResult(intent, GO_2_CHOSE_INVOICE);
                break;
            case R.id.tv_bought_time:
                chooseDate();
                break;
            case R.id.tv_bike:
                // Bikes are fetched only while the cached list is empty. Once it is filled, later
                // taps reuse it and show the chooser straight away.
                if (mBikes == null || mBikes.size() == 0) {
                    getBikes();
                } else {
                    showBikePop();
                }
                break;
        }
    }

    /**
     * On a successful response with at least one bike, the cache is replaced, the first bike's id
     * becomes the default imei and the chooser opens. An empty list, a failed response or a parse
     * error leaves the cache as it was. The loading view is shown after the request starts and is
     * dismissed on both result and error.
     */
    private void getBikes() {
        Observer ob = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onError(Throwable e) {
                loadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo commuInfo) {
                loadingView.dismiss();
                if (commuInfo.isSuccess()) {
                    //默认取第一个
                    try {
                        ArrayList<BikeWithoutPolicy> bikes = Json.toList(commuInfo.getData(), BikeWithoutPolicy.class);
                        if (bikes != null && bikes.size() > 0) {
                            mBikes.clear();
                            mBikes.addAll(bikes);
                            mPolicyPo.setImei(bikes.get(0).getBylId());
                            showBikePop();
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }

            @Override
            public void onCompleted() {
            }
        };
        executeTaskAutoRetry(mApi.queryBylList(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken()), ob);
        loadingView.showLoading();
    }

    /**
     * A popup that is already showing is left alone. Otherwise a new one is built from the current
     * cache.
     */
    private void showBikePop() {
        if (mPopWindowChooseSingleColumn == null || !mPopWindowChooseSingleColumn.isShowing()) {
            GenderChoseFinishedListener listener = new GenderChoseFinishedListener() {
                @Override
                public void handleChoose(int indexChoosed) {
                    mHeadview.tvBike.setText(mBikes.get(indexChoosed).getBylName());
                    mPolicyPo.setImei(mBikes.get(indexChoosed).getBylId());
                }

                @Override
                public void handleCancle() {

                }
            };
            // The names are taken from mBikes in order, so the chosen index maps straight back to
            // the same bike for both the shown name and the imei.
            String[] bikesName = new String[mBikes.size()];
            for (int i = 0; i < mBikes.size(); i++) {
                bikesName[i] = mBikes.get(i).getBylName();
            }
            mPopWindowChooseSingleColumn = new PopWindowChooseSingleColumn(getActivity(), getString(R.string.insurance_info_chose_bike), bikesName, listener);
            mPopWindowChooseSingleColumn.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Results other than RESULT_OK are ignored. The three header photos go through setImage; a
     * bike photo is written into the adapter item at the remembered slot index, and the list is
     * redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (GO_2_CHOSE_ID_FRONT == requestCode) {//身份证正面
            if (resultCode == Activity.RESULT_OK) {
                setImage(requestCode, data);
            }
        } else if (GO_2_CHOSE_ID_BACK == requestCode) {//身份证反面
            if (resultCode == Activity.RESULT_OK) {
                setImage(requestCode, data);
            }
        } else if (GO_2_CHOSE_INVOICE == requestCode) {//发票
            if (resultCode == Activity.RESULT_OK) {
                setImage(requestCode, data);
            }
        } else if (GO_2_CHOSE_BIKE_PIC == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getExtras() == null) {
                    return;
                }
                ArrayList<String> images = data.getStringArrayListExtra("images");
                if (images == null || images.size() == 0) {
                    return;
                }
                // Only the first returned image is used, matching the chooser's limit of one.
                // Tools.resetPath receives the paths already held together with the new pick, and
                // its result is what gets stored.
                String picPath = Tools.resetPath(getListBefore(), images.get(0));
                List<InsurancePic> allData = mAdapter.getAllData();
                allData.get(mCurentInsPic.getIndex()).setLocaPath(picPath);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Any exception while reading the result is logged and the pick is dropped.
     */
    private void setImage(int requestCode, Intent data) {
        try {
            if (data.getExtras() == null) {
                return;
            }
            ArrayList<String> images = data.getStringArrayListExtra("images");
            if (images == null || images.size() == 0) {
                return;
            }
            String rightPath = Tools.resetPath(getListBefore(), images.get(0));
            handleImage(requestCode, rightPath);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Gathers the paths currently held. ID front, ID back and invoice are added only when set and
     * not starting with "http", and every bike slot's path is added whatever it holds. For
     * example, with only the front ID chosen, the list is that path followed by the four slots'
     * current values.
     */
    private ArrayList<String> getListBefore() {
        ArrayList<String> localPaths = new ArrayList<>();
        //跳过网络图片
        if (!TextUtils.isEmpty(mPolicyPo.getIdForeImg()) && !mPolicyPo.getIdForeImg().startsWith("http")) {
            localPaths.add(mPolicyPo.getIdForeImg());
        }
        if (!TextUtils.isEmpty(mPolicyPo.getIdBackImg()) && !mPolicyPo.getIdBackImg().startsWith("http")) {
            localPaths.add(mPolicyPo.getIdBackImg());
        }
        if (!TextUtils.isEmpty(mPolicyPo.getReceipt()) && !mPolicyPo.getReceipt().startsWith("http")) {
            localPaths.add(mPolicyPo.getReceipt());
        }
        List<InsurancePic> allData = mAdapter.getAllData();
        for (int i = 0; i < allData.size(); i++) {
            localPaths.add(allData.get(i).getLocaPath());
        }
        return localPaths;
    }

    /**
     * Shows the local picture in its header view and stores the path in the matching mPolicyPo
     * field. Empty results are ignored, and bike photo codes do not reach this switch.
     */
    private void handleImage(int requestCode, String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        switch (requestCode) {
            case GO_2_CHOSE_ID_FRONT://身份证正面
                Tools.loadLoalPic(getActivity(), result, mHeadview.ivIdCardFront);
                mPolicyPo.setIdForeImg(result);
                break;
            case GO_2_CHOSE_ID_BACK://身份证反面
                Tools.loadLoalPic(getActivity(), result, mHeadview.ivIdCardBack);
                mPolicyPo.setIdBackImg(result);
                break;
            case GO_2_CHOSE_INVOICE:
                Tools.loadLoalPic(getActivity(), result, mHeadview.ivInvoice);
                mPolicyPo.setReceipt(result);
                break;
        }
    }

    @Override
    protected boolean showActiveDialog() {
        return false;
    }

    /**
     * Uploads the files through TFSUploader with the auto login parameters. The uploader then
     * hands its response to commitMapping, and the observable that mapping returns, either the
     * create request or an error, is what reaches observer. The subscription is added to
     * getmSubscriptions.
     */
    public void postFilesThenCommit(ArrayList<String> filePaths, Observer<LinkLinkNetInfo> observer) {
        Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>> commitMapping = new Func1<LinkLinkNetInfo, Observable<LinkLinkNetInfo>>() {
            @Override
            public Observable<LinkLinkNetInfo> call(LinkLinkNetInfo linkLinkNetInfo) {
                // Anything other than a successful response with at least one URL becomes an error
                // with the message "no login". The upload button's observer handles it by
                // dismissing the loading view and showing the generic error toast.
                if (linkLinkNetInfo.isSuccess() && linkLinkNetInfo.getData().getAsJsonArray().size() > 0) {
                    Map<String, Object> map = new HashMap<>();
                    try {
                        mTFSPath.clear();
                        for (int i = 0; i < linkLinkNetInfo.getData().getAsJsonArray().size(); i++) {
                            mTFSPath.add(linkLinkNetInfo.getData().getAsJsonArray().get(i).getAsString());
                        }
                        //按上传顺序回填图片网址
                        mPolicyPo.setIdForeImg(mTFSPath.get(0));
                        mPolicyPo.setIdBackImg(mTFSPath.get(1));
                        mPolicyPo.setReceipt(mTFSPath.get(2));
                        List<PolicyPo.ImgDtosBean> imgDtos = new ArrayList<>();
                        for (int i = 3; i < mTFSPath.size(); i++) {
                            PolicyPo.ImgDtosBean imgDtosBean = new PolicyPo.ImgDtosBean();
                            imgDtosBean.setIndex(i - 3);
                            imgDtosBean.setImgUrl(mTFSPath.get(i));
                            imgDtos.add(imgDtosBean);
                        }
                        mPolicyPo.setImgDtos(imgDtos);
                        // The map is filled only after the URLs are set, so it carries remote URLs
                        // rather than local paths. imgDtos is added separately because
                        // resetParmsMap leaves it out.
                        resetParmsMap(map);
                        map.put("imgDtos", mPolicyPo.getImgDtos());
                    } catch (Exception e) {
                        LogUtil.e("BaseRefreshableListFragment", "e:" + e.getMessage());
                        ThrowableExtension.printStackTrace(e);
                    }
                    return mApi.policyCreate(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken(), map);
                }
                return Observable.error(new Throwable("no login"));
            }
        };
        getmSubscriptions().add(TFSUploader.getInstance(AppLoader.getInstance()).uploadMultipleFilesThenUpdateUrl(filePaths, AppLoader.getInstance().getAutoLoginParameterMap(), commitMapping, observer));
        // The observer passed in is expected to dismiss this loading view; the upload button's
        // observer does so on both result and error.
        loadingView.showLoading();
    }

    /**
     * Copies mPolicyPo into the request map under the field names used as keys. The price goes in
     * as the integer parsed by checkData, and the image fields as whatever mPolicyPo holds when
     * this is called.
     */
    private void resetParmsMap(Map<String, Object> map) {
        try {
            map.put("address",mPolicyPo.getAddress());
            map.put("holderName",mPolicyPo.getHolderName());
            map.put("idBackImg",mPolicyPo.getIdBackImg());
            map.put("idCode",mPolicyPo.getIdCode());
            map.put("idForeImg",mPolicyPo.getIdForeImg());
            map.put("imei",mPolicyPo.getImei());
            map.put("phone",mPolicyPo.getPhone());
            map.put("plcCate",mPolicyPo.getPlcCate());
            map.put("price",mPolicyPo.getPrice());
            map.put("purchaseDate",mPolicyPo.getPurchaseDate());
            map.put("receipt",mPolicyPo.getReceipt());
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }
}
