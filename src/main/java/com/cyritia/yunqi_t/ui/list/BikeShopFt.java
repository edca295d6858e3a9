/*
 * Pages through stores returned by queryStoreList in a RecyclerView with pull-down refresh and
 * pull-up load-more. The query can be filtered by a store-name keyword and carries the last saved
 * location. Each row loads the store logo, name, address and distance. Tapping the logo opens an
 * image viewer, tapping the phone area asks for confirmation in a DialogConstom before opening the
 * dialer, and tapping the rest of the row opens ShopDetailAct with the store bean. The keyword is
 * read on each callApi, so setting it before a refresh changes the next query.
 */
package com.cyritia.yunqi_t.ui.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonElement;
import com.melravex.communal.library.module.BaseRefreshableListFragment.MyBaseRecyclerAdapter;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.widget.RefreshRecyclerView.manager.RecyclerMode;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseDataBindingAdapter4RecyclerView;
import com.cyritia.yunqi_t.base.CustomBaseRefreshableFragment;
import com.cyritia.yunqi_t.communal.SkimImageActivity;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemBikeShopBinding;
import com.cyritia.yunqi_t.dialog.DialogConstom;
import com.cyritia.yunqi_t.entity.BikeShop;
import com.cyritia.yunqi_t.gaodeMap.LocationManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.interfaces.CallBack;
import com.cyritia.yunqi_t.ui.normal.ShopDetailAct;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;

/**
 * 店铺列表
 * 
 */
@SuppressLint("ValidFragment")
public class BikeShopFt extends CustomBaseRefreshableFragment<BikeShop> {

	public static final String INTENT_KEY_KEYWORD = "BikeShopFt";

	private BaseDataBindingAdapter4RecyclerView mAdapter;

	/**
	 * Store-name filter; when it is null or empty, no storeName parameter is sent.
	 */
	private String mKeyWords;

	public String getmKeyWords() {
		return mKeyWords;
	}

	public void setmKeyWords(String mKeyWords) {
		this.mKeyWords = mKeyWords;
	}

	@Override
	public Observable<LinkLinkNetInfo> callApi(LinkLinkApi api, int pageIndex, int pageSize) {
		// Paging values are sent as strings, together with the keyword when one is set.
		Map<String, String> map = new HashMap<>();
		map.put("pageIndex", pageIndex + "");
		map.put("pageSize", pageSize + "");
		if (!TextUtils.isEmpty(mKeyWords)){
			map.put("storeName", mKeyWords + "");
		}
		// Reads the saved location, using index 2 as longitude and index 1 as latitude. If a read
		// throws, the exception is printed and the request goes out without that value. If the
		// longitude was already added before the failure, only the longitude is sent.
		try {
			map.put("storeLng", LocationManager.getInstance(getActivity()).getLocationFromSharedPeference()[2]);
			map.put("storeLat", LocationManager.getInstance(getActivity()).getLocationFromSharedPeference()[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return api.queryStoreList(ClientKeyProvider.getInstance().getClientKey(),
				ClientKeyProvider.getInstance().getAccessToken(), map);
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

	@Override
	public List<BikeShop> resolveData(JsonElement data) {
		List<BikeShop> list = new ArrayList<>();
		try {
			list.addAll(Json.toList(data, BikeShop.class));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	protected RecyclerMode getRecyclerViewPullMode() {
		// Both refresh and load-more are enabled, since callApi sends the page index and size.
		return RecyclerMode.BOTH;
	}

	@Override
	protected boolean isShowLoadingFirstTime() {
		// The first load shows no loading view.
		return false;
	}

	@Override
	protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
		return null;
	}

	@Override
	public MyBaseRecyclerAdapter initAdapter() {
		List<BikeShop> list = new ArrayList<>();

		mAdapter = new BaseDataBindingAdapter4RecyclerView<BikeShop, RecyclerviewItemBikeShopBinding>(
				R.layout.recyclerview_item_bike_shop, 2, list, this) {

			@Override
			public void setItemEventHandler(RecyclerviewItemBikeShopBinding binding, final BikeShop s, int position) {
				// A null item leaves the row's views unbound and its areas without listeners.
				if (s == null) {
					return;
				}
				Tools.loadPic(getActivity(), s.getStoreLogo(), binding.ivHead);
				binding.tvShopName.setText(s.getStoreName());
				binding.tvAddress.setText(s.getStoreAddr());
				Tools.setDistance(binding.tvDistance, s.getDistance());

				binding.ivHead.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// An empty logo opens nothing. Otherwise the single logo URL is passed in
						// a one-element list under the extra key IAMGE_PATH, exactly as spelled
						// here.
						if (!TextUtils.isEmpty(s.getStoreLogo())) {
							Intent intent = new Intent(getActivity(), SkimImageActivity.class);
							ArrayList<String> imagePaths = new ArrayList<>();
							imagePaths.add(s.getStoreLogo());
							intent.putExtra("IAMGE_PATH", imagePaths);
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.base_slide_right_in,
									R.anim.base_slide_left_out);
						}
					}
				});

				binding.rlTelephone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// A confirmation dialog is created only when none is showing. Its callback
						// acts only on Boolean true, opening the dialer prefilled with "tel:" plus
						// the store number; it does not place the call. A failure to start the
						// dialer is printed and swallowed.
						if (null == mDialog || !mDialog.isShowing()) {
							CallBack callBack = new CallBack() {
								public void callBack(Object value) {
									if (null != value && value instanceof Boolean) {
										boolean isConnect = (boolean) value;
										if (isConnect) {
											try {
												startActivity(new Intent("android.intent.action.DIAL",
														Uri.parse("tel:"
																+ s.getStoreTel())));
												getActivity().overridePendingTransition(R.anim.base_slide_right_in,
														R.anim.base_slide_left_out);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								}
							};
							mDialog = new DialogConstom(getActivity(), true, false,
									getString(R.string.dialog_store_tel), s.getStoreTel(), 18,
									getString(R.string.dialog_call_now), getString(R.string.dialog_cancel), callBack);
							mDialog.show();
						}
					}
				});

				// Tapping the row outside the logo and phone areas opens the store details,
				// passing the store under the "bean" extra. requireActivity throws if the fragment
				// is not attached.
				binding.getRoot().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(requireActivity(), ShopDetailAct.class);
						intent.putExtra("bean", s);
						startActivity(intent);
					}
				});

			}
		};
		return mAdapter;
	}

	/**
	 * Shared by all rows, so the isShowing check lets only one phone dialog be open from this list
	 * at a time.
	 */
	private DialogConstom mDialog;

}
