/*
 * Lists a bike's recorded trips one page at a time, and opens a map screen for the trip that is
 * tapped. The refreshable base fragment drives paging through callApi. resolveData turns each
 * page's JSON into TraceBean items, and the adapter built in initAdapter binds them to rows.
 * Tapping a row requests that trip's GPS points, converts them into two parallel lists, stores
 * both in BigGpsListHolder and then starts BigTraceAct. Both requests read the current bike's
 * bylId from BikeInfoManager, so a bike must already be set when this fragment loads.
 */
package com.cyritia.yunqi_t.ui.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.melravex.communal.library.module.BaseRefreshableListFragment.MyBaseRecyclerAdapter;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseDataBindingAdapter4RecyclerView;
import com.cyritia.yunqi_t.base.CustomBaseRefreshableFragment;
import com.cyritia.yunqi_t.databinding.RecyclerviewItemTraceBinding;
import com.cyritia.yunqi_t.entity.DevLoc;
import com.cyritia.yunqi_t.entity.Gps;
import com.cyritia.yunqi_t.entity.TraceBean;
import com.cyritia.yunqi_t.global_manager.BigGpsListHolder;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.ui.mvp.trace.BigTraceAct;
import com.cyritia.yunqi_t.utils.DateFormatUtil;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;

/**
 * 轨迹查询列表
 */
@SuppressLint("ValidFragment")
public class TraceListFt extends CustomBaseRefreshableFragment<TraceBean> {

    /**
     * Kept as a field so that fackData can replace the list contents after the base class delivers
     * its results.
     */
    private BaseDataBindingAdapter4RecyclerView mAdapter;

    /**
     * 通过API调用获取数据
     */
    @Override
    public Observable<LinkLinkNetInfo> callApi(LinkLinkApi api, int pageIndex, int pageSize) {
        // The request parameters are the bike's bylId plus the page index and page size supplied
        // by the base class. The client key and access token are passed as separate arguments.
        Map<String, Object> p = new HashMap<>();
        p.put("bylId", BikeInfoManager.getInstance().getmBikeInfo().getBylId());
        p.put("pageIndex", pageIndex);
        p.put("pageSize", pageSize);
        return api.getBikeTraceList(ClientKeyProvider.getInstance().getClientKey()
                , ClientKeyProvider.getInstance().getAccessToken(), p);
    }

    @Override
    protected void onRefreshDataResult(boolean dataAtFirst) {
        // The base class handles the results first. fackData runs afterwards and changes the list
        // only when USE_FAKE_DATA is set.
        super.onRefreshDataResult(dataAtFirst);
        fackData();
    }

    @Override
    protected void onInitDataResult(boolean dataAtFirst) {
        super.onInitDataResult(dataAtFirst);
        // Same order as on refresh: the base class handling runs first, then fackData.
        fackData();
    }

