/*
 * Drives the home screen: a map with the user's position, the bike's trace and last point, and a
 * dashboard panel that slides up and down over the map showing power, lock, startup and mileage
 * state. The fragment is the view side of two presenters. It creates them in onActivityCreated,
 * forwards taps and list choices to them, and renders what they call back through the HomeContract
 * and AlarmContract view methods. Panel position lives only in the dashboard's top margin, which
 * dragging, the slider tap and both slide animations read and write. A broadcast, each return to
 * visibility and each result from a started screen make the presenter reload bike data, and the
 * map view receives the fragment's lifecycle calls.
 */
package com.cyritia.yunqi_t.ui.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.weather.LocalWeatherLive;
import com.melravex.communal.library.module.item_slide_delete.irecyclerview.SimpleAnimatorListener;
import com.melravex.communal.library.util.BitmapUtil;
import com.melravex.communal.library.util.DensityUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.base.BaseFragment;
import com.cyritia.yunqi_t.databinding.FtHomeBinding;
import com.cyritia.yunqi_t.dialog.DialogNormal;
import com.cyritia.yunqi_t.entity.BikeDetailInfo;
import com.cyritia.yunqi_t.entity.BikeInfo;
import com.cyritia.yunqi_t.entity.DeviceSetting;
import com.cyritia.yunqi_t.entity.Gps;
import com.cyritia.yunqi_t.gaodeMap.BikeTraceUtil;
import com.cyritia.yunqi_t.global_manager.ActiveHandler;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.interfaces.CallBack;
import com.cyritia.yunqi_t.ui.list.MyMessageListAct;
import com.cyritia.yunqi_t.ui.mvp.alarmSetting.AlarmContract;
import com.cyritia.yunqi_t.ui.mvp.alarmSetting.SettingPresenter;
import com.cyritia.yunqi_t.ui.mvp.findBike.FindBikeAct;
import com.cyritia.yunqi_t.ui.mvp.home.HomeContract;
import com.cyritia.yunqi_t.ui.mvp.home.HomePresenter;
import com.cyritia.yunqi_t.ui.normal.AddBikeAct;
import com.cyritia.yunqi_t.ui.normal.ElecFenceAct;
import com.cyritia.yunqi_t.ui.normal.SettingAct;
import com.cyritia.yunqi_t.ui.normal.SpeedAct;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 主界面
 */
public class HomeFragment extends BaseFragment<FtHomeBinding> implements View.OnClickListener, AMapLocationListener, HomeContract.View, AlarmContract.View {
    public static final String TAG = "HomeFragment";

    /**
     * 去找车位置
     */
    private static final int GO_2_FIND_BIKE = 0x234;

    /**
     * 去速度计
     */
    private static final int GO_2_SHOW_SPEED = 582;

    /**
     * 去设置页
     */
    private static final int GO_2_SETTING = 0x110;

    /**
     * 添加单车
     */
    private static final int ADD_BIKE = 0;

    /**
     * 进入地图后的地图缩放比例
     */
    private static final float MAP_ZOOM_DEAFAULT = 17f;

    /**
     * Action of the broadcast that makes this screen reload bike info; the receiver below is
     * registered for it in onActivityCreated and unregistered in onDestroy.
     */
    public static final String INTENT_ACTION_BIKE_STATUS_CHANGED = "INTENT_ACTION_BIKE_STATUS_CHANGED";

    /**
     * Created lazily on the first showBikeDetails call and reused for the activation query on each
     * later one.
     */
    private ActiveHandler mActiveHandler;

    /**
     * Both presenters are built in onActivityCreated, so callbacks that can run earlier, such as
     * the visibility hooks, check for null first.
     */
    private HomeContract.Presenter mPresenter;

