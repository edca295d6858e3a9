/*
 * Activity that collects a birth date, a gender and an administrative area from pickers and posts
 * them to the server as the user's profile. Each picker callback writes both the visible text view
 * and the matching field of mUserInfo. checkData validates the text views, and resetParmsMap
 * copies mUserInfo into the request map. The area picker is a bottom dialog with an
 * AddressSelector. Its first three levels come from the local database through DBHelper, and its
 * street level comes from the server through getStreets. A successful update opens MainActivity,
 * while the back key returns to LoginActivity.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.NetworkUtil;
import com.melravex.communal.library.util.ToastUtil;
import com.melravex.communal.library.widget.TimePicker.PopWindowChooseDate;
import com.melravex.communal.library.widget.TimePicker.PopWindowChooseFourColumn;
import com.melravex.communal.library.widget.TimePicker.PopWindowChooseGender;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.GenderChoseFinishedListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.TimeChoseFinishedListener;
import com.cyritia.greendao.AreaCode;
import com.cyritia.yunqi_t.MainActivity;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityPerfectUserInfoBinding;
import com.cyritia.yunqi_t.entity.UserInfo;
import com.cyritia.yunqi_t.global_manager.AreaCodeProvider;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.cyritia.yunqi_t.widget.AddressSelector.AddressSelector;
import com.cyritia.yunqi_t.widget.AddressSelector.AreasDataProvider;
import com.cyritia.yunqi_t.widget.AddressSelector.BottomDialog;
import com.cyritia.yunqi_t.widget.AddressSelector.OnAddressSelectedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 完善用户信息
 */
