/*
 * Shows and edits a user profile that arrives as a serializable UserInfo extra, and saves it to
 * the server from the save button in the title bar. The birthday, gender, job and address pickers
 * write their choices into the shared mUserInfo as soon as a pick finishes. The text fields are
 * read into that same object only when a request map is built. Job choices come from the local
 * vocation table through mDataProvider, and addresses come from local area tables plus a network
 * lookup for streets. A new head picture goes through a pick, then crop, then upload chain of
 * activity results, and that upload sends the same profile map as a full save.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.BitmapUtil;
import com.melravex.communal.library.util.NetworkUtil;
import com.melravex.communal.library.util.ToastUtil;
import com.melravex.communal.library.widget.TimePicker.PopWindowChooseDate;
import com.melravex.communal.library.widget.TimePicker.PopWindowChooseFourColumn;
import com.melravex.communal.library.widget.TimePicker.PopWindowChooseGender;
import com.melravex.communal.library.widget.TimePicker.entity.SelectData;
import com.melravex.communal.library.widget.TimePicker.timePicker.PopWindowChooseTwoColumn;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.DataProvider;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.GenderChoseFinishedListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.ThreeColumnChoseFinishedListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.TimeChoseFinishedListener;
import com.cyritia.greendao.AreaCode;
import com.cyritia.greendao.VocationCode;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.communal.ImageCropActivity;
import com.cyritia.yunqi_t.communal.PhotoChooseActivity;
import com.cyritia.yunqi_t.databinding.ActivityUserInfoBinding;
import com.cyritia.yunqi_t.entity.UserInfo;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.global_manager.UserInfoManger;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.cyritia.yunqi_t.utils.Tools;
import com.cyritia.yunqi_t.widget.AddressSelector.AddressSelector;
import com.cyritia.yunqi_t.widget.AddressSelector.AreasDataProvider;
import com.cyritia.yunqi_t.widget.AddressSelector.BottomDialog;
import com.cyritia.yunqi_t.widget.AddressSelector.OnAddressSelectedListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;

/**
 * Acts as its own click handler, as the area data source for the address selector, as the address
 * result listener and as the dialog close listener, so the selector and bottom dialog call back
 * into this activity.
 */
