/*
 * Lets the user take an evidence photo only when they are close enough to a device whose latest
 * GPS fix is fetched from the server, then hands the photo and the user's position back to the
 * calling activity. On create it starts a live location request that moves the map and the user's
 * marker, and checkDistanceTask fills bikeLatLng. A tap on the photo button gets a fresh fix, and
 * onCalculate both measures the straight-line distance and stores the user's position in mLatLng.
 * Only within maxDistance does the flow go on to the camera-permission check and the camera
 * intent. onActivityResult compresses the file at path, builds an EvidenceReportBean and finishes
 * with RESULT_OK. path and mLatLng are kept in the saved instance state so the result can still be
 * built if the activity is recreated while the camera is open.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.BitmapUtil;
import com.melravex.communal.library.util.DateFormatUtil;
import com.melravex.communal.library.util.LogUtil;
import com.melravex.communal.library.util.PermissionsUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityEvidenceTakePhotoBinding;
import com.cyritia.yunqi_t.entity.EvidenceReportBean;
import com.cyritia.yunqi_t.entity.Gps;
import com.cyritia.yunqi_t.gaodeMap.LocationManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.ExceptionUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import rx.Observable;
import rx.Observer;

/**
 * 拍照申报
 */
public class EvidenceTakePhotoAct extends BaseActivity<ActivityEvidenceTakePhotoBinding> implements View.OnClickListener, AMapLocationListener {

