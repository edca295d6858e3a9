/*
 * Lists the user's bound bikes in a pull-to-refresh RecyclerView. The base refreshable fragment
 * calls callApi and turns the response into rows through resolveData. Each row shows the bike's
 * name, models and ids, and offers renaming through a DialogInput and unbinding. Both row actions
 * first store the row's bean in mBean, which updateName and unbind read when they build the
 * request; after a successful request the list is refreshed. The fragment itself is the CallBack
 * that the rename dialog reports its entered text to.
 */
package com.cyritia.yunqi_t.ui.list;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonElement;
import com.melravex.communal.library.module.BaseRefreshableListFragment.MyBaseRecyclerAdapter;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.ToastUtil;
import com.melravex.communal.library.widget.RefreshRecyclerView.manager.RecyclerMode;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseDataBindingAdapter4RecyclerView;
import com.cyritia.yunqi_t.base.CustomBaseRefreshableFragment;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemBikeManagementBinding;
import com.cyritia.yunqi_t.dialog.DialogInput;
import com.cyritia.yunqi_t.entity.BikeManagement;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.interfaces.CallBack;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

/**
 * 设备列表
 *
 */
@SuppressLint("ValidFragment")
public class BikeListFt extends CustomBaseRefreshableFragment<BikeManagement>
		implements Observer<LinkLinkNetInfo>, CallBack {

	private BaseDataBindingAdapter4RecyclerView mAdapter;

	/**
	 * The bike chosen by the most recent rename or unbind tap. updateName and unbind read its
	 * bylId, and every such tap overwrites it.
	 */
	private BikeManagement mBean;

	/**
	 * pageIndex and pageSize are ignored: the device list request carries only the client key and
	 * access token, with no paging.
	 */
	@Override
	public Observable<LinkLinkNetInfo> callApi(LinkLinkApi api, int pageIndex, int pageSize) {
		return api.getDeviceList(ClientKeyProvider.getInstance().getClientKey(),
				ClientKeyProvider.getInstance().getAccessToken());
	}

	@Override
	protected void onRefreshDataResult(boolean isSuccess) {
		super.onRefreshDataResult(isSuccess);
		fackData();
	}

	@Override
	protected void fackData() {
	}

	@Override
	protected void onInitDataResult(boolean isSuccess) {
		super.onInitDataResult(isSuccess);
		fackData();
	}

	/**
	 * Converts the data element into BikeManagement objects. On a JSONException the stack trace is
	 * printed and an empty list is returned, so a malformed payload shows as no rows.
	 */
	@Override
	public List<BikeManagement> resolveData(JsonElement data) {
		List<BikeManagement> list = new ArrayList<>();
		try {
			list.addAll(Json.toList(data, BikeManagement.class));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected RecyclerMode getRecyclerViewPullMode() {
		// Only pull-down refresh is enabled, in line with the unpaged request.
		return RecyclerMode.TOP;
	}

	@Override
	protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
		return null;
	}

	@Override
	public MyBaseRecyclerAdapter initAdapter() {
		// The adapter starts empty; the base fragment fills it from resolveData.
		List<BikeManagement> list = new ArrayList<>();
		mAdapter = new BaseDataBindingAdapter4RecyclerView<BikeManagement, RecyclerviewItemBikeManagementBinding>(
				R.layout.recyclerview_item_bike_management, 1, list, this) {

			@Override
			public void setItemEventHandler(RecyclerviewItemBikeManagementBinding binding, final BikeManagement bike,
					int position) {
				// A null item leaves the row's views unbound and its buttons without listeners.
				if (bike == null) {
					return;
				}

				binding.tvDeviceName.setText(bike.getBylName() + "");

				// Empty or null models are replaced by "" on the bean itself, so MessageFormat
				// prints nothing instead of the word null. This changes the list item in place.
				if (TextUtils.isEmpty(bike.getBylModel())) {
					bike.setBylModel("");
				}
				if (TextUtils.isEmpty(bike.getDevModel())) {
					bike.setDevModel("");
				}
				String songJiModel = MessageFormat.format(getString(R.string.format_songji_model), bike.getBylModel());
				binding.tvBikeModel.setText(songJiModel);
				String songJiId = MessageFormat.format(getString(R.string.format_songji_id), bike.getBylId());
				binding.tvBikeId.setText(songJiId);
				String zxModel = MessageFormat.format(getString(R.string.format_device_model), bike.getDevModel());
				binding.tvZxModel.setText(zxModel);
				String zxId = MessageFormat.format(getString(R.string.format_zx_id), bike.getImei());
				binding.tvZxId.setText(zxId);

				binding.tvEditName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// A new rename dialog is created only when none is showing, so a second
						// tap does not replace the open dialog or the bean it edits.
						if (null == mDialog || !mDialog.isShowing()) {
							mBean = bike;
							// The dialog is prefilled with the current name and reports its result
							// to this fragment through callBack.
							mDialog = new DialogInput(getActivity(), null, null, null, bike.getBylName() + "",
									BikeListFt.this);
							mDialog.show();
						}
					}
				});

				binding.tvUnbind.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Unbinding starts straight away, with no confirmation step.
						mBean = bike;
						unbind();
					}
				});
			}
		};
		return mAdapter;
	}

	@Override
	public void onCompleted() {
	}

	/**
	 * When this fragment is subscribed as an observer, an error only hides the loading view.
	 */
	@Override
	public void onError(Throwable arg0) {
		loadingView.dismiss();
	}

	/**
	 * On success this shows the delete toast and forces a refreshData(true). A failed response
	 * only hides the loading view.
	 */
	@Override
	public void onNext(LinkLinkNetInfo info) {
		loadingView.dismiss();
		if (info.isSuccess()) {
			ToastUtil.showCustomMessage(getActivity(), "删除成功!");
			refreshData(true);
		}
	}

	private DialogInput mDialog;

	/**
	 * Receives the rename dialog's text. A null or non-String value is ignored. An empty string
	 * keeps the dialog open and shows a hint toast. Any other value closes the dialog and sends
	 * the rename request.
	 */
	@Override
	public void callBack(Object value) {
		if (null != value && value instanceof String) {
			String name = value.toString();
			if (TextUtils.isEmpty(name)) {
				ToastHelper.showCustomMessage(getString(R.string.hint_input_name));
			} else {
				mDialog.dismiss();
				updateName(name);
			}
		}
	}

	/**
	 * Shows the loading view, then sends mBean's bylId and the new name through
	 * executeTaskAutoRetry. On success it shows a toast and refreshes the list; a failed response
	 * shows an error toast; an error only hides the loading view. mBean must have been set by the
	 * edit tap before this runs.
	 */
	private void updateName(String name) {
		Observer<LinkLinkNetInfo> subs = new Observer<LinkLinkNetInfo>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				loadingView.dismiss();
			}

			@Override
			public void onNext(LinkLinkNetInfo info) {
				loadingView.dismiss();
				if (info.isSuccess()) {
					ToastHelper.showCustomMessage(getString(R.string.toast_success));
					refresh();
				} else {
					ToastHelper.showCustomMessage(getString(R.string.toast_error));
				}
			}
		};
		loadingView.showLoading();
		executeTaskAutoRetry(mApi.updateBikeName(ClientKeyProvider.getInstance().getClientKey(),
				ClientKeyProvider.getInstance().getAccessToken(), mBean.getBylId(), name), subs);
	}

	/**
	 * Follows the same flow as updateName, but sends the unbind request for mBean's bylId.
	 */
	private void unbind() {
		Observer<LinkLinkNetInfo> subs = new Observer<LinkLinkNetInfo>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				loadingView.dismiss();
			}

			@Override
			public void onNext(LinkLinkNetInfo info) {
				loadingView.dismiss();
				if (info.isSuccess()) {
					ToastHelper.showCustomMessage(getString(R.string.toast_success));
					refresh();
				} else {
					ToastHelper.showCustomMessage(getString(R.string.toast_error));
				}
			}
		};
		loadingView.showLoading();
		executeTaskAutoRetry(mApi.unbind(ClientKeyProvider.getInstance().getClientKey(),
				ClientKeyProvider.getInstance().getAccessToken(), mBean.getBylId()), subs);
	}
}
