/*
 * Shows a bike's recorded track full screen on an AMap map and lets the user replay it point by
 * point with a TracePlayPrg bar, optionally polling for new points. The track is read from
 * BigGpsListHolder after the map view's first layout; latlngs and devLocs are used as the same
 * points in the same order, one for drawing and one for the bar's times and speeds. The bar's
 * changeIndex callback moves the current marker, and its play callback stops or restarts polling.
 * When the IS_REFRESH extra is true, handler message 1 runs the polling task every refreshTime,
 * and each successful response appends points and posts message 2 to draw them.
 */
package com.cyritia.yunqi_t.ui.mvp.trace;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityTraceDetailsBinding;
import com.cyritia.yunqi_t.entity.DevLoc;
import com.cyritia.yunqi_t.entity.Gps;
import com.cyritia.yunqi_t.gaodeMap.MapOperation;
import com.cyritia.yunqi_t.gaodeMap.MapViewUtil;
import com.cyritia.yunqi_t.global_manager.BigGpsListHolder;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.mvp.findBike.AsyncTask;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.DecimalUtil;
import com.cyritia.yunqi_t.utils.ExceptionUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;

import java.util.ArrayList;

import rx.Observer;

/**
 * 全屏轨迹播放界面
 */

@SuppressLint({"HandlerLeak", "Wakelock"})
public class BigTraceAct extends BaseActivity<ActivityTraceDetailsBinding> {

    public static final String LATLNGS = "latlngs";
    public static final String DEV_LOCS = "dev_locs";
    // Boolean intent extra read in loadRefresh; when it is absent, polling stays off.
    public static final String IS_REFRESH = "isRefresh";
    public static final String BIKE_ID = "bikeId";

    // Both lists are replaced in updateData by the holder's lists and grown together in reqData,
    // so an index into one is used as the same point in the other.
    private ArrayList<DevLoc> devLocs = new ArrayList<>();
    private ArrayList<LatLng> latlngs = new ArrayList<>();

    private MapView mapView;
    // nowMarker follows the bar's position and shows speed and time; endMarker is moved to the
    // newest point after each refresh.
    private Marker nowMarker, endMarker;                        //当前标记

    private MapOperation mapOperation;
    private TracePlayPrg playPrg;
    // isOnTouch turns true on the first map drag and is never reset here, after which refreshes
    // stop moving the camera; isAllView picks between framing the whole track and zooming on one
    // point.
    private boolean isOnTouch, isAllView = true;
    // Mirrors the bar's play state through its play callback; while true, no further poll is
    // scheduled.
    private boolean playing;

    private AsyncTask asyncTask;
    // Delay in milliseconds before each poll, so about one request every 15 s.
    private long refreshTime = 15000;
    private boolean isRefresh;

    // Segment waiting for message 2: the new points preceded by the track's previous last point,
    // cleared once drawn.
    private ArrayList<LatLng> refreshList = new ArrayList<>();

    private PowerManager.WakeLock mWakeLock;
    private long loadTime, endTime;

    // Runs on the thread that constructed the activity. Any exception in either case is caught and
    // dropped, so the handler keeps working.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:         //轮询
                        // asyncTask exists only when isRefresh is true, and message 1 is only ever
                        // sent in that case.
                        asyncTask.execute();
                        break;
                    case 2:         //更新新数据
                        // Because refreshList starts with the old last point, this separate
                        // polyline joins the existing line instead of leaving a gap.
                        MapViewUtil.addPolyline(mapView.getMap(), refreshList);
                        endMarker.setPosition(refreshList.get(refreshList.size() - 1));
                        // Handing the grown list to the bar resets it to its first point; the next
                        // line then moves only the marker, not the bar, to the newest point.
                        playPrg.updateData(devLocs);
                        playPrg.changeIndex(devLocs.size() - 1);
                        refreshList.clear();