    @Override
    protected void fackData() {
        // When USE_FAKE_DATA is set, the loading view is closed and the adapter receives 20
        // TraceBean objects built with the default constructor. These replace whatever the base
        // class had bound.
        if (USE_FAKE_DATA) {
            loadingView.dismiss();
            List<TraceBean> devRecords = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                devRecords.add(new TraceBean());
            }
            mAdapter.setData(devRecords);
        }
    }

    /**
     * 解析数据
     */
    @Override
    public List<TraceBean> resolveData(JsonElement datas) {
        List<TraceBean> list = new ArrayList<>();
        try {
            // A parse failure is only printed, so the page comes back empty instead of failing the
            // load. Because the list is created above, the method never returns null.
            list.addAll(Json.toList(datas, TraceBean.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecyclerViewItemDecoration() {
        // Returns null, so this fragment supplies no item decoration of its own.
        return null;
    }

    @Override
    public MyBaseRecyclerAdapter initAdapter() {
        // The adapter starts with an empty list; rows arrive later through the base class's data
        // handling or through fackData.
        List<TraceBean> traceBeanList = new ArrayList<>();
        mAdapter = new BaseDataBindingAdapter4RecyclerView<TraceBean, RecyclerviewItemTraceBinding>
                (R.layout.recyclerview_item_trace, 14, traceBeanList, this) {
            @Override
            public void setItemEventHandler(RecyclerviewItemTraceBinding binding, final TraceBean entity, int position) {
                if (entity != null) {
                    // Only the first row shows the two divider views, tvDevide1 and tvDevide2, and
                    // every other row hides them. Both branches are needed because bound row views
                    // are reused for other positions.
                    if (position == 0) {
                        binding.tvDevide1.setVisibility(View.VISIBLE);
                        binding.tvDevide2.setVisibility(View.VISIBLE);

                    } else {
                        binding.tvDevide1.setVisibility(View.GONE);
                        binding.tvDevide2.setVisibility(View.GONE);
                    }
                    // A failure reading the name or formatting the create time is only printed, so
                    // the click listener below is still attached.
                    try {
                        binding.tvTraceName.setText(entity.getTrackName());
                        binding.tvTraceTime.setText(DateFormatUtil.longToString(entity.getCreateTime(),
                                DateFormatUtil.YMDHM));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The listener captures this row's entity, so the request uses the create time
                    // of the trip that was tapped.
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getTraceGpsList(entity);
                        }
                    });
                }

            }
        };


        return mAdapter;
    }

    /**
     * 查询某一个轨迹
     */
    private void getTraceGpsList(final TraceBean bean) {
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error only the loading view closes; no message is shown.
                loadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                loadingView.dismiss();
                if (info.isSuccess()) {
                    try {
                        ArrayList<Gps> gpsList = Json.toList(info.getData(), Gps.class);
                        // A null or empty point list ends here: no screen opens and no message
                        // appears.
                        if (gpsList != null && gpsList.size() > 0) {
                            ArrayList<DevLoc> devLocs = new ArrayList<>();
                            ArrayList<LatLng> latLngs = new ArrayList<>();
                            // Each point produces one DevLoc and one LatLng at the same index, so
                            // the two lists stay parallel.
                            for (Gps gps : gpsList) {
                                DevLoc devLoc = new DevLoc();
                                devLoc.setSpeed(gps.getSpeed());
                                devLoc.setTime(gps.getGpsTime());
                                devLoc.setLat(gps.getLat());
                                devLoc.setLng(gps.getLng());
                                devLoc.setDevId(BikeInfoManager.getInstance().getmBikeInfo().getBylId());
                                devLocs.add(devLoc);
                                latLngs.add(new LatLng(gps.getLat(), gps.getLng()));
                            }
                            Intent intent = new Intent(getActivity(), BigTraceAct.class);
                            // The lists are handed over through the BigGpsListHolder singleton
                            // rather than the intent, so they are stored before startActivity is
                            // called.
                            BigGpsListHolder.getInstance().setDevLocs(devLocs);
                            BigGpsListHolder.getInstance().setLatlngs(latLngs);
                            // isRefresh is true only when DateFormatUtil.isToday reports that the
                            // trip was created today.
                            intent.putExtra("isRefresh", DateFormatUtil.isToday(bean.getCreateTime()));
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Any exception while parsing the points or building the lists shows the
                        // generic error toast instead of opening the screen.
                        ToastHelper.showCustomMessage(getString(R.string.toast_error));
                        e.printStackTrace();
                    }


                } else {
                    ToastHelper.showCustomMessage(getString(R.string.toast_error));
                }
            }
        };
        // The loading view is shown before the request. Both onError and onNext dismiss it.
        loadingView.showLoading();
        // The query sends the trip's create time after DateFormatUtil.getTimeToStart, turned into
        // a string by concatenating it with "".
        Observable<LinkLinkNetInfo> observable = mApi.getBikeGps(ClientKeyProvider.getInstance().getClientKey()
                , ClientKeyProvider.getInstance().getAccessToken(),
                BikeInfoManager.getInstance().getmBikeInfo().getBylId(),
                DateFormatUtil.getTimeToStart(bean.getCreateTime()) + "");
        executeTaskAutoRetry(observable, observer);
    }
}
