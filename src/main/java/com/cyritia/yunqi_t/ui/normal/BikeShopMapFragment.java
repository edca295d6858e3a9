/*
 * Shows bike shops on a map around a saved or panned-to position, plus an info card for one
 * selected shop. On creation it reads the saved location, sets up the map and queries shops. Each
 * time the camera stops moving, the new centre becomes the query point and the shops are queried
 * again. A successful response replaces every shop marker, highlights the nearest shop and fills
 * the card through showShopPoint, which marker taps also call. The fragment's lifecycle calls are
 * forwarded to mapView, which is created in onActivityCreated before resume, pause, save or
 * destroy reach it.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.DensityUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.communal.SkimImageActivity;
import com.cyritia.yunqi_t.databinding.FtShopMapBinding;
import com.cyritia.yunqi_t.dialog.DialogConstom;
import com.cyritia.yunqi_t.entity.BikeShop;
import com.cyritia.yunqi_t.gaodeMap.LocationManager;
import com.cyritia.yunqi_t.gaodeMap.MarkerAnimationUtil;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.interfaces.CallBack;
import com.cyritia.yunqi_t.ui.list.BikeManagementAct;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.cyritia.yunqi_t.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;

public class BikeShopMapFragment extends BaseFragment<FtShopMapBinding> implements View.OnClickListener {
    /**
     * Zoom level applied when the map is set up and again when the first batch of shops is shown.
     */
    private static final float MAP_ZOOM_DEAFAULT = 17;

    private AMap mAMap;
    private UiSettings mUiSettings;
    /**
     * Markers now on the map, added in the same order as the shop list last passed to showMarkers,
     * so an index into that list also picks the shop's marker; the options list beside it is
     * cleared and filled in step with it.
     */
    private ArrayList<Marker> mBikeMarkers = new ArrayList<>();
    private ArrayList<MarkerOptions> mBikeMarkerOptions = new ArrayList<>();
    /**
     * Stays false until the first non-empty result moves the camera onto a shop; from then on the
     * camera is left where the user puts it.
     */
    private boolean hasPointerLocation = false;
    private DialogConstom mDialog;
    /**
     * Query coordinates kept as strings, taken first from the saved location and later from the
     * camera centre.
     */
    private String mLat, mLng;

    private String mKeyWords;
    /**
     * Shop currently shown in the info card, opened in the detail screen when the card is tapped;
     * null until a shop is shown.
     */
    private BikeShop showEntity = null;

    public String getmKeyWords() {
        return mKeyWords;
    }

    /**
     * The name filter only takes effect on the next query, for example through refresh.
     */
    public void setmKeyWords(String mKeyWords) {
        this.mKeyWords = mKeyWords;
    }

    /**
     * Reruns the shop query with the current keyword and the current query coordinates.
     */
    public void refresh() {
        queryStoreMapList();
    }

    @Override
    public int getLayoutId() {

        return R.layout.ft_shop_map;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewBind.setClick(this);
        // Index 2 of the saved location array is used as longitude and index 1 as latitude.
        mLng = LocationManager.getInstance(getActivity()).getLocationFromSharedPeference()[2];
        mLat = LocationManager.getInstance(getActivity()).getLocationFromSharedPeference()[1];
        //获取地图实例
        mViewBind.mapView.onCreate(savedInstanceState);
        mAMap = mViewBind.mapView.getMap();
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM_DEAFAULT));
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Every finished camera move replaces the query point with the new centre and
                // reloads shops, so panning shows shops near where the user looks.
                mLng = "" + cameraPosition.target.longitude;
                mLat = "" + cameraPosition.target.latitude;
                queryStoreMapList();
            }
        });

        //点击门店标记响应事件
        AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {//添加Marker点击事件监听器
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers that carry no BikeShop are ignored, but true is still returned so the
                // click counts as handled.
                if (marker.getObject() == null) {
                    return true;
                }
                if (!(marker.getObject() instanceof BikeShop)) {
                    return true;
                }

                BikeShop entity = (BikeShop) marker.getObject();

                showShopPoint(entity);

                // Every on-screen marker is first reset to the plain icon, so after the tapped one
                // is highlighted it is the only highlighted marker among those visible.
                for (Marker m : mAMap.getMapScreenMarkers()) {
                    //重置所有的门店定位点
                    m.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bike_shop_location)));
                }
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bike_shop_location_click)));
                return true;
            }
        };
        mAMap.setOnMarkerClickListener(markerClickListener);

        queryStoreMapList();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewBind.mapView.onResume();
    }

    @Override
    public void onPause() {
        mViewBind.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mViewBind.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        mViewBind.mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Records the shop as showEntity, even when it is null. For a non-null shop it shows the card
     * and fills it; the head and phone listeners capture this shop, so they act on the shop shown
     * last. A null shop leaves the card as it was.
     */
    public void showShopPoint(final BikeShop bikeShop) {
        showEntity=bikeShop;
        if (bikeShop != null) {

            mViewBind.rlShopInfo.setVisibility(View.VISIBLE);

            //显示门店头像,点击查看头像
            Tools.loadHeadUrl(getActivity(), bikeShop.getStoreLogo(),
                    mViewBind.ivHead, 90);

            mViewBind.tvShopName.setText(bikeShop.getStoreName());
            mViewBind.tvAddress.setText(bikeShop.getStoreAddr());
            Tools.setDistance(mViewBind.tvDistance, bikeShop.getDistance());

            mViewBind.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A shop without a logo URL opens no preview.
                    if (!TextUtils.isEmpty(bikeShop.getStoreLogo())) {//查看大图
                        Intent intent = new Intent(getActivity(), SkimImageActivity.class);
                        ArrayList<String> listData = new ArrayList<>();
                        listData.add(bikeShop.getStoreLogo());
                        intent.putExtra("IAMGE_PATH", listData);
                        startActivity(intent);
                        // 设置跳转动画
                        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                    }
                }
            });

            //门店电话,点击拨打电话
            mViewBind.rlTelephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops a second dialog from opening while one is already showing.
                    if (mDialog != null && mDialog.isShowing()) {
                        return;
                    }

                    CallBack callBack = new CallBack() {
                        @Override
                        public void callBack(Object obj) {
                            // Only a Boolean true (confirm) dials. ACTION_DIAL only prefills the
                            // dialer with the shop's number, the one the dialog shows.
                            if (obj != null && obj instanceof Boolean && (boolean) obj) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bikeShop.getStoreTel()));
                                    startActivity(intent);
                                    // 设置跳转动画
                                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };

                    // The dialog shows the shop's phone number under a title, with call and cancel
                    // buttons; the callback receives the user's choice.
                    mDialog = new DialogConstom(getActivity(), true, false, getString(R.string.dialog_store_tel), bikeShop.getStoreTel(), DensityUtil.dip2px(getActivity(), 13), getString(R.string.dialog_call_now), getString(R.string.dialog_cancel), callBack);
                    mDialog.show();
                }
            });
        }
    }

    private void queryStoreMapList() {
        // Asks for the first page of at most 20 shops near mLng/mLat, filtered by store name only
        // when a keyword is set.
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "0");
        params.put("pageSize", "20");
        if (!TextUtils.isEmpty(mKeyWords)) {
            params.put("storeName", "" + mKeyWords);
        }
        try {
            params.put("storeLng", mLng);
            params.put("storeLat", mLat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure only the loading view is closed, so the map keeps its previous
                // markers.
                mLoadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo res) {
                mLoadingView.dismiss();
                try {
                    if (res.isSuccess()) {
                        ArrayList<BikeShop> entities = Json.toList(res.getData(), BikeShop.class);
                        // An empty or missing list returns early, leaving the old markers and the
                        // card in place.
                        if (entities == null || entities.size() == 0) {
                            return;
                        }
                        showMarkers(entities);
                    } else {
                        ToastHelper.showCustomMessage(res.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The loading view is shown before the request and closed by onNext or onError.
        mLoadingView.showLoading(getString(R.string.loading));
        Observable<LinkLinkNetInfo> observable = mApi.queryStoreMapList(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(), params);
        executeTaskAutoRetry(observable, observer);
    }

    /**
     * 在地图上显示门店标记
     */
    private void showMarkers(ArrayList<BikeShop> bikes) {
        if (bikes == null || bikes.size() == 0) {
            return;
        }
        //清空地图上所有已经在显示的门店标记
        if (!hasPointerLocation) {
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM_DEAFAULT));
        }
        // The previous markers are removed and the card is hidden before the new set is drawn.
        for (Marker marker1 : mBikeMarkers) {
            marker1.remove();
        }
        mViewBind.rlShopInfo.setVisibility(View.INVISIBLE);
        mBikeMarkers.clear();
        mBikeMarkerOptions.clear();
        //根据所有的位置设置标记
        BikeShop firstBike = null;
        for (int i = 0; i < bikes.size(); i++) {
            // At most 100 markers are placed; any shops after the hundredth get none.
            if (i >= 100) {
                break;
            }//最多只放置100个标记
            MarkerOptions markerOptions = new MarkerOptions();// 在地图上添加marker
            //位置
            LatLng latLng = new LatLng(bikes.get(i).getStoreLat(), bikes.get(i).getStoreLng());
            markerOptions.position(latLng);
            //若马克笔可拖动，请设置为true，默认为false
            markerOptions.draggable(false);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bike_shop_location)));
            // Marker不贴地显示
            markerOptions.setFlat(false);
            mBikeMarkerOptions.add(markerOptions);
            Marker marker = mAMap.addMarker(markerOptions);
            marker.setZIndex(0);
            MarkerAnimationUtil.startGrowAnimation(marker);

            marker.setObject(bikes.get(i));

            mBikeMarkers.add(marker);

            // Keeps the shop with the smallest distance, and the earlier one on a tie; with
            // distances 300, 120, 120 the second shop wins.
            if(firstBike==null){
                 firstBike = bikes.get(i);
            }else if(firstBike.getDistance()>bikes.get(i).getDistance()){
                firstBike=bikes.get(i);
            }
        }

        // Only for the first result is the camera centred, and it goes to the first shop in the
        // list, not the nearest.
        if (!hasPointerLocation) {
            //地图显示第一个位置
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(bikes.get(0).getStoreLat(), bikes.get(0).getStoreLng())));
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM_DEAFAULT));
            hasPointerLocation = true;
        }

        if(firstBike!=null) {
            // The list index matches the marker index because markers are added in list order, and
            // the nearest shop is always among the first 100, which all have markers.
            int index = bikes.indexOf(firstBike);
            //显示最近门店的图钉
            if(index>=0&&index<bikes.size()) {
                Marker marker = mBikeMarkers.get(index);
                if (marker != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_bike_shop_location_click)));
                    // The nearest shop's marker is highlighted and drawn above the others, and the
                    // card then shows that shop.
                    marker.setToTop();
                }
            }
            showShopPoint(firstBike);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                break;

            case R.id.rl_shop_info:
                // Tapping the card opens the detail screen only once a shop has been shown.
                if(showEntity!=null){
                    Intent intent = new Intent(requireActivity(), ShopDetailAct.class);
                    intent.putExtra("bean",showEntity);
                    startActivity(intent);
                }
                break;

            case R.id.tv_mine_bike_management://进入单车管理
                startActivity(new Intent(getActivity(), BikeManagementAct.class));
                // 设置跳转动画
                getActivity().overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_left_out);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs the call and then hands the result to the superclass.
        LogUtil.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }
}
