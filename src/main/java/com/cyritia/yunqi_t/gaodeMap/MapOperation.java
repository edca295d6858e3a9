/*
 * Connects the map control buttons in a host view to map actions and forwards the higher-level
 * actions to an OperationCallback. The constructor looks up the buttons and gives each one a
 * MyListener whose index picks its action. Some actions work on the map directly: traffic, map
 * type and zoom. Others reach the owner through the callback set by setCallback: close, switching
 * between all-view and vehicle view, and navigation type. Toggle buttons keep their on/off state
 * in their own selected flag, and the next click reads that flag to decide whether to open or
 * close.
 */
package com.cyritia.yunqi_t.gaodeMap;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.popups.ChoseRouteModePopup;
import com.cyritia.yunqi_t.utils.ExceptionUtil;

public class MapOperation
{
    private OperationCallback callback;
    private Activity activity;
    private MapView mapView;

    private View iv_map_mode_normal;
    private View iv_map_mode_satellite;
    private View btnExit;
    private View btnTraffic;
    private View btnShade;
    private View btnZoonMin;
    private View btnZoomOut;
    private View btnNaviType;
    private TextView tvLineSwitch;
    private View iv_map_mode;
    private MapShadeSelView shadeSelView;
    private MapNaviSelView naviSelView;
    private ChoseRouteModePopup routeModePopup;
    private View iv_mode_route;

    /**
     * routeModePopup must exist before initListener registers its listener, and initView must run
     * first so the listeners attach to views that have already been found.
     */
    public MapOperation(MapView map, View view, Activity activity)
    {
        this.activity = activity;
        mapView = map;
        routeModePopup = new ChoseRouteModePopup(activity);

        initView(view);
        initListener();
    }

    private void initView(View view)
    {
        iv_map_mode_normal = view.findViewById(R.id.iv_map_mode_normal);
        iv_map_mode_satellite = view.findViewById(R.id.iv_map_mode_satellite);
        iv_map_mode = view.findViewById(R.id.iv_map_mode);

        btnExit = view.findViewById(R.id.iv_bigTrace_btnZoom);
        btnTraffic = view.findViewById(R.id.iv_bigTrace_btnTraffic);
        btnShade = view.findViewById(R.id.iv_bigTrace_btnShade);
        btnZoonMin = view.findViewById(R.id.iv_bigTrace_btnZoommin);
        btnZoomOut = view.findViewById(R.id.iv_bigTrace_btnZoomout);
        tvLineSwitch = (TextView) view.findViewById(R.id.tv_bigTrace_lineSwitch);
        btnNaviType = view.findViewById(R.id.iv_bigTrace_naviType);
    }


    /**
     * Each index given to MyListener here is the case number that MyListener.onClick switches on,
     * so renumbering a button means changing both places.
     */
    private void initListener()
    {
        btnExit.setOnClickListener(new MyListener(0));
        tvLineSwitch.setOnClickListener(new MyListener(1));
        btnTraffic.setOnClickListener(new MyListener(2));
        btnShade.setOnClickListener(new MyListener(3));
        btnZoonMin.setOnClickListener(new MyListener(4));
        btnZoomOut.setOnClickListener(new MyListener(5));
        btnNaviType.setOnClickListener(new MyListener(6));

        iv_map_mode_normal.setOnClickListener(new MyListener(7));
        iv_map_mode_satellite.setOnClickListener(new MyListener(8));
        iv_map_mode.setOnClickListener(new MyListener(9));

        routeModePopup.setOnChoseListener(new ChoseRouteModePopup.OnChoseListener() {
            @Override
            public void onChose(ChoseRouteModePopup.TYPE type) {
                // DRIVE is passed to the callback as navigation type 1 and CYCLE as 0; any other
                // type does nothing.
                switch (type)
                {
                    case DRIVE:
                        // The callback may still be unset, because setCallback can be called after
                        // construction, so every call to it is null-checked.
                        if (callback != null)
                        {
                            callback.switchNaviType(1);
                        }
                        break;
                    case CYCLE:
                        if (callback != null)
                        {
                            callback.switchNaviType(0);
                        }
                        break;
                }
            }
        });
    }

