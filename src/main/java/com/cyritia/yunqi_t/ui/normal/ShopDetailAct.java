/*
 * Shows one bike shop's details, taken from a Serializable "bean" extra, and closes at once if
 * that extra is missing or is not a BikeShop. With a valid shop it sets the avatar, wires the
 * product list, and sends two independent requests keyed by the shop's store ID: one for store
 * details and one for products, with arguments 0 and 20. A successful store response fills the
 * text views and then starts location updates, whose callback keeps the distance label current.
 * The call icon reads the phone number back from the text view filled by the store response, and
 * dials only after the user confirms in a dialog.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.DensityUtil;
import com.melravex.communal.library.util.JsonUtil;
import com.melravex.communal.library.util.ToastUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.adapter.ProductListAdapter;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityShopDetailBinding;
import com.cyritia.yunqi_t.dialog.DialogConstom;
import com.cyritia.yunqi_t.entity.BikeShop;
import com.cyritia.yunqi_t.entity.ProductInfo;
import com.cyritia.yunqi_t.entity.StoreInfoVo;
import com.cyritia.yunqi_t.gaodeMap.LocationManager;
import com.cyritia.yunqi_t.interfaces.CallBack;
import com.cyritia.yunqi_t.utils.AMapUtils;
import com.cyritia.yunqi_t.utils.LngLat;
import com.cyritia.yunqi_t.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;

public class ShopDetailAct extends BaseActivity<ActivityShopDetailBinding> implements View.OnClickListener {

    /**
     * Holds the shop from the launching intent; every method after the check in onCreate relies on
     * it being non-null, and getServerData reads its store ID directly.
     */
    private BikeShop bean;

    /**
     * The list passed to the adapter; the product callback refills it in place rather than
     * assigning a new list.
     */
    private ArrayList<ProductInfo> dataList = new ArrayList<>();
    private ProductListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        setTitle("门店信息");
        Intent intent = getIntent();
        // getSerializableExtra gives null when the extra is absent, and instanceof is false for
        // null, so bean stays null and the activity finishes.
        Serializable s = intent.getSerializableExtra("bean");
        if (s instanceof BikeShop) {
            bean = (BikeShop) s;
        }
        mViewBind.setClick(this);
        if (bean == null) {
            // There is no return here; the rest of setup sits in the else branch, so nothing below
            // runs for a missing shop.
            finish();
        } else {
            // First load uses an empty URL; the store response calls the same method again with
            // the store logo and the same size and resource arguments.
            Tools.loadHeadPublicUrl(ShopDetailAct.this, "", mViewBind.ivHead, 80, R.mipmap.ic_launcher_round);
            initView();
            getServerData();
        }
    }

    // 初始化RecyclerView
    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBind.recyclerView.setLayoutManager(manager);

        DividerItemDecoration mDecorationDivider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        // A newly created bitmap is fully transparent, so this 10 px wide, 10 dp tall divider
        // shows as a blank 10 dp gap between rows.
        mDecorationDivider.setDrawable(new BitmapDrawable(Bitmap.createBitmap(10, DensityUtil.dp2px(this, 10), Bitmap.Config.ARGB_8888)));
        mViewBind.recyclerView.addItemDecoration(mDecorationDivider);

        adapter = new ProductListAdapter(dataList, this);
        mViewBind.recyclerView.setAdapter(adapter);
        adapter.setItemClick(new ProductListAdapter.onItemClickListener() {
            @Override
            public void onClick(View v, ProductInfo bean) {
                Intent intent = new Intent(ShopDetailAct.this, ProductDetailAct.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
    }

    // 获取服务器数据
    private void getServerData() {
        LinkLinkApi api = getmApi();
        // Both requests are built before either runs and their results are handled independently,
        // so the store and product views may fill in either order.
        Observable<LinkLinkNetInfo> storeObservable = api.storeInfo(bean.getStoreID());
        Observable<LinkLinkNetInfo> productObservable = api.productInfos(bean.getStoreID(), 0, 20);
        executeTaskAutoRetry(storeObservable, new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                // Only a successful response with non-null data that parses into a StoreInfoVo
                // updates the views; anything else leaves the placeholders.
                if (linkLinkNetInfo.isSuccess()) {
                    JsonElement data = linkLinkNetInfo.getData();
                    if (data != null) {
                        StoreInfoVo storeInfoVo = JsonUtil.fromJson(data, StoreInfoVo.class);
                        if (storeInfoVo != null) {
                            Tools.loadHeadPublicUrl(ShopDetailAct.this, storeInfoVo.getStoreLogo(), mViewBind.ivHead, 80, R.mipmap.ic_launcher_round);
                            mViewBind.tvFactName.setText(storeInfoVo.getFacName());
                            mViewBind.tvStoreAddr.setText(storeInfoVo.getStoreAddr());
                            mViewBind.tvStoreDesc.setText(storeInfoVo.getStoreDesc());
                            mViewBind.tvStoreOfficeTime.setText(storeInfoVo.getStoreOfficeTime());
                            mViewBind.tvStoreKeepName.setText(storeInfoVo.getStorekeeperName());
                            mViewBind.tvStoreTel.setText(storeInfoVo.getStoreTel());
                            final double storeLng = storeInfoVo.getStoreLng();
                            final double storeLat = storeInfoVo.getStoreLat();
                            // Location updates start only here, after a successful store response
                            // has supplied coordinates to measure against.
                            startLocation(storeLng, storeLat);
                        }
                    }
                }
            }
        });

        executeTaskAutoRetry(productObservable, new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                if (linkLinkNetInfo.isSuccess()) {
                    JsonElement data = linkLinkNetInfo.getData();
                    if (data != null) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic List<ProductInfo>
                        // type, which Gson needs to build ProductInfo elements.
                        List<ProductInfo> products = gson.fromJson(data, new TypeToken<List<ProductInfo>>() {
                        }.getType());
                        // Clearing first makes each response replace the rows instead of appending
                        // to them.
                        dataList.clear();
                        dataList.addAll(products);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Each location update recomputes the straight-line distance from the current position to the
     * fixed store coordinates.
     */
    private void startLocation(final double storeLng, final double storeLat) {
        LocationManager locationManager = LocationManager.getInstance(this);
        locationManager.getLocationRealTime(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                // The cast truncates to whole metres; for example, 1534.8 becomes 1534.
                int distance = (int) AMapUtils.calculateLineDistance(new LngLat(storeLng, storeLat), new LngLat(longitude, latitude));
                // 1534 m shows as 1534/1000.0F = "1.534km" and 2000 m as "2.0km", while 999 m
                // shows as "999m".
                if (distance>=1000){
                    mViewBind.tvDistance.setText((distance/1000.0F)+"km");
                }else {
                    mViewBind.tvDistance.setText(distance+"m");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_call_phones:
                // The number is read back from the view that the store response fills, so this
                // check covers the case where that text is still empty.
                String phoneNum = mViewBind.tvStoreTel.getText().toString();
                if (phoneNum.isEmpty()) {
                    ToastUtil.showCustomMessage(ShopDetailAct.this, "尚未获取手机号");
                } else {
                    showAndCallPhone(phoneNum);
                }
                break;
        }
    }

    /* 弹框提示拨打电话 */
    private void showAndCallPhone(final String phoneNum) {
        CallBack callBack = new CallBack() {
            @Override
            public void callBack(Object object) {
                // Only a Boolean true continues; false, null or any other object leaves the
                // dialog's answer with no effect.
                if (object instanceof Boolean && (Boolean) object) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call; the catch covers failures such as no app handling the
                        // intent.
                        ShopDetailAct.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
                        ShopDetailAct.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        DialogConstom dialog = new DialogConstom(this, true, false,
                "门店号码", phoneNum, 18, getString(R.string.dialog_call_now),
                getString(R.string.dialog_cancel), callBack);
        dialog.show();
    }
}