                        // Once the user has dragged the map, the camera is left where they put it.
                        if (!isOnTouch) {
                            if (isAllView) {
                                MapViewUtil.toLatLngBounds(mapView, latlngs);
                            } else {
                                // Outside whole-track view, the camera follows the newest point at
                                // the map's maximum zoom.
                                MapViewUtil.toLatLng(mapView.getMap(), latlngs.get(latlngs.size() - 1), mapView.getMap().getMaxZoomLevel());
                            }
                        }
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_details);
        setTitleText(getString(R.string.trace_trace));

        // initView must run first, because initData uses mapView and mapOperation.
        initView(savedInstanceState);
        initData();
    }

    private void initView(Bundle savedInstanceState) {
        mapView = ((MapView) findViewById(R.id.map_bigTrace_traces));
        // Forwards saved state to the map view; its other lifecycle calls are forwarded in
        // onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        MapViewUtil.setZoomControlsEnabled(mapView.getMap(), false);

        View view = findViewById(R.id.ll_bigTrace_operationView);
        mapOperation = new MapOperation(mapView, view, this);
        mapOperation.setNaviType(false);
        mapOperation.setExitView(false);
    }

    private void initData() {
        // FULL_WAKE_LOCK keeps the screen on while this screen is in the foreground. It is acquired
        // here and in onResume, and released in onPause and onDestroy.
        mWakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "TrackBike");
        mWakeLock.acquire();

        // The bar calls changeIndex for each position it shows and play whenever playback starts
        // or stops.
        playPrg = new TracePlayPrg(findViewById(R.id.ll_tracePrg)) {
            @Override
            public void changeIndex(int index) {
                DevLoc loc = devLocs.get(index);
                LatLng latLng = new LatLng(loc.getLat(), loc.getLng());
                nowMarker.setPosition(latLng);
                nowMarker.setTitle(getString(R.string.trace_speed) + DecimalUtil.getDecimal(loc.getSpeed(), "#0.0") + " km/h");
                nowMarker.setSnippet(getString(R.string.trace_time) + DateFormatUtil.getDate("HH:mm", loc.getTime()));
                nowMarker.showInfoWindow();

                // The camera follows the marker except in one case: playback stopped, map dragged,
                // and the index is the last point, as after a refresh. For example playing=false,
                // isOnTouch=true, index=size-1 leaves the camera still.
                if (playing || !isOnTouch || index != devLocs.size() - 1) {
                    mapView.getMap().animateCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
            }

            @Override
            public void play(boolean isPlay) {
                playing = isPlay;
                if (isPlay) {
                    // Polling stops during playback, because a refresh adds to the list and
                    // resets the bar under the moving marker. On pause, the next poll comes after
                    // one refreshTime.
                    handler.removeMessages(1);
                } else if (!isPlay) {
                    if (isRefresh) {
                        handler.sendEmptyMessageDelayed(1, refreshTime);
                    }
                }
            }
        };

        mapOperation.setCallback(new MapOperation.OperationCallback() {
            @Override
            public void switchNaviType(int i) {

            }

            @Override
            public void switchAllView(boolean b) {
                // The flag also decides how later refreshes move the camera.
                isAllView = b;
                if (b) {
                    MapViewUtil.toLatLngBounds(mapView, latlngs);
                } else {
                    // Zooms on the marker's current position, which is an earlier point while
                    // replaying.
                    MapViewUtil.toLatLng(mapView.getMap(), nowMarker.getPosition(), mapView.getMap().getMaxZoomLevel());
                }
            }

            @Override
            public void close() {
                finish();
            }
        });

        // Only a drag counts; a tap leaves isOnTouch false.
        mapView.getMap().setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isOnTouch = true;
                }
            }
        });

        // The track is loaded once, 350 ms after the map view's first layout, so it is framed on a
        // laid-out view; the listener removes itself so it never runs again.
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.i(TAG, "onGlobalLayout()");
                mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // updateData must come before loadRefresh, since reqData reads the last
                        // loaded point.
                        updateData();
                        loadRefresh();
                    }
                }, 350);
            }
        });
    }

    private void updateData() {
        // The holder must already hold a non-empty track: the first and last entries are read
        // below with no check.
        latlngs = BigGpsListHolder.getInstance().getLatlngs();
        devLocs = BigGpsListHolder.getInstance().getDevLocs();

        MapViewUtil.addPolyline(mapView.getMap(), latlngs);
        MapViewUtil.toLatLngBounds(mapView, latlngs);

        // The start marker is not kept; endMarker and nowMarker are, because refreshes and
        // playback move them.
        MapViewUtil.addMarker(mapView.getMap(), latlngs.get(0), R.mipmap.icon_start);
        endMarker = MapViewUtil.addMarker(mapView.getMap(), latlngs.get(latlngs.size() - 1), R.mipmap.icon_end);
        // The current marker starts on the newest point, matching the speed and time text set
        // below.
        nowMarker = MapViewUtil.addMarker(mapView.getMap(), latlngs.get(latlngs.size() - 1), R.mipmap.icon_bike_green_songji);
        playPrg.updateData(devLocs);

        nowMarker.setTitle(getString(R.string.trace_speed) + DecimalUtil.getDecimal(devLocs.get(devLocs.size() - 1).getSpeed(), "#0.0") + " km/h");
        nowMarker.setSnippet(getString(R.string.trace_time) + DateFormatUtil.getDate("HH:mm", devLocs.get(devLocs.size() - 1).getTime()));
        nowMarker.showInfoWindow();
    }

    private void loadRefresh() {
        try {
            // Defaults to false, so without the extra the track shown stays fixed.
            isRefresh = getIntent().getBooleanExtra(IS_REFRESH, false);
            LogUtil.i("TraceAct", "isRefresh:" + isRefresh);
            if (isRefresh) {
                loadAsyncTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAsyncTask() {
        // doWork sends the request, then queues the next poll unless playback is running; in that
        // case the bar's play(false) queues it on pause.
        asyncTask = new AsyncTask() {
            @Override
            public void doWork(Object o) {
                reqData();

                if (!playing) {
                    handler.sendEmptyMessageDelayed(1, refreshTime);
                } else {
                    handler.removeMessages(1);
                }
            }
        };
        // The first poll comes one refreshTime after the track loads, not at once.
        handler.sendEmptyMessageDelayed(1, refreshTime);
    }

    private void reqData() {
        // One past the newest time, so the last point shown is not returned again; a last time of
        // 1000 sends "1001".
        long lastTime = devLocs.get(devLocs.size() - 1).getTime() + 1;
        if (endTime != -1) {
            loadTime = loadTime > endTime ? endTime : loadTime;
        } else
            loadTime = System.currentTimeMillis();

        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(LinkLinkNetInfo result) {
                // A failed or empty response is dropped without any update; the next poll is still
                // queued by doWork.
                if (!result.isSuccess() || result.getData() == null) {
                    return;
                }
                try {
                    ArrayList<Gps> gpss = Json.toList(result.getData(), Gps.class);

                    if (gpss != null && gpss.size() > 0) {
                        ArrayList<DevLoc> list = new ArrayList<>();
                        for (Gps gps : gpss) {
                            DevLoc loc = new DevLoc();
                            loc.setLng(gps.getLng());
                            loc.setLat(gps.getLat());
                            loc.setTime(gps.getGpsTime());
                            loc.setSpeed(gps.getSpeed());
                            list.add(loc);
                        }

                        if (list == null || list.isEmpty()) return;

                        // The new points are appended to devLocs as to latlngs, so the progress
                        // bar spans the whole track.
                        devLocs.addAll(list);

                        if (refreshList == null) {
                            refreshList = new ArrayList<>();
                        }
                        for (DevLoc loc : list) {
                            refreshList.add(new LatLng(loc.getLat(), loc.getLng()));
                        }

                        // The old last point is read before appending. Example: track [A, B] and
                        // new points C, D give latlngs [A, B, C, D] and refreshList [B, C, D], the
                        // segment message 2 draws.
                        LatLng lastLng = latlngs.get(latlngs.size() - 1);
                        latlngs.addAll(refreshList);
                        refreshList.add(0, lastLng);

                        loadTime += 86400000L;

                        // Map and bar changes are posted to the handler rather than made inside
                        // the response callback.
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };

        // The request asks for the bike's points from just after the last one shown.
        executeTaskAutoRetry(mApi.getBikeGps(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(), BikeInfoManager.getInstance().getmBikeInfo().getBylId(), "" + lastTime), observer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finish so the result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        try {
            // Every close through finish, back key and close button included, reports RESULT_OK to
            // the caller.
            setResult(RESULT_OK);
        } catch (Exception e) {
            ExceptionUtil.record(e);
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        try {
            // Re-takes the lock released in onPause; the isHeld check avoids taking it twice on
            // the first resume after initData.
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } catch (Exception e) {
        }
        try {
            mapView.onResume();

            // On return, polls at once instead of waiting refreshTime, unless playing or a poll is
            // already queued.
            if (!playing && isRefresh) {
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessage(1);
                }
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        try {
            // Lets the screen turn off while the activity is not in front.
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        } catch (Exception e) {
        }
        try {
            mapView.onPause();
            // Cancels the queued poll; onResume starts polling again.
            if (isRefresh) {
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        try {
            // Polling stops before the task exits, so no later message 1 reaches it.
            handler.removeMessages(1);
            if (asyncTask != null) {
                asyncTask.exit();
            }
        } catch (Exception e) {
        }

        try {
            // In its own try so a release failure cannot skip mapView.onDestroy.
            mWakeLock.release();
        } catch (Exception e) {
        }

        try {
            mapView.onDestroy();
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