    /**
     * The flag only shows or hides the button (GONE, not INVISIBLE); it does not change the
     * button's selected state.
     */
    public void setNaviType(boolean checked)
    {
        btnNaviType.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public void setExitView(boolean checked)
    {
        btnExit.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public void setAllView(boolean checked)
    {
        tvLineSwitch.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    /**
     * The label's selected flag holds the current mode. A selected label becomes unselected, its
     * text is set to the first string, and switchAllView(true) is sent. An unselected label
     * becomes selected, its text is set to the other string, and switchAllView(false) is sent.
     */
    private void lineSwitch()
    {
        if (tvLineSwitch.isSelected())
        {
            tvLineSwitch.setSelected(false);
            tvLineSwitch.setText("全貌");

            if (callback != null)
            {
                callback.switchAllView(true);
            }
        } else
        {
            tvLineSwitch.setText("车辆");
            tvLineSwitch.setSelected(true);

            if (callback != null)
            {
                callback.switchAllView(false);
            }
        }
    }

    /**
     * The button's selected flag mirrors whether the traffic layer is on, so one click turns it on
     * and the next turns it off.
     */
    private void openTraffic()
    {
        if (btnTraffic.isSelected())
        {
            mapView.getMap().setTrafficEnabled(false);
            btnTraffic.setSelected(false);
        } else
        {
            mapView.getMap().setTrafficEnabled(true);
            btnTraffic.setSelected(true);
        }

    }

    /**
     * Selected means satellite. Only this method updates the flag, so a map type set through cases
     * 7 and 8 or the shade popup leaves the flag as it was.
     */
    private void openSatallite()
    {
        if (iv_map_mode.isSelected())
        {
            iv_map_mode.setSelected(false);
            mapView.getMap().setMapType(AMap.MAP_TYPE_NORMAL);
        } else
        {
            iv_map_mode.setSelected(true);
            mapView.getMap().setMapType(AMap.MAP_TYPE_SATELLITE);
        }
    }

    private void openShade()
    {
        // Constructing MapShadeSelView shows its popup at once, so the object only needs to be
        // created here. Item 0 selects the normal map and item 1 the satellite map.
        shadeSelView = new MapShadeSelView(btnShade)
        {

            @Override
            void onItemClickListener(int index) {
                switch (index)
                {
                    case 0:
                        mapView.getMap().setMapType(AMap.MAP_TYPE_NORMAL);
                        break;
                    case 1:
                        mapView.getMap().setMapType(AMap.MAP_TYPE_SATELLITE);

                        break;
                }
            }

            @Override
            void dismissClose() {
                // Whenever the popup is dismissed, this clears the button's selected state, so the
                // next click on btnShade opens the popup again.
                btnShade.setSelected(false);
            }
        };
        // The selected state marks the popup as open; onClick case 3 reads it to choose between
        // opening and dismissing.
        btnShade.setSelected(true);
    }

    private void dismissShadeView()
    {
        if (shadeSelView != null && shadeSelView.isShowing())
        {
            shadeSelView.dismiss();
        }
        // The reference is cleared even when the popup was not showing, so a closed popup is never
        // reused.
        shadeSelView = null;
    }

    private void openNaviType()
    {
        naviSelView = new MapNaviSelView(btnNaviType)
        {

            @Override
            void onItemClickListener(int index) {
                // The index chosen in the popup is passed to the callback unchanged as the
                // navigation type.
                if (callback != null)
                {
                    callback.switchNaviType(index);
                }
            }

            @Override
            void dismissClose() {
                btnNaviType.setSelected(false);
            }
        };
        btnNaviType.setSelected(true);
    }

    private void dismissNaviTypeView()
    {
        if (naviSelView != null && naviSelView.isShowing())
        {
            naviSelView.dismiss();
        }
        naviSelView = null;
    }


    /**
     * One listener class serves every button, and the index given at construction picks the action
     * in onClick.
     */
    private class MyListener implements View.OnClickListener
    {
        private int index;

        private MyListener(int index)
        {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            try
            {
                switch (index)
                {
                    case 0:
                        if (callback != null)
                        {
                            callback.close();
                        }

                        break;
                    case 1:
                        lineSwitch();
                        break;
                    case 2:
                        openTraffic();
                        break;
                    case 3:
                        // A selected button means its popup is open, so a second click closes the
                        // popup instead of opening another one.
                        if (btnShade.isSelected())
                        {
                            dismissShadeView();
                        } else
                        {
                            openShade();
                        }
                        break;
                    case 4:
                        // The button stored as btnZoonMin (case 4) calls zoomOut, and btnZoomOut
                        // (case 5) calls zoomIn.
                        MapViewUtil.zoomOut(mapView.getMap());
                        break;
                    case 5:
                        MapViewUtil.zoomIn(mapView.getMap());
                        break;
                    case 6:
                        if (btnNaviType.isSelected())
                        {
                            dismissNaviTypeView();
                        } else
                        {
                            openNaviType();
                        }
                        break;
                    case 7:
                        mapView.getMap().setMapType(AMap.MAP_TYPE_NORMAL);
                        break;
                    case 8:
                        mapView.getMap().setMapType(AMap.MAP_TYPE_SATELLITE);
                        break;
                    case 9:
                        openSatallite();
                        break;
                }
            } catch (Exception e)
            {
                // An exception from any action is recorded and not rethrown, so a failing click
                // does not propagate out of the click handler.
                ExceptionUtil.record(e);
            }

        }
    }

    public void setCallback(OperationCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Implemented by the screen that owns the map. switchNaviType receives 1 or 0 from the
     * route-mode popup, or the item index from the navigation-type popup.
     */
    public interface OperationCallback
    {
        void close();
        void switchAllView(boolean isAllView);
        void switchNaviType(int naviType);
    }
}