public class UserInfoAct extends BaseActivity<ActivityUserInfoBinding>
        implements View.OnClickListener, AreasDataProvider, OnAddressSelectedListener,
        AddressSelector.OnDialogCloseListener {

    /**
     * Intent extra key under which callers put the UserInfo; without it the activity finishes
     * right after creation.
     */
    public static final String USER_INFO = "USER_INFO";
    /**
     * Request code for picking a photo; its result starts the crop step, so onActivityResult
     * handles the two request codes in sequence.
     */
    private static final int GO_2_CHOSE_PICTURE = 0;
    /**
     * Request code for the crop step; its result carries the cropped file path that is previewed
     * and uploaded.
     */
    private static final int GO_2_CROP_PICTURE = 1;
    /**
     * Working copy of the profile that every picker callback and resetParmsMap write into without
     * null checks, so they depend on the extra having been present.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info);
        // Routes the layout's click bindings to onClick below, which dispatches by view id.
        mViewBind.setClick(this);
        setTitleText(getString(R.string.user_info));
        getRightTextView().setVisibility(View.VISIBLE);
        getRightTextView().setText(getString(R.string.user_info_save));
        // The selector is built before the profile is read, and it is attached to a dialog only
        // later, in showBottomDialog.
        initAreaSelector();
        //save data
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save runs only with a network connection and after checkData passes; checkData
                // shows a toast when a name is missing, and then nothing is sent.
                if (NetworkUtil.checkNetWorkWithToast(UserInfoAct.this)) {
                    if (checkData()) {
                        updateUserInfo();
                    }
                }
            }
        });
        //show current data
        mUserInfo = (UserInfo) getIntent().getSerializableExtra(USER_INFO);
        // A missing extra closes the screen at once, since the later steps all read mUserInfo.
        if (mUserInfo != null) {
            setUpView(mUserInfo);
        } else {
            //Should never invoke this method.
            finish();
        }
    }

    private void initAreaSelector() {
        mAddressSelector = new AddressSelector(this, this);
    }

    /**
     * A dialog that exists but is hidden is shown again. In every other case, including when the
     * current dialog is still showing, a new dialog is built around the same mAddressSelector and
     * this activity's listeners.
     */
    private void showBottomDialog() {
        if (mBottomDialog != null && !mBottomDialog.isShowing()) {
            mBottomDialog.show();
        } else {
            mBottomDialog = new BottomDialog(this);
            mBottomDialog.setAddressSelector(mAddressSelector);
            mBottomDialog.setOnAddressSelectedListener(this);
            mBottomDialog.setDialogDismisListener(this);
            mBottomDialog.setTextSize(14);
            mBottomDialog.setIndicatorBackgroundColor(android.R.color.holo_orange_light);
            mBottomDialog.setTextSelectedColor(R.color.colorTheme);
            mBottomDialog.setTextUnSelectedColor(R.color.black_333333);
            mBottomDialog.show();
        }
    }

    /**
     * Fills the form from the profile. The birthday has its own try, so a failure there does not
     * stop the remaining fields; any other failure is logged, and the fields after it stay unset.
     */
    private void setUpView(UserInfo userInfo) {
        try {
            mViewBind.etUserName.setText(userInfo.getRealName());
            mViewBind.etName.setText(userInfo.getNickname());
            mViewBind.tvPostArea.setText(userInfo.getWholeArea());
            try {
                mViewBind.tvBirthday.setText(userInfo.getBirth());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Gender 1 shows the male label; any other value, including 0 or 2, shows the female
            // label.
            mViewBind.tvGender.setText(userInfo.getGender() == 1 ? getString(R.string.picker_chose_gender_male) : getString(R.string.picker_chose_gender_female));
            mViewBind.etTelephone.setText(userInfo.getTel());
            mViewBind.tvJob.setText(userInfo.getVocation());
            Tools.loadHeadPublicUrl(this, userInfo.getUserImg(),mViewBind.ivHead,80,R.mipmap.ic_launcher_round);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps on the bound views; unknown ids are ignored.
        switch (v.getId()) {
            case R.id.tv_birthday:
                chooseBirthday();
                break;
            case R.id.tv_job:
                chooseJob();
                break;
            case R.id.tv_post_area:
                chooseCityArea();
                break;
            case R.id.tv_gender:
                chooseGender();
                break;
            case R.id.iv_head:
                // A head tap starts the picture chain: the picker result comes back under
                // GO_2_CHOSE_PICTURE, and an extra of 1 is passed under SURPLUS_COUNT.
                Intent intent = new Intent(this, PhotoChooseActivity.class);
                intent.putExtra("SURPLUS_COUNT", 1);
                startActivityForResult(intent, GO_2_CHOSE_PICTURE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the job picker only when no picker exists or the last one has closed, so taps while it
     * is showing do nothing. On a pick, the names for the first two codes are looked up again in
     * the vocation table and joined, e.g. names A and B give "A-B", and only those two codes go
     * into the profile.
     */
    private void chooseJob() {
        //选择职业
        if (mPopWindowChooseTwoColumn == null || !mPopWindowChooseTwoColumn.isShowing()) {

            ThreeColumnChoseFinishedListener listener = new ThreeColumnChoseFinishedListener() {

                @Override
                public void handleCancle() {

                }

                @Override
                public void handleChoose(SelectData selectDataFirst, SelectData selectDataSecond, SelectData selectDataThird) {
                    //职业只用到前两列
                    String jobName = DBHelper.getInstance(UserInfoAct.this).getVocationNameByCode(selectDataFirst.getCode()) + "-" + DBHelper.getInstance(UserInfoAct.this).getVocationNameByCode(selectDataSecond.getCode());
                    mViewBind.tvJob.setText(jobName);
                    mUserInfo.setParentVocation(selectDataFirst.getCode());
                    mUserInfo.setChildVocation(selectDataSecond.getCode());
                }
            };
            mPopWindowChooseTwoColumn = new PopWindowChooseTwoColumn(this, getString(R.string.picker_chose_area), mDataProvider, listener);
            mPopWindowChooseTwoColumn.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void chooseCityArea() {
        showBottomDialog();
    }

    /**
     * Uses the same guard as the job picker. The picker reports a zero-based id, so 0 becomes
     * gender 1 and shows the male label, and 1 becomes gender 2; the value is stored both in
     * mGender and in the profile.
     */
    private void chooseGender() {
        //选择性别
        if (mPopWindowChooseGender == null || !mPopWindowChooseGender.isShowing()) {
            GenderChoseFinishedListener listener = new GenderChoseFinishedListener() {

                @Override
                public void handleChoose(int genderId) {
                    mGender = genderId + 1;
                    mViewBind.tvGender.setText(mGender == 1 ? getString(R.string.picker_chose_gender_male) : getString(R.string.picker_chose_gender_female));
                    mUserInfo.setGender(mGender);
                }

                @Override
                public void handleCancle() {
                }
            };
            mPopWindowChooseGender = new PopWindowChooseGender(this, listener);
            mPopWindowChooseGender.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * Uses the same guard as the other pickers. On a pick, the label shows the picker's own
     * string, the profile gets the date reformatted with the YMD pattern, and the age is computed
     * from the picker string. All of this sits in one try, so if the age step throws, the label
     * and birth have already changed while age keeps its old value.
     */
    private void chooseBirthday() {
        //选择生日
        if (mPopWindowChooseDate == null || !mPopWindowChooseDate.isShowing()) {
            TimeChoseFinishedListener listener = new TimeChoseFinishedListener() {

                @Override
                public void handleCancle() {
                }

                @Override
                public void handleTimeStringAndDate(String time, Date date) {
                    try {
                        mViewBind.tvBirthday.setText(time);
                        mBirthDay = date;
                        mUserInfo.setBirth(DateFormatUtil.longToString(mBirthDay.getTime(),DateFormatUtil.YMD));
                        int age = DateFormatUtil.getAge(time);
                        LogUtil.i(TAG, "AGE:" + age);
                        mUserInfo.setAge(age);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.i(TAG, e.getMessage());
                    }
                }
            };
            mPopWindowChooseDate = new PopWindowChooseDate(this, 1920, 2018, 1980, 1, 1, listener, null);
            mPopWindowChooseDate.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Handles the two steps of the head picture chain by request code. Any result code other than
     * RESULT_OK ends the step quietly, and other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (GO_2_CROP_PICTURE == requestCode) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            try {
                if (result.getExtras() == null) {
                    return;
                }
                // The crop screen returns the cropped file path under data-src; an empty path
                // skips both the preview and the upload.
                String path = result.getExtras().getString("data-src");
                if (!TextUtils.isEmpty(path)) {
                    mLocalPicPath = path;
                    // The preview shows the local file at once, before the server answers.
                    BitmapUtil.loadHead(this, mLocalPicPath, R.mipmap.icon_default_head, R.mipmap.icon_default_head, 80, mViewBind.ivHead);
                    //upload head to server
                    Observer observer = new Observer<LinkLinkNetInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed upload only shows a toast, and the preview keeps the local
                            // picture either way.
                            ToastHelper.showCustomMessage(getString(R.string.toast_error));
                        }

                        @Override
                        public void onNext(LinkLinkNetInfo httpResult) {
                            if (httpResult.isSuccess()) {
                                ToastHelper.showCustomMessage(getString(R.string.toast_success));
                            } else {
                                ToastHelper.showCustomMessage(getString(R.string.toast_error));
                            }
                        }
                    };
                    // The upload carries the whole profile map, so unsaved text field edits are
                    // written into mUserInfo and sent along with the picture. If building the map
                    // throws, the upload still goes out with whatever entries were put before the
                    // failure.
                    HashMap<String, Object> params = new HashMap<>();
                    try {
                        resetParmsMap(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // userImg is passed as the field name for the picture.
                    UserInfoManger.getInstance().uploadHeadUrl(this, mLocalPicPath, observer, params, "userImg");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == GO_2_CHOSE_PICTURE) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            try {
                if (result.getExtras() == null) {
                    return;
                }
                // Only the first picked path is used.
                ArrayList<String> pathList = result.getStringArrayListExtra("images");
                if (pathList == null || pathList.size() == 0) {
                    return;
                }
                //剪裁图片
                String path = pathList.get(0);
                // The chosen file is passed through BitmapUtil.getThumbData and written out with
                // writeToSDCard. The crop screen gets that new file's uri rather than the original
                // path, plus a circleCrop flag and aspect values of 200 and 200.
                ByteArrayOutputStream bos = BitmapUtil.getThumbData(path, 200, 360);
                File file = BitmapUtil.writeToSDCard(bos.toByteArray());
                Intent intent = new Intent(this, ImageCropActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("circleCrop", "true");
                bundle.putInt("aspectX", 200);
                bundle.putInt("aspectY", 200);
                intent.setDataAndType(Uri.fromFile(file), "image/*");
                intent.putExtras(bundle);
                startActivityForResult(intent, GO_2_CROP_PICTURE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires a non-empty real name and nickname, checked in that order, so only the first
     * missing one is reported; the phone and the pickers are optional.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(mViewBind.etUserName.getText())) {
            ToastUtil.showCustomMessage(this, getString(R.string.name_cant_be_null));
            return false;
        }
        if (TextUtils.isEmpty(mViewBind.etName.getText())) {
            ToastUtil.showCustomMessage(this, getString(R.string.nickname_cant_be_null));
            return false;
        }
        return true;
    }

    /**
     * Shows the loading view, builds the map from the profile and the text fields, and sends it
     * with the client key and access token from ClientKeyProvider. The loading view is dismissed
     * on both a result and an error. Only a successful result closes the screen, so a failed one
     * keeps the form open for another try.
     */
    private void updateUserInfo() {

        Observer observer = new Observer<LinkLinkNetInfo>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo httpResult) {
                mLoadingView.dismiss();
                try {
                    if (httpResult.isSuccess()) {
                        ToastHelper.showCustomMessage(getString(R.string.toast_success));
                        finish();
                    } else {
                        ToastHelper.showCustomMessage(getString(R.string.toast_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mLoadingView.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        try {
            resetParmsMap(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable<LinkLinkNetInfo> observable = mApi.updateUserInfo(ClientKeyProvider.getInstance().getClientKey(),ClientKeyProvider.getInstance().getAccessToken(),params);
        // executeTaskAutoRetry comes from BaseActivity and runs the request with this observer.
        executeTaskAutoRetry(observable, observer);
    }

    /**
     * Picker values are copied straight from mUserInfo. Nickname, real name and phone are first
     * copied from their text fields into mUserInfo, so after this call the profile matches the
     * form. Address and job codes are whatever the pickers last stored, or else the values that
     * came with the extra; address levels cleared by onAddressSelected go out as empty strings.
     * Keys already in the map are overwritten.
     */
    private void resetParmsMap(Map<String, Object> inputParms) {
        inputParms.put("age", mUserInfo.getAge());
        inputParms.put("birth", mUserInfo.getBirth());
        inputParms.put("gender", mUserInfo.getGender());
        mUserInfo.setNickname(mViewBind.etName.getText().toString());
        inputParms.put("nickname", mUserInfo.getNickname());
        mUserInfo.setRealName(mViewBind.etUserName.getText().toString());
        inputParms.put("realName", mUserInfo.getRealName());
        mUserInfo.setTel("" + mViewBind.etTelephone.getText().toString());
        inputParms.put("tel", mUserInfo.getTel());
        //省市区
        inputParms.put("province", mUserInfo.getProvince());
        inputParms.put("city", mUserInfo.getCity());
        inputParms.put("area", mUserInfo.getArea());
        inputParms.put("street", mUserInfo.getStreet());
        //职业
        inputParms.put("parentVocation", mUserInfo.getParentVocation());
        inputParms.put("childVocation", mUserInfo.getChildVocation());
    }

    /**
     * Each picker popup is kept so that its isShowing guard can stop a second one from opening.
     */
    private PopWindowChooseDate mPopWindowChooseDate;//选择生日
    private PopWindowChooseGender mPopWindowChooseGender;//选择性别
    private PopWindowChooseTwoColumn mPopWindowChooseTwoColumn;//选择职业
    private PopWindowChooseFourColumn mPopWindowChooseFourColumn;
    /**
     * Feeds the job picker from the local vocation table: the first column from the top-level
     * list, and the later columns from the children of the chosen parent code. Each column method
     * returns null rather than an empty array when the table has no matching rows; the fourth
     * column does nothing.
     */
    private DataProvider mDataProvider = new DataProvider() {

        @Override
        public void getFourthColumnDatas(String parentCode) {
        }

        @Override
        public SelectData[] getSecondColumnDatas(String parentCode) {
            // 查询所有父Code为parentCode的VocationCode
            SelectData[] selectDatas = null;
            // The second and third columns use this same lookup and differ only in the parent code
            // passed in.
            List<VocationCode> datas = DBHelper.getInstance(UserInfoAct.this).getAllVocationChildren(parentCode);
            if (datas != null && datas.size() > 0) {
                selectDatas = new SelectData[datas.size()];
                for (int i = 0; i < selectDatas.length; i++) {
                    SelectData selectData = new SelectData();
                    selectData.setName(datas.get(i).getName());
                    selectData.setCode(datas.get(i).getCode());
                    selectDatas[i] = selectData;
                }
            }
            return selectDatas;
        }

        @Override
        public SelectData[] getThirdColumnDatas(String parentCode) {
            // 查询所有父Code为parentCode的VocationCode
            SelectData[] selectDatas = null;
            List<VocationCode> datas = DBHelper.getInstance(UserInfoAct.this).getAllVocationChildren(parentCode);
            if (datas != null && datas.size() > 0) {
                selectDatas = new SelectData[datas.size()];
                for (int i = 0; i < selectDatas.length; i++) {
                    SelectData selectData = new SelectData();
                    selectData.setName(datas.get(i).getName());
                    selectData.setCode(datas.get(i).getCode());
                    selectDatas[i] = selectData;
                }
            }
            return selectDatas;
        }

        @Override
        public SelectData[] getFirstColumnDatas() {
            SelectData[] selectDatas = null;
            List<VocationCode> datas = DBHelper.getInstance(UserInfoAct.this).getAllFirstVocationList();
            if (datas != null && datas.size() > 0) {
                selectDatas = new SelectData[datas.size()];
                for (int i = 0; i < selectDatas.length; i++) {
                    SelectData selectData = new SelectData();
                    selectData.setName(datas.get(i).getName());
                    selectData.setCode(datas.get(i).getCode());
                    selectDatas[i] = selectData;
                }
            }
            return selectDatas;
        }
    };


    /**
     * Path of the last cropped head picture, kept for the preview and the upload call.
     */
    private String mLocalPicPath;
    /**
     * Date from the birthday picker; the profile holds its formatted string.
     */
    private Date mBirthDay;
    /**
     * Set only by the gender picker, while setUpView reads gender from the profile, so this stays
     * 0 until a pick.
     */
    private int mGender;//1为男性，2为女性


    /**
     * One selector shared by every bottom dialog built in showBottomDialog.
     */
    private AddressSelector mAddressSelector;
    /**
     * Created on the first area tap and reused while it is hidden.
     */
    private BottomDialog mBottomDialog;

    /**
     * Provinces, cities and counties come synchronously from the local area table; cities and
     * counties use the same children query keyed by the parent id.
     */
    @Override
    public List<AreaCode> getProvince() {
        List<AreaCode> list = DBHelper.getInstance(this).getAllProvince();
        return list;
    }

    @Override
    public List<AreaCode> getCities(String provinceId) {
        List<AreaCode> list = DBHelper.getInstance(this).getAllChildren(provinceId);
        return list;
    }

    @Override
    public List<AreaCode> getCounties(String cityId) {
        List<AreaCode> list = DBHelper.getInstance(this).getAllChildren(cityId);
        return list;
    }

    /**
     * Streets are not returned here. They are fetched from the network by the county code, parsed
     * from the result data into AreaCode items and pushed into the selector. Errors and
     * unsuccessful results leave the street view unchanged.
     */
    @Override
    public void getStreets(String countryId) {
        Observer observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(LinkLinkNetInfo httpResult) {
                try {
                    if (httpResult.isSuccess()) {
                        List<AreaCode> streetList = Json.toList(httpResult.getData(), AreaCode.class);
                        //显示街道
                        mAddressSelector.updateStreetView(streetList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HashMap<String, Object> params = new HashMap<>();
        try {
            resetParmsMap(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable<LinkLinkNetInfo> observable = mApi.queryChildAreaByCode(countryId);
        executeTaskAutoRetry(observable, observer);
    }

    @Override
    public void dialogclose() {
        if (mBottomDialog != null) {
            mBottomDialog.dismiss();
        }
    }

    /**
     * Builds the label from the levels that are present, joined with "-". For example, province
     * and city only gives "P-C". A combination outside these four, such as a street without a
     * county, leaves the label empty. Codes for absent levels are cleared, so no city, area or
     * street code from an earlier pick stays in mUserInfo.
     */
    @Override
    public void onAddressSelected(AreaCode province, AreaCode city, AreaCode country, AreaCode street) {
        String addressWhole = "";
        if (city != null && country != null && street != null) {
            addressWhole = province.getName() + "-" + city.getName() + "-" + country.getName() + "-" + street.getName();
        } else if (city != null && country != null && street == null) {
            addressWhole = province.getName() + "-" + city.getName() + "-" + country.getName();
        } else if (city != null && country == null && street == null) {
            addressWhole = province.getName() + "-" + city.getName();
        } else if (city == null && country == null && street == null) {
            addressWhole = province.getName();
        }
        mViewBind.tvPostArea.setText(addressWhole);
        // province is read in every branch above and here, so the selector must always pass one.
        mUserInfo.setProvince(province.getCode());
        if (city != null) {
            mUserInfo.setCity(city.getCode());
        } else {
            mUserInfo.setCity("");
        }
        if (country != null) {
            mUserInfo.setArea(country.getCode());
        } else {
            mUserInfo.setArea("");
        }
        if (street != null) {
            mUserInfo.setStreet(street.getCode());
        } else {
            mUserInfo.setStreet("");
        }
        // setUpView reads this field for the area label.
        mUserInfo.setWholeArea(addressWhole);
        if (mBottomDialog != null) {
            mBottomDialog.dismiss();
        }
    }
}