public class PerfectUserInfoAct extends BaseActivity<ActivityPerfectUserInfoBinding>
		implements View.OnClickListener, AreasDataProvider,
		OnAddressSelectedListener ,AddressSelector.OnDialogCloseListener{
	/******
	 * 视图相关的依赖对象******
	 */
	// 性别
	private PopWindowChooseGender mPopWindowChooseGender;
	/**
	 * Kept so chooseBirthday can avoid opening a second date picker while one is showing.
	 */
	private PopWindowChooseDate mPopWindowChooseDate;
	private PopWindowChooseFourColumn mPopWindowChooseFourColumn;
	// 数据
	// 性别 int 1:男 2：女
	private int mGender;
	// 出生日期
	private Date mBirthDay;
	public final static String USER_INFO = "USER_INFO";
	/**
	 * Filled in as each picker completes and read by resetParmsMap when the request is built.
	 */
	private UserInfo mUserInfo = new UserInfo();

	/**
	 * Created on the first area tap in showBottomDialog and reused afterwards while it is hidden.
	 */
	private BottomDialog mBottomDialog;
	private AddressSelector mAddressSelector;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_user_info);
		mViewBind.setClick(this);
		setTitleText(getString(R.string.user_info_perfect));
		// Asks AreaCodeProvider to save the areas from the server; the area picker later reads
		// provinces, cities and counties back through DBHelper.
		AreaCodeProvider.getInstance().saveAllAreaFromServer(PerfectUserInfoAct.this);
		// Routes the title bar's left image to onClick, so taps on it are handled with the other
		// clicks.
		getLeftImageView().setOnClickListener(this);
	}

	// 地址选择器
	private void initAreaSelector() {
		mAddressSelector = new AddressSelector(this,this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.bt_user_info_commit:
				// checkData has already toasted the first missing field, so submission simply
				// stops here.
				if(!checkData()){
					return;
				}
				// The network check shows its own toast when there is no connection.
				if (NetworkUtil.checkNetWorkWithToast(PerfectUserInfoAct.this)
						&& checkData()) {
					updateUserInfo();
				}

				break;
			case R.id.commen_bar_back:
				back2Login();
				break;
			// 性别
			case R.id.tv_gender:
				chooseGender();
				break;

			// 生日
			case R.id.tv_birthday:
				chooseBirthday();
				break;

			case R.id.tv_post_area:
				chooseCityArea();
				break;

		}
	}

	/**
	 * Opens LoginActivity with a slide-right animation and finishes this screen, so leaving
	 * without submitting goes back to login.
	 */
	private void back2Login() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_right_out);
		finish();
	}

	private void chooseCityArea() {
		showBottomDialog();
	}

	private void showBottomDialog() {
		// A dialog that exists and is hidden is shown again, keeping its selector's state.
		// Otherwise, when there is no dialog yet or isShowing is true, a fresh selector and dialog
		// are built, styled and shown.
		if(mBottomDialog!=null&&!mBottomDialog.isShowing()){
			mBottomDialog.show();
		}else{
			initAreaSelector();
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


	// 选择出生日期
	private void chooseBirthday() {
		// Opens only when no date picker exists or the last one is closed, which prevents stacked
		// popups.
		if (mPopWindowChooseDate == null || !mPopWindowChooseDate.isShowing()) {
			TimeChoseFinishedListener timeChoseFinishedListener = new TimeChoseFinishedListener() {

				@Override
				public void handleTimeStringAndDate(String time, Date date) {
					// The birth is stored as a YMD string formatted from the Date, but the age is
					// computed from the picker's text. Any exception is printed and logged, and
					// fields set before it keep their new values.
					try {
						mViewBind.tvBirthday.setText(time);
						mBirthDay = date;
						mUserInfo.setBirth(DateFormatUtil.longToString(mBirthDay.getTime(),
								DateFormatUtil.YMD));
						int age = DateFormatUtil.getAge(time);
						LogUtil.i(TAG, "AGE:" + age);
						mUserInfo.setAge(age);
					} catch (Exception e) {
						e.printStackTrace();
						LogUtil.i(TAG, e.getMessage());
					}
				}

				@Override
				public void handleCancle() {
				}
			};

			mPopWindowChooseDate = new PopWindowChooseDate(this, 1920, 2018, 1980, 1, 1, timeChoseFinishedListener, null);
			mPopWindowChooseDate.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);

		}
	}

	// 选择性别
	private void chooseGender() {
		if (mPopWindowChooseGender == null || !mPopWindowChooseGender.isShowing()) {
			GenderChoseFinishedListener genderChoseFinishedListener = new GenderChoseFinishedListener() {

				@Override
				public void handleChoose(int which) {
					// The picker reports a zero-based index, and adding 1 maps it to the 1/2
					// gender code: which=0 gives 1 and the male text, which=1 gives 2. Any result
					// other than 1 shows the female text.
					mGender = which+1;
					mViewBind.tvGender.setText(mGender == 1 ? getString(R.string.picker_chose_gender_male)
							: getString(R.string.picker_chose_gender_female));
					mUserInfo.setGender(mGender);
				}

				@Override
				public void handleCancle() {
				}
			};

			mPopWindowChooseGender = new PopWindowChooseGender(this,genderChoseFinishedListener);
			mPopWindowChooseGender.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);

		}
	}

	/**
	 * Checks the birthday, gender and area views in that order and toasts only the first empty
	 * one. Because it reads the views, a field counts as filled only after its picker has written
	 * text into it.
	 */
	private boolean checkData() {

		if (mViewBind.tvBirthday.getText().toString().trim().isEmpty()) {
			ToastUtil.showCustomMessage(this, "请选择出生时间");
			return false;
		}

		if (mViewBind.tvGender.getText().toString().trim().isEmpty()) {
			ToastUtil.showCustomMessage(this, "请选择性别");
			return false;
		}
		if (mViewBind.tvPostArea.getText().toString().trim().isEmpty()) {
			ToastUtil.showCustomMessage(this, "请选择区域");
			return false;
		}

		return true;
	}



	/**
	 * Posts the map with the client key and access token. onError only hides the loading view. An
	 * unsuccessful response toasts an error and keeps the user here. Success toasts, opens
	 * MainActivity and finishes this activity.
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
			public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
				mLoadingView.dismiss();
				try {
					if (linkLinkNetInfo.isSuccess()) {
						ToastHelper.showCustomMessage(getString(R.string.toast_success));
						Intent intent = new Intent(PerfectUserInfoAct.this,
								MainActivity.class);
						startActivity(intent);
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

		Map<String, Object> params = new HashMap<>();

		try {
			// If building the map throws, the exception is printed and the request still goes out
			// with the keys put before the failure.
			resetParmsMap(params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		executeTaskAutoRetry(mApi.updateUserInfo(
				ClientKeyProvider.getInstance().getClientKey(),
				ClientKeyProvider.getInstance().getAccessToken(), params), observer);
	}

	/**
	 * Keys are the server's field names. When the chosen address stops at a higher level, the
	 * lower levels are sent empty, because onAddressSelected clears the levels not chosen.
	 */
	private void resetParmsMap(Map<String, Object> params) {

		params.put("birth",
				mUserInfo.getBirth());
		params.put("gender",
				mUserInfo.getGender());
		params.put(
				"province",
				mUserInfo.getProvince());
		params.put(
				"city",
				mUserInfo.getCity());
		params.put(
				"area",
				mUserInfo.getArea());
		params.put(
				"street",
				mUserInfo.getStreet());
	}

	// 点击返回按钮
	@Override
	public void onBackPressed() {
		// The back key also goes to login rather than the previous screen.
		back2Login();
	}
	@Override
	public void dialogclose() {
		if(mBottomDialog!=null){
			mBottomDialog.dismiss();
		}
	}

	@Override
	public List<AreaCode> getProvince() {
		DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());
		List<AreaCode> list = dbHelper.getAllProvince();
		return list;
	}

	@Override
	public List<AreaCode> getCities(String parentCode) {
		// Cities and counties use the same getAllChildren query, and only the parent code differs
		// between the two levels.
		DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());
		List<AreaCode> list = dbHelper.getAllChildren(parentCode);
		return list;
	}

	@Override
	public List<AreaCode> getCounties(String parentCode) {
		DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());
		List<AreaCode> list = dbHelper.getAllChildren(parentCode);
		return list;
	}

	@Override
	public void getStreets(String parentCode) {
		Observer observer = new Observer<LinkLinkNetInfo>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
				try {
					if (linkLinkNetInfo.isSuccess()) {
						ArrayList<AreaCode> list = Json.toList(linkLinkNetInfo.getData(),AreaCode.class);

						mAddressSelector.updateStreetView(list);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		Map<String, Object> params = new HashMap<>();

		try {
			resetParmsMap(params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		executeTaskAutoRetry(mApi.queryChildAreaByCode(parentCode), observer);

	}

	@Override
	public void onAddressSelected(AreaCode province, AreaCode city, AreaCode area, AreaCode street) {
		// Joins the names with hyphens down to the deepest chosen level, so province, city and
		// area with no street gives "P-C-A". A combination outside the four branches, such as a
		// null city with a non-null area, leaves the text empty. Province is dereferenced without
		// a check, so callers must always pass one.
		String shortAddress = "";
		if (city != null && area != null && street != null) {//四级行政区划都选择了的时候
			shortAddress = province.getName() + "-" + city.getName() + "-" + area.getName()+ "-" + street.getName();
		} else if (city != null && area != null && street == null) {//只选择了三级的时候
			shortAddress = province.getName() + "-" + city.getName() + "-" + area.getName();
		} else if (city != null && area == null && street == null) {//只选择了两级的时候
			shortAddress = province.getName() + "-" + city.getName() ;
		} else if (city == null && area == null && street == null) {//只选择了第一级的时候
			shortAddress = province.getName() ;
		}

		mViewBind.tvPostArea.setText(shortAddress);

		mUserInfo.setProvince(province.getCode());
		mUserInfo.setCity(city != null ? city.getCode() : "");
		mUserInfo.setArea(area != null ? area.getCode() : "");
		mUserInfo.setStreet(street != null ? street.getCode() : "");
		// Keeps the joined display text alongside the codes; resetParmsMap does not send it.
		mUserInfo.setWholeArea(shortAddress);

		// Selecting an address also closes the dialog, so the user sees the result at once.
		if (mBottomDialog != null) {
			mBottomDialog.dismiss();
		}
	}

}