    /**
     * Zoom level applied once in onCreate. The zoom buttons then step in or out from it.
     */
    private static final float MAP_ZOOM_DEAFAULT = 17;
    private static final int REQUEST_CAMERA_CODE = 200;
    /**
     * 1024 * 1024 = 1,048,576 bytes. Files of at least this size are downsampled and recompressed,
     * and the same value is the byte target passed to compressBmpToBytes.
     */
    private static final long FILE_LENGTH_LIMIT = 1024 * 1024;
    private AMap mAMap;
    private Marker mMarker;
    private UiSettings mUiSettings;
    private String bikeImei;
    private LatLng bikeLatLng;
    /**
     * Greatest allowed straight-line distance, in metres as returned by
     * AMapUtils.calculateLineDistance. The comparison is strict, so 300.0 still passes and 300.1
     * is refused.
     */
    private float maxDistance = 300.0f;
    /**
     * The user's position at the last distance check that ran. onActivityResult reads it to build
     * the report, so it must be set before the camera returns.
     */
    private LatLng mLatLng;
    /**
     * Computed once per instance from the current time when the instance is created. After
     * recreation, path from the saved state replaces the new name, so the file the camera wrote is
     * still found.
     */
    private final String name = DateFormatUtil.getDate("yyyyMMddHHmmss") + ".jpg";
    private String path = BitmapUtil.getSDcard() + "/" + name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything reads them. Without this, a recreated activity would look for a
        // freshly timestamped file and find mLatLng null in onActivityResult.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path", path);
            mLatLng = savedInstanceState.getParcelable("latLng");
        }
        setContentView(R.layout.activity_evidence_take_photo);
        mViewBind.setClick(this);
        setTitleText(getString(R.string.setting_compensate_bike_pic_evidence_title));
        bikeImei = getIntent().getStringExtra(InsuranceDetailAct.BIKEIMEI);
        // The AMap MapView needs each lifecycle call forwarded: create here, then resume, pause,
        // save state and destroy in the matching callbacks below.
        mViewBind.mapView.onCreate(savedInstanceState);
        mAMap = mViewBind.mapView.getMap();
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM_DEAFAULT));
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        // The user's location and the bike's GPS are requested side by side. bikeLatLng stays null
        // until the bike position arrives, and the photo button refuses to go on until then.
        getCurrentLocation(this);
        checkDistanceTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewBind.mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before super and destroyed before super in onDestroy, so it stops
        // before the activity's own teardown.
        mViewBind.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
        outState.putParcelable("latLng", mLatLng);
        mViewBind.mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mViewBind.mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location:
                getCurrentLocation(this);
                break;
            case R.id.iv_take_photo:
                // Each tap asks for a new fix instead of reusing the marker position. The distance
                // check, and the mLatLng that ends up in the report, use the position at the time
                // of the tap.
                getCurrentLocation(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        if (bikeLatLng != null) {
                            float distance = onCalculate(aMapLocation, bikeLatLng);
                            // Example: 250 m goes on to the permission check, 320 m shows the
                            // too-far toast and no camera opens.
                            if (distance > maxDistance) {
                                ToastHelper.showCustomMessage(getString(R.string.setting_compensate_evidence_check_distance_over));
                            } else {
                                checkCameraPerssion();
                            }
                        } else {
                            ToastHelper.showCustomMessage(getString(R.string.setting_compensate_bike_can_not_get_gps));
                        }
                    }
                });
                break;
            case R.id.iv_zoom_small:
                mAMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.iv_zoom_big:
                mAMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
        }
    }

    /**
     * 获取当前位置
     */
    private void getCurrentLocation(AMapLocationListener listener) {
        // Both the activity's own map-updating listener and the photo button's one-off listener go
        // through this single call to the LocationManager singleton.
        LocationManager.getInstance(getApplication()).getLocationRealTime(listener);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        mLoadingView.dismiss();
        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        // The old marker is removed first, so each location update leaves one user marker on the
        // map.
        if (mMarker != null) {
            mMarker.remove();
        }
        mMarker = mAMap.addMarker(new MarkerOptions()
                .anchor(1.0f, 1.0f)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_my_location))
                .visible(true));
    }

    /**
     * 获取车辆的经纬度
     */
    private void checkDistanceTask() {
        // bikeLatLng is set only when the response is successful and its data parses to a non-null
        // Gps. In any other case it stays null, and the photo button shows the cannot-get-GPS
        // toast.
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                try {
                    ToastHelper.showCustomMessage(getString(R.string.toast_error));
                } catch (Exception ex) {
                    ExceptionUtil.record(ex);
                }
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                try {
                    if (info.isSuccess()) {
                        // Parse failures land in the catch below and are recorded, leaving
                        // bikeLatLng unchanged.
                        Gps gps = Json.fromJson(info.getData(), Gps.class);
                        if (gps != null) {
                            bikeLatLng = new LatLng(gps.getLat(), gps.getLng());
                            mAMap.addMarker(new MarkerOptions()
                                    .anchor(1.0f, 1.0f)
                                    .position(bikeLatLng)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_bike_green_songji))
                                    .visible(true));
                        }
                    }
                } catch (Exception e) {
                    ExceptionUtil.record(e);
                }

            }
        };
        Observable<LinkLinkNetInfo> observable = mApi.getBikeLatestGps(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(), bikeImei);
        executeTaskAutoRetry(observable, observer);
    }

    private void checkCameraPerssion() {
        PermissionsUtil permissionsUtil = new PermissionsUtil(this);
        // With permission already granted the camera opens at once. Otherwise the grant callback
        // opens it, and a denial only shows a toast.
        if (permissionsUtil.hasPermissions(Manifest.permission.CAMERA)) {
            jumpToCamera();
        } else {
            permissionsUtil.requestPermissions("", new PermissionsUtil.PermissionListener() {
                @Override
                public void doAfterGrand(String... permission) {
                    jumpToCamera();
                }

                @Override
                public void doAfterDenied(String... permission) {
                    ToastHelper.showCustomMessage(getString(R.string.setting_compensate_evidence_take_pic_error));
                }
            }, Manifest.permission.CAMERA);
        }
    }

    private void jumpToCamera() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size image to this file URI. onActivityResult reads the same
        // path, which is why path must survive recreation.
        File f = new File(path);
        Uri uri = Uri.fromFile(f);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentCamera, REQUEST_CAMERA_CODE);
    }

    private float onCalculate(AMapLocation aMapLocation, LatLng bikeLatLng) {
        // Side effect: overwrites mLatLng with the user's position every time a distance is
        // measured, even when the check then fails.
        mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        LatLng latLng = new LatLng(bikeLatLng.latitude, bikeLatLng.longitude);
        float distance = AMapUtils.calculateLineDistance(mLatLng, latLng);
        return distance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or any other request code leaves the activity open with nothing
        // returned.
        if (requestCode == REQUEST_CAMERA_CODE && resultCode == Activity.RESULT_OK) {
            EvidenceReportBean evidenceReportBean = new EvidenceReportBean();
            // Stores either the path of a new, smaller file or the original path when no
            // compression happened or it failed.
            evidenceReportBean.setLocImg(compress(path));
            evidenceReportBean.setLocLng(mLatLng.longitude);
            evidenceReportBean.setLocLat(mLatLng.latitude);

            Bundle bundle = new Bundle();
            bundle.putSerializable("images", evidenceReportBean);
            // The starting intent is reused as the result, so the caller receives its own extras
            // plus the "images" bean.
            Intent intent = getIntent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    /**
     * 判断 file 的大小是否超过 FILE_LENGTH_LIMIT 限制，如果超过，则将其压缩。
     * 并将压缩后的 byte[] 写入到文件中，返回这个压缩后的文件路径
     */
    private String compress(String imagePath) {
        try {
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                LogUtil.e("compress", "压缩前,legnth:" + file.length());
                // Missing files and files under 1,048,576 bytes skip compression and fall through
                // to return the original path.
                if (file.exists() && file.length() >= FILE_LENGTH_LIMIT) {
                    LogUtil.e("compress", "准备压缩");
                    InputStream inputStream = new FileInputStream(file);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Example: a 3,670,016-byte file gives 3670016 / 1048576 = 3. BitmapFactory
                    // rounds inSampleSize down to a power of two, so it decodes at 1/2 width and
                    // height. A file of exactly 1 MiB gives 1, which means no downsampling.
                    int inSimpleSize = (int) (file.length() / FILE_LENGTH_LIMIT);
                    options.inSampleSize = inSimpleSize;
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    } finally {
                        inputStream.close();
                    }
                    //大概压缩
                    byte[] bytes = BitmapUtil.compressBmpToBytes(bitmap, FILE_LENGTH_LIMIT);
                    // The bytes go to a new file through BitmapUtil. Its path is returned only if
                    // that file exists, otherwise the original path is.
                    File returnFile = BitmapUtil.writeToSDCard(bytes);
                    // Recycled only after the bytes have been produced from it.
                    bitmap.recycle();
                    if (returnFile.exists()) {
                        return returnFile.getPath();
                    }
                }
            }
        } catch (Exception e) {

        }
        // Reached for an empty path, a small or missing file, a write that produced no file, or
        // any exception swallowed above. In each case the caller gets the original photo path.
        return imagePath;
    }
}
