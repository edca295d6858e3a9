/*
 * Sends recorded GPS points to AMap's trace client for path correction and logs the client's
 * callbacks. The corrected result goes to the listener passed to queryProcessedTrace, so this
 * class's own logging callbacks run only when the caller passes this instance.
 */
package com.cyritia.yunqi_t.gaodeMap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.entity.TransGpsBean;
import com.cyritia.yunqi_t.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClientHelpler implements TraceListener {

    private static final String TAG = "LBSTraceClientHelpler";
    private final LBSTraceClient mTraceClient;

    public LBSTraceClientHelpler(){
        // Uses the application instance from AppLoader as the Context, so the client is not tied
        // to one screen.
        mTraceClient = new LBSTraceClient(AppLoader.getInstance());
    }


    /**
     * 纠偏某一条轨迹
     * @param lineId 线路id
     * @param transGpsList 定位位置列表
     * @param sType 坐标类型
     * @param listener 监听类
     */
    public void queryProcessedTrace(int lineId, ArrayList<TransGpsBean> transGpsList, int sType, TraceListener listener) {
        // A null or empty list sends no request, so neither listener nor this class gets a
        // callback.
        ArrayList<TraceLocation> traceList = new ArrayList<>();
        // 定位位置加进去
        if (transGpsList != null && transGpsList.size() > 0) {
            for (TransGpsBean g : transGpsList) {
                // Only longitude and latitude are copied; other TraceLocation fields keep their
                // defaults.
                TraceLocation tl = new TraceLocation();
                tl.setLongitude(g.getGpsLng());
                tl.setLatitude(g.getGpsLat());
                traceList.add(tl);
            }
            // The two logs bracket the call with millisecond timestamps, so their difference is
            // the time the call took.
            LogUtil.e(TAG, "方法执行之前" + System.currentTimeMillis());
            mTraceClient.queryProcessedTrace(lineId, traceList, sType, listener);
            LogUtil.e(TAG, "方法执行之后" + System.currentTimeMillis());
        }
    }

    @Override
    public void onRequestFailed(int lineID, String errorInfo) {
        LogUtil.e(TAG, "onRequestFailed=======lineID=" + lineID + ",message=" + errorInfo);
    }

    @Override
    public void onTraceProcessing(int lineID, int index, List<LatLng> list) {
        LogUtil.e(TAG, "onTraceProcessing=======lineID=" + lineID + ",index=" + index+",list:"+list.toString());
    }

    @Override
    public void onFinished(int lineID, List<LatLng> list, int distance, int waitingTime) {
        // Distance and waiting time arrive as ints and are only logged; no state is kept.
        LogUtil.e(TAG, "onFinished=======lineID=" + lineID + ",distance=" + distance + ",waitingtime=" + waitingTime+",list="+list.toString());
    }
}