    private AlarmContract.Presenter mSettingPresenter;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(TAG, "onReceive(Context context, Intent intent)");
            // Reloads only for the bike-status action and only once a presenter exists.
            if (INTENT_ACTION_BIKE_STATUS_CHANGED.equals(intent.getAction()) && (mPresenter!=null)) {
                LogUtil.i(TAG, "mPresenter.queryBikeInfo()");
                mPresenter.queryBikeInfo();
            }
        }
    };


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewBind.setClick(this);
        // MapView must receive onCreate before getMap is used; it also restores its own state from
        // the same bundle that onSaveInstanceState fills.
        mViewBind.mapView.onCreate(savedInstanceState);
        mAMap = mViewBind.mapView.getMap();
        // Starting zoom; showTrace resets the camera to this same level after centring on a trace.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM_DEAFAULT));
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        //触摸点监听器
        initTouchListener();

        //页面中的view绘制完毕监听
        mViewBind.rlDashboard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the threshold setup and initial slide run
                // once, on the first pass where the dashboard has a real height.
                mViewBind.rlDashboard.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Measured here so mTopThreshold is set before the first drag. The slide to the
                // bottom that follows runs with isOpened still false, so it also starts the first
                // mileage count-up and dial animations.
                initSlideThreshold();
                //默认下滑到底
                slideToDownWithAnimation();
            }
        });
        // getCurrentLocation(false) is the first-load request; the location button later repeats
        // the call with true. Drags are ignored until setScrollviewSwitch reports a bound bike.
        mPresenter = new HomePresenter(this);
        mPresenter.getCurrentLocation(false);
        mPresenter.init();

        mSettingPresenter = new SettingPresenter(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_ACTION_BIKE_STATUS_CHANGED);
        // Registered on the host activity, so onDestroy unregisters it from that same activity.
        getActivity().registerReceiver(mReceiver, intentFilter);

    }

    @Override
    public void setFenceStatus(int fenceStatus) {
        // Any status other than 0 shows the fence indicator, not only 1.
        mViewBind.electricFence.setVisibility(fenceStatus == 0? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Called before any branch so the slide target is ready for rl_up_down even if no layout
        // pass or drag has set it yet.
        initSlideThreshold();
        switch (v.getId()) {

            case R.id.iv_location: {//定位

                mPresenter.getCurrentLocation(true);
            }
            break;
            case R.id.iv_message: {//消息

                Intent intent = new Intent(getActivity(), MyMessageListAct.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
            }
            break;
            case R.id.iv_title://切换车辆
            case R.id.tv_title://切换车辆
            {
                switchBike();
            }
            break;
            case R.id.rl_up_down://上下滑块
            {
                // Without a bound bike the panel stays where it is; setScrollviewSwitch sets this
                // flag.
                if (!mHasBindBike) {//未绑定任何车辆
                    return;
                }
                int topMargin = ((ViewGroup.MarginLayoutParams) mViewBind.rlDashboard.getLayoutParams()).topMargin;
                LogUtil.e(TAG, "onClick(View view) :" + topMargin);
                // A top margin of exactly 0 is the bottom rest position. Any other value,
                // including a panel stopped part-way by a drag, slides back down. For example, a
                // margin of -200 slides to 0 rather than on to the top.
                if (topMargin == 0) {//当前处于滑动到底部状态,下滑到顶部
                    slideToTopWithAnimation();
                } else {//否则直接回滑到底部
                    slideToDownWithAnimation();
                }
            }
            break;
            case R.id.iv_zoom_big: {//地图放大
                mAMap.moveCamera(CameraUpdateFactory.zoomIn());
            }
            break;
            case R.id.iv_zoom_small: {//地图缩小
                mAMap.moveCamera(CameraUpdateFactory.zoomOut());
            }
            break;
            case R.id.ll_dash: {
                // Stopping the scan sweep also hides it, through its cancel and end listeners.
                if (scanAnim != null) {
                    scanAnim.cancel();
                    scanAnim.end();
                }
                // The tag holds the collapsed width and defaults to 0, so the first toggle
                // animates between 0 and 400 pixels.
                if (mViewBind.dashMenuBg.getTag() == null) {
                    mViewBind.dashMenuBg.setTag(0);
                }
                // A visible menu collapses from 400 to the tagged width and is hidden only when
                // that animation ends. A hidden menu is made visible as its animation from the
                // tagged width to 400 starts. The width is written into the layout params on each
                // frame, so requestLayout is needed for it to take effect.
                if (mViewBind.dashMenuBg.getVisibility() == View.VISIBLE) {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(400, ((Integer) mViewBind.dashMenuBg.getTag()).intValue());
                    valueAnimator.setDuration(ANIMATION_DURATION);
                    valueAnimator.addUpdateListener(animation -> {
                        int val = (Integer) animation.getAnimatedValue();
                        mViewBind.dashMenuBg.getLayoutParams().width = val;
                        mViewBind.dashMenuBg.requestLayout();
                        LogUtil.e("DEVLOG", val + "");
                    });
                    valueAnimator.addListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mViewBind.dashMenuBg.setVisibility(View.INVISIBLE);
                        }
                    });
                    valueAnimator.start();
                } else {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(((Integer) mViewBind.dashMenuBg.getTag()).intValue(), 400);
                    valueAnimator.setDuration(ANIMATION_DURATION);
                    valueAnimator.addUpdateListener(animation -> {
                        int val = (Integer) animation.getAnimatedValue();
                        mViewBind.dashMenuBg.getLayoutParams().width = val;
                        mViewBind.dashMenuBg.requestLayout();
                        LogUtil.e("DEVLOG", val + "");
                    });
                    valueAnimator.addListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            mViewBind.dashMenuBg.setVisibility(View.VISIBLE);
                        }
                    });
                    valueAnimator.start();

                }
            }
            break;
            case R.id.tv_start://骑行开始
            case R.id.rl_start: {
                // checkIsSport returns false for missing bike info or an empty IMEI, so start,
                // defence, find and speed actions all need a device with an IMEI.
                if (!checkIsSport()) {
                    return;
                }
                mPresenter.pushBtnStart();
            }
            break;
            case R.id.rl_defence://设防
            {
                if (!checkIsSport()) {
                    return;
                }
                // Sends the opposite of the presenter's current state: 0 while defended, 1
                // otherwise.
                mPresenter.bikeDefence(mPresenter.isDefenceNow() ? 0 : 1);
            }
            break;
            case R.id.tv_findbike: {//寻车
                if (!checkIsSport()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), FindBikeAct.class);
                // Started for a result so onActivityResult refreshes the device list on return;
                // that handler does not compare the request code.
                startActivityForResult(intent, GO_2_FIND_BIKE);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
            }
            break;
            case R.id.rl_speed_board: {//速度计
                if (!checkIsSport()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), SpeedAct.class);
                startActivityForResult(intent, GO_2_SHOW_SPEED);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
            }
            break;
            case R.id.tv_setting: {//设置
                Intent intent = new Intent(getActivity(), SettingAct.class);
                startActivityForResult(intent, GO_2_SETTING);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);

            }
            break;
            case R.id.tv_weilan: {//电子围栏
                // Unlike checkIsSport, this blocks only when bike info exists with an empty IMEI;
                // with no bike info at all the fence screen still opens.
                if (BikeInfoManager.getInstance().getmBikeInfo() != null
                        && TextUtils.isEmpty(BikeInfoManager.getInstance().getmBikeInfo().getImei())) {
                    ToastHelper.showCustomMessage(getString(R.string.bike_notice_unwise));
                } else {
                    startActivity(new Intent(requireContext(), ElecFenceAct.class));
                }
            }
            break;
            default:
                break;
        }
    }

    // 检查智减宝是否绑定成功
    private boolean checkIsSport() {
        // True only when bike info exists and has a non-empty IMEI. An empty IMEI shows the
        // unbound notice; null bike info returns false with no message.
        if (BikeInfoManager.getInstance().getmBikeInfo() != null) {
            if (!TextUtils.isEmpty(BikeInfoManager.getInstance().getmBikeInfo().getImei())) {
                return true;
            } else {
                ToastHelper.showCustomMessage(getString(R.string.bike_notice_unwise));
            }
        }
        return false;
    }

    //=================================UI动画

    /**
     * 滑块动画时长
     */
    private static final long ANIMATION_DURATION = 200;

    /**
     * 滑块上顶的距离
     */
    private int mTopThreshold;

    /**
     * 滑块的高度
     */
    private int mIvHeight;

    /**
     * 动作按下时的时间
     */
    private long mActionDownTime;

    /**
     * 上一次记录的Y坐标
     */
    private int mLastY;

    /**
     * 滑块已经滑动的距离
     */
    private int mSlidedDistance;

    /**
     * 手指首次按下时，原始点的X坐标
     */
    private int mActionDownX;
    /**
     * 手指首次按下时，原始点的Y坐标
     */
    private int mActionDownY;

    /**
     * 初始化触摸点监听器
     */
    private void initTouchListener() {
        // Returns true for every event, including all events while no bike is bound, so the whole
        // gesture stays with this listener.
        mViewBind.rlDashboard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mHasBindBike) {//未绑定任何车辆
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        initSlideThreshold();
                        // The panel height is read on the first touch and cached.
                        if (mIvHeight == 0) {
                            mIvHeight = mViewBind.rlDashboard.getHeight();
                            LogUtil.e(TAG, "滑动控件的高度:" + mIvHeight);
                        }
                        mActionDownTime = System.currentTimeMillis();
                        // Raw screen coordinates are used because the view itself moves during the
                        // drag, which would shift view-relative coordinates.
                        mLastY = (int) event.getRawY();
                        mActionDownX = (int) event.getRawX();
                        LogUtil.e(TAG, "mActionDownX:" + mActionDownX);
                        mActionDownY = (int) event.getRawY();
                        LogUtil.e(TAG, "mActionDownY:" + mActionDownY);
                        LogUtil.e(TAG, "=============================ACTION_DOWN,mLastY" + mLastY);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        LogUtil.e(TAG, "=============================ACTION_MOVE");
                        LogUtil.e(TAG, "event.getRawY()=============================" + event.getRawY());
                        // dY is the step since the last accepted position, while mSlidedDistance
                        // is the total since the down point.
                        int dY = (int) event.getRawY() - mLastY;
                        LogUtil.e(TAG, "dY=============================" + dY);
                        mSlidedDistance = ((int) event.getRawY() - mActionDownY);
                        LogUtil.e(TAG, "mSlidedDistance=============================" + mSlidedDistance);

                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

                        int left = layoutParams.leftMargin;
                        int top = layoutParams.topMargin;
                        int right = layoutParams.rightMargin;
                        int bottom = layoutParams.bottomMargin;
                        LogUtil.e(TAG, "left:" + left + ",top:" + top + ",right:" + right + ",bottom" + bottom);

                        // Top and bottom margins move in opposite directions so the panel shifts
                        // without changing height.
                        top += dY;
                        bottom -= dY;
                        //向下滑动
                        if (top <= 0 && Math.abs(top) < mTopThreshold) {
                            // The move is applied only while the new top stays between 0 and just
                            // above -mTopThreshold, and mLastY advances only then, so a rejected
                            // step adds to the next one. With a threshold of 630 and a top of
                            // -620, a step of -15 gives -635 and is dropped. The next step is then
                            // measured from the same mLastY.
                            layoutParams.setMargins(left, top, right, bottom);
                            LogUtil.e(TAG, top + "=============================MOVE");
                            v.setLayoutParams(layoutParams);
                            mLastY = (int) event.getRawY();
                        }

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        LogUtil.e(TAG, "MotionEvent.ACTION_UP");
                        LogUtil.e(TAG, "MotionEvent.ACTION_UP,event.getRawX():" + event.getRawX());
                        LogUtil.e(TAG, "MotionEvent.ACTION_UP,event.getRawY():" + event.getRawY());
                        long timeSlide = System.currentTimeMillis() - mActionDownTime;
                        float distanceX = Math.abs(event.getRawX() - mActionDownX);
                        float distanceY = Math.abs(event.getRawY() - mActionDownY);
                        LogUtil.e(TAG, "MotionEvent.ACTION_UP,touchTime:" + timeSlide);
                        LogUtil.e(TAG, "MotionEvent.ACTION_UP,distanceX:" + distanceX);
                        LogUtil.e(TAG, "MotionEvent.ACTION_UP,distanceY:" + distanceY);
                        // On release the panel goes to the top only when the touch lasted over 100
                        // ms and the release point's raw screen Y is below half of mTopThreshold;
                        // every other release, quick taps included, slides it back down. With a
                        // threshold of 630, releasing at screen Y 250 after 300 ms goes up, while
                        // releasing at Y 400 goes down.
                        if (timeSlide > 100 && Math.abs(event.getRawY()) < mTopThreshold / 2) {
                            slideToTopWithAnimation();
                        } else {
                            slideToDownWithAnimation();
                        }
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * 上滑禁止距离（滑块距屏幕顶部）初始化
     */
    private void initSlideThreshold() {
        // Cached after the first nonzero result, so later size changes of the dashboard do not
        // update it. For a 900-pixel dashboard on a display where 90 dp is 270 pixels, the panel
        // may rise 630 pixels.
        if (mTopThreshold == 0) {
            mTopThreshold = mViewBind.rlDashboard.getHeight() - DensityUtil.dp2px(getActivity(), 90);
            LogUtil.e(TAG, "允许上滑的最大高度:" + mTopThreshold);
        }
    }


    /**
     * Latest scan sweep, kept so a tap on ll_dash can stop it; replaced each time the panel
     * reaches the bottom with isOpened false.
     */
    private ObjectAnimator scanAnim = null;

    /**
     * 滑到底部动画
     */
    private void slideToDownWithAnimation() {
        // Animates from whatever top margin the panel has now to 0, reusing the same params
        // object, so a panel left mid-drag completes its slide from where it stopped.
        ViewGroup.MarginLayoutParams paramsNew = (ViewGroup.MarginLayoutParams) mViewBind.rlDashboard.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(paramsNew.topMargin, 0);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int topMargin = (Integer) animation.getAnimatedValue();
                // The bottom margin mirrors the top so the panel keeps its height while it moves.
                paramsNew.setMargins(0, topMargin, 0, -1 * topMargin);
                mViewBind.rlDashboard.setLayoutParams(paramsNew);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mViewBind.ivArrow.setImageResource(R.mipmap.icon_home_arrow_up);

                mViewBind.rlDashboard.setVisibility(View.VISIBLE);
                // At the bottom the power and lock icons are hidden; slideToTopWithAnimation shows
                // them again.
                mViewBind.ivPower.setVisibility(View.INVISIBLE);
                mViewBind.ivLockStatus.setVisibility(View.INVISIBLE);
                // isOpened stops the count-up and dial animations from repeating when the panel is
                // slid down again without reaching the top in between; reaching the top clears it.
                if (isOpened) {
                    return;
                }

                isOpened = true;
                String mileage = mViewBind.tvMileage.getText().toString().trim();
                // Each field counts up from 0 to the value it already shows. The daily and total
                // fields carry a km suffix, which slipNumber strips before parsing and writes
                // back.
                slipNumber(mileage, mViewBind.tvMileage, "", 1200);
                String mileageToday = mViewBind.tvMileageToday.getText().toString().trim();
                slipNumber(mileageToday, mViewBind.tvMileageToday, "km", 1200);
                String mileageTotal = mViewBind.tvMileageTotal.getText().toString().trim();
                slipNumber(mileageTotal, mViewBind.tvMileageTotal, "km", 1200);

                // The ring turns two full circles in one second at constant speed. The scan sweep
                // turns once and is visible only while it runs.
                ObjectAnimator oa = ObjectAnimator.ofFloat(mViewBind.dashRing, "rotation", 0f, 720f);
                oa.setDuration(1000);// 时间1s
                oa.setInterpolator(new LinearInterpolator());
                oa.start();

                scanAnim = ObjectAnimator.ofFloat(mViewBind.dashScan, "rotation", 0f, 360f);
                scanAnim.setDuration(1000);// 时间1s
                scanAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mViewBind.dashScan.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mViewBind.dashScan.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mViewBind.dashScan.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                scanAnim.setInterpolator(new LinearInterpolator());
                scanAnim.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.start();
    }

    private void slipNumber(String number, TextView textView, String unit, long duration) {
        // An empty unit leaves the text unchanged. A value such as "12.5 km" becomes "12.5 " here,
        // which still parses because parseFloat ignores surrounding whitespace.
        number = number.replaceAll(unit, "");
        if (!number.isEmpty()) {
            float tempNum = 0;
            // A value that does not parse leaves tempNum at 0, so the field animates from 0 to 0
            // and ends showing 0.0 with the unit.
            try {
                tempNum = Float.parseFloat(number);
            } catch (Exception e) {
            }
            // The absolute value is used, so a negative figure counts up to its magnitude and is
            // shown without its sign.
            float tempMileage = Math.abs(tempNum);
            ValueAnimator mileageAnim = ValueAnimator.ofFloat(0, tempMileage);
            mileageAnim.setDuration(duration);
            mileageAnim.setInterpolator(new LinearInterpolator());
            mileageAnim.addUpdateListener(animation -> {
                float mile = (float) animation.getAnimatedValue();
                // The unit is appended to the pattern with no space, so 12.5 with km ends as
                // "12.5km" even though showBikeDetails wrote "12.5 km".
                textView.setText(String.format(Locale.CHINA, "%.1f" + unit, (mile)));
            });
            // The animator is kept in the view's tag so showBikeDetails can cancel it before
            // writing fresh values.
            textView.setTag(mileageAnim);
            mileageAnim.start();
        }
    }

    /**
     * True once the bottom-slide animations have run; cleared when the panel reaches the top.
     */
    private boolean isOpened = false;

    /**
     * 滑到顶部动画
     */
    private void slideToTopWithAnimation() {
        ViewGroup.MarginLayoutParams paramsNew = (ViewGroup.MarginLayoutParams) mViewBind.rlDashboard.getLayoutParams();
        // Targets a top margin of -mTopThreshold, the same limit the drag allows.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(paramsNew.topMargin, -1 * mTopThreshold);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int topMargin = (Integer) animation.getAnimatedValue();
                paramsNew.setMargins(0, topMargin, 0, -1 * topMargin);
                mViewBind.rlDashboard.setLayoutParams(paramsNew);
            }
        });

        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mViewBind.ivArrow.setImageResource(R.mipmap.icon_home_arrow_down);
                mViewBind.rlDashboard.setVisibility(View.VISIBLE);
                mViewBind.ivPower.setVisibility(View.VISIBLE);
                mViewBind.ivLockStatus.setVisibility(View.VISIBLE);
                // Clearing isOpened lets the next slide to the bottom replay the count-up and dial
                // animations.
                isOpened = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        valueAnimator.start();
    }

    //=======================地图
    private AMap mAMap;
    private UiSettings mUiSettings;

    /**
     * 自己的位置
     */
    private Marker mMarker;
    /**
     * 最后一个坐标点
     */
    private Marker mLastMarker;

    /**
     * Points of the current trace, refilled by showTrace(ArrayList) and read by showTrace(); while
     * it is empty, no line is drawn.
     */
    private ArrayList<LatLng> mLatLngs = new ArrayList<>();

    /**
     * 最后一次定位的位置
     */
    private Gps mBikeLastGps;

    @Override
    public MapView getMapView() {
        return null;
    }

    @Override
    public void showLastPoint(Gps bikeLastGps) {
        // Only the last point is replaced; the trace already held in mLatLngs is redrawn along
        // with it.
        mBikeLastGps = bikeLastGps;
        showTrace();
    }

    private void showTrace() {
        mLoadingView.dismiss();
        if (mLatLngs != null && mLatLngs.size() > 0) {//显示轨迹
            // The old line is removed before the new one is set, so at most one trace is drawn;
            // the camera then centres on the last point at the default zoom.
            BikeTraceUtil.removeTrace();
            BikeTraceUtil.setTrace(mAMap, mLatLngs);
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLngs.get(mLatLngs.size() - 1)));
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM_DEAFAULT));
        }
        //显示最后记录坐标点
        if (mBikeLastGps != null) {
            try {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_info_window, null);
                // Speeds up to 1e-6 count as stopped and hide the title block; other speeds fill
                // in the speed and the formatted GPS time.
                if (mBikeLastGps.getSpeed() <= 1e-6f) {//速度为0
                    view.findViewById(R.id.title).setVisibility(View.GONE);
                } else {
                    TextView tvText1 = (TextView) view.findViewById(R.id.tv_text1);
                    TextView tvText2 = (TextView) view.findViewById(R.id.tv_text2);
                    tvText1.setText(MessageFormat.format(getString(R.string.format_speed),mBikeLastGps.getSpeed()));
                    tvText2.setText(MessageFormat.format(getString(R.string.format_time),DateFormatUtil.longToString(mBikeLastGps.getGpsTime(),DateFormatUtil.HM)));
                }
                // The inflated view has no parent, so it is measured with unspecified specs and
                // laid out at its own size before its drawing cache can yield a bitmap.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(w, h);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.buildDrawingCache();
                Bitmap bitmap = view.getDrawingCache();
                // Only one last-point marker is kept: the previous one is removed before the new
                // one is added.
                if (mLastMarker != null) {
                    mLastMarker.remove();
                }
                // Anchor 0.5, 1.0 puts the bottom centre of the bitmap on the coordinate.
                mLastMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).position(new LatLng(mBikeLastGps.getLat(), mBikeLastGps.getLng())).icon(BitmapDescriptorFactory.fromBitmap(bitmap)).visible(true));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        mLoadingView.dismiss();
        // 显示地图定位结果
        //将地图移动到定位点
        LatLng myPosition = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // Moves the camera to the fix without changing the zoom.
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(myPosition));

        //添加图钉
        if (mMarker != null) {
            mMarker.remove();
        }
        // A single position marker is kept. Anchor 1.0, 1.0 puts its bottom-right corner on the
        // fix.
        mMarker = mAMap.addMarker(new MarkerOptions().anchor(1.0f, 1.0f).position(myPosition).icon(BitmapDescriptorFactory.
                fromResource(R.mipmap.icon_my_location)).visible(true));
    }

    /**
     * 设置天气
     */
    @Override
    public void setWeather(LocalWeatherLive localWeatherLive) {
        mViewBind.tvWeather.setText(localWeatherLive.getWeather() + " " + localWeatherLive.getTemperature() + " °C");

        String weather = localWeatherLive.getWeather();
        // Sunny is the fallback icon. Checks run in this order and the first character found wins.
        // A text holding both 阴 and 雨 misses 云, 风, 霾, 晴, 霜, 雾 and 雪, then matches 阴 and gets that
        // icon, never reaching 雨.
        int redId = R.mipmap.icon_qing;

        // 多云
        if (weather.lastIndexOf("云") != -1) {
            redId = R.mipmap.icon_duoyun;
        } else
            //风
            if (weather.lastIndexOf("风") != -1) {
                redId = R.mipmap.icon_feng;
            } else
                //霾
                if (weather.lastIndexOf("霾") != -1) {
                    redId = R.mipmap.icon_mai;
                } else
                    //晴
                    if (weather.lastIndexOf("晴") != -1) {
                        redId = R.mipmap.icon_qing;
                    } else
                        //霜
                        if (weather.lastIndexOf("霜") != -1) {
                            redId = R.mipmap.icon_shuang;
                        } else
                            //雾
                            if (weather.lastIndexOf("雾") != -1) {
                                redId = R.mipmap.icon_wu;
                            } else
                                //雪
                                if (weather.lastIndexOf("雪") != -1) {
                                    redId = R.mipmap.icon_xue;
                                } else
                                    //阴
                                    if (weather.lastIndexOf("阴") != -1) {
                                        redId = R.mipmap.icon_ying;
                                    } else
                                        //雨
                                        if (weather.lastIndexOf("雨") != -1) {
                                            redId = R.mipmap.icon_yu;
                                        }
        mViewBind.ivWeather.setImageResource(redId);
    }


    @Override
    public BaseActivity getMainActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void showToast(final String content) {
        // Posting through a view runs the toast on the main thread, whatever thread calls this.
        mViewBind.tvDefence.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showCustomMessage(content);
            }
        });
    }

    @Override
    public void showTitle(String title) {
        mViewBind.tvTitle.setText(title);
    }

    @Override
    public void showAlarmStatus(DeviceSetting setting) {
    }

    @Override
    public void showSoundStatus(int on) {
    }

    /**
     * 是否已绑定智能锁
     */
    private boolean mHasBindBike;

    @Override
    public void setScrollviewSwitch(boolean hasBindBike) {
        // Only stores the flag; the drag handler and the rl_up_down tap read it on each use.
        mHasBindBike = hasBindBike;
    }

    /**
     * 切换车辆
     *
     * @param bikes
     */
    @Override
    public void showDeviceList(final ArrayList<BikeInfo> bikes) {
        // A null or empty list shows nothing; switchBike sends that case to the bind dialog
        // instead.
        if (bikes == null || bikes.size() == 0) {
            return;
        }

        String[] bikeNames = new String[bikes.size()];
        for (int i = 0; i < bikes.size(); i++) {
            bikeNames[i] = bikes.get(i).getBylName();
        }

        layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_simple_list, null);
        listView = (ListView) layout.findViewById(R.id.lv_dialog);
        final ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.listview_item_bike_list, R.id.tv_text, bikeNames);
        listView.setAdapter(adapter);
        // The popup is 150 dp square, focusable and dismissed by touches outside it.
        popupWindow = new PopupWindow(layout, DensityUtil.dp2px(getActivity(), 150), DensityUtil.dp2px(getActivity(), 150));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Centres the popup on the display when the title bar starts at the left screen edge. A
        // 1080-pixel display with a 450-pixel popup gives 540 - 225 = 315.
        int xOffest = DensityUtil.getDisplayWidth(getActivity()) / 2 - popupWindow.getWidth() / 2;
        popupWindow.showAsDropDown(mViewBind.rlTitle, xOffest, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.i(TAG, "点击了bike:" + adapter.getItem(position));
                // The list position indexes bikes directly, since the names array was built in the
                // same order.
                mPresenter.exchangeDevices(bikes.get(position).getBylId());
                popupWindow.dismiss();
                // Each call builds a new popup, layout and list, so the field is simply cleared
                // after dismissal.
                popupWindow = null;
            }
        });
    }

    private PopupWindow popupWindow;
    private LinearLayout layout;
    private ListView listView;

    /**
     * 切换车辆
     */
    private void switchBike() {
        // Reads the presenter's device list; the bind dialog appears when it is null or empty.
        ArrayList<BikeInfo> tempinfos = mPresenter.getDeviceList();
        if (tempinfos != null && tempinfos.size() != 0) {//存在绑定的车,切换
            showDeviceList(tempinfos);
        } else {//无任何设备,显示绑定设备弹出框
            showBindBikeDialog();
        }
    }

    /**
     * 展示单车细节信息
     */
    @Override
    public void showBikeDetails(BikeDetailInfo details) {
        LogUtil.i(TAG, "showBikeDetails(BikeDetailInfo details)");
        //激活
        try {
            // Activation is queried in its own try block so a failure there does not stop the
            // details from being shown.
            if (mActiveHandler == null) {
                mActiveHandler = new ActiveHandler((BaseActivity) getActivity());
            }
            mActiveHandler.queryActivateStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //查询报警信息
            mSettingPresenter.getSetting(false);
            mLoadingView.dismiss();
            mViewBind.tvTitle.setText(details.getBylName());
            mViewBind.ivPower.setText(details.getBylPower() + "%");
            mViewBind.ivPower2.setText(details.getBylPower() + "%");

            // Only startup values 0 and 1 change the button; both use the same start icon and
            // differ only in text. Any other value leaves the previous state.
            switch (details.getStartup()) {
                case 0://停止
                    mViewBind.tvStartup.setText(getString(R.string.home_start));
                    mViewBind.tvStartup.setCompoundDrawables(null, BitmapUtil.getDrawable(getActivity(), R.mipmap.icon_home_start), null, null);
                    mViewBind.tvStartup.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.commen_With_Height2));

                    break;
                case 1://运行
                    mViewBind.tvStartup.setText(getString(R.string.home_shut_dwon));
                    mViewBind.tvStartup.setCompoundDrawables(null, BitmapUtil.getDrawable(getActivity(), R.mipmap.icon_home_start), null, null);
                    mViewBind.tvStartup.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.commen_With_Height2));
                    break;
            }
            // Defense 1 shows the locked icon with the undefence label, and 0 the unlocked icon
            // with the defence label, so the button names the action a tap takes. Other values
            // leave the views unchanged.
            switch (details.getDefense()) {
                case 0://未设防
                    mViewBind.ivLockStatus.setImageResource(R.mipmap.icon_unlock);
                    mViewBind.tvDefence2.setText(getString(R.string.defence));
                    mViewBind.tvDefence2.setCompoundDrawables(null, BitmapUtil.getDrawable(getActivity(), R.mipmap.icon_home_lock), null, null);
                    mViewBind.tvDefence2.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.commen_With_Height2));

                    break;
                case 1://设防
                    mViewBind.ivLockStatus.setImageResource(R.mipmap.icon_lock);
                    mViewBind.tvDefence2.setText(getString(R.string.undefence));
                    mViewBind.tvDefence2.setCompoundDrawables(null, BitmapUtil.getDrawable(getActivity(), R.mipmap.icon_home_unlock), null, null);
                    mViewBind.tvDefence2.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.commen_With_Height2));

                    break;
            }
            // A count-up still running would write its old figure over the new one.
            for (TextView tv : new TextView[]{mViewBind.tvMileage, mViewBind.tvMileageToday, mViewBind.tvMileageTotal}) {
                if (tv.getTag() instanceof Animator) ((Animator) tv.getTag()).cancel();
            }
            // These plain values are what slipNumber later parses for the count-up when the panel
            // next opens.
            mViewBind.tvMileage.setText(details.getLife() + "");
            mViewBind.tvMileageToday.setText(details.getDailyMile() + " km");
            mViewBind.tvMileageTotal.setText(details.getMile() + " km");
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示轨迹
     *
     * @param gpses
     */
    @Override
    public void showTrace(ArrayList<Gps> gpses) {
        // A null list clears the drawn line and returns without touching mLatLngs or the marker.
        // An empty list keeps the old points and still redraws them.
        if (gpses == null) {

            LogUtil.i(TAG, "当天没有轨迹");
            try {
                BikeTraceUtil.removeTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (gpses != null && gpses.size() > 0) {
            LogUtil.i(TAG, "展示轨迹");
            mLatLngs.clear();
            for (Gps gps : gpses) {
                LatLng latLng = new LatLng(gps.getLat(), gps.getLng());
                mLatLngs.add(latLng);
            }
            // The last GPS entry becomes the last point, replacing any value set by showLastPoint.
            mBikeLastGps = gpses.get(gpses.size() - 1);
        }
        showTrace();
    }

    private DialogNormal mDialog;

    @Override
    public void showBindBikeDialog() {
        mViewBind.tvTitle.setText(R.string.fragment_home);
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
        if (mDialog == null || !mDialog.isShowing()) {
            CallBack callBack = new CallBack() {
                @Override
                public void callBack(Object t) {
                    // Only a Boolean true from the dialog opens the add-bike screen; its result
                    // then makes onActivityResult refresh the device list.
                    if (t != null && t instanceof Boolean) {
                        if ((Boolean) t) {
                            Intent addBikeIntent = new Intent(getActivity(), AddBikeAct.class);
                            startActivityForResult(addBikeIntent, ADD_BIKE);
                        }
                    }
                }
            };
            mDialog = new DialogNormal(getActivity(), null, null, null, null, callBack);
            mDialog.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume()");
        // The map view is resumed after the fragment's super call and paused before it, mirroring
        // the fragment lifecycle.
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
        // Saves map state into the bundle that onActivityCreated later passes back to
        // mapView.onCreate.
        mViewBind.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        LogUtil.e(TAG, "onDestroy()");
        // Errors from either step are swallowed so super.onDestroy still runs.
        try {
            mViewBind.mapView.onDestroy();
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            //ignore
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ft_home;
    }

    @Override
    protected boolean showActiveDialog() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.i(TAG, "onHiddenChanged(boolean hidden):hidden=" + hidden);
        // Each return to visibility reloads the device list from the server. Before
        // onActivityCreated the presenter is null, so nothing is requested.
        if (!hidden) {//刷新数据
            if (mPresenter != null) {
                mPresenter.getDeviceListFromServer();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.i(TAG, "setUserVisibleHint(boolean isVisibleToUser):isVisibleToUser=" + isVisibleToUser);
        // Same refresh as onHiddenChanged, for hosts that report visibility through this hint
        // instead.
        if (isVisibleToUser) {//获取可见
            if (mPresenter != null) {
                mPresenter.getDeviceListFromServer();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "onActivityResult(int requestCode, int resultCode, Intent data)");
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, reloads the device list. A failure
        // there is caught and logged rather than thrown from the callback.
        try {
            mPresenter.getDeviceListFromServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
