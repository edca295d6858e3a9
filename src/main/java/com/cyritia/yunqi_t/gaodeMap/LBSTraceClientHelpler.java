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

/**
 * Wraps the AMap trace-correction client; its own TraceListener methods only log the callbacks.
 */
public class LBSTraceClientHelpler implements TraceListener {

    private static final String TAG = "LBSTraceClientHelpler";
    private final LBSTraceClient mTraceClient;

    public LBSTraceClientHelpler(){
        mTraceClient = new LBSTraceClient(AppLoader.getInstance());
    }


    /**
     * 纠偏某一条轨迹
     * @param lineId 线路id
     * @param TransGpsList 定位位置列表
     * @param sType 坐标类型
     * @param MyLisenter 监听类
     */
    public void queryProcessedTrace(int lineId, ArrayList<TransGpsBean> TransGpsList, int sType, TraceListener MyLisenter) {
        // A null or empty list sends no request, so neither MyLisenter nor this class gets a
        // callback.
        ArrayList<TraceLocation> traceList = new ArrayList<>();
        // 定位位置加进去
        if (TransGpsList != null && TransGpsList.size() > 0) {
            for (TransGpsBean g : TransGpsList) {
                TraceLocation tl = new TraceLocation();
                // Only longitude and latitude are copied; other TraceLocation fields keep the
                // values a new instance has.
                tl.setLongitude(g.getGpsLng());
                tl.setLatitude(g.getGpsLat());
                traceList.add(tl);
            }
            LogUtil.e(TAG, "方法执行之前" + System.currentTimeMillis());
            mTraceClient.queryProcessedTrace(lineId, traceList, sType, MyLisenter);
            LogUtil.e(TAG, "方法执行之后" + System.currentTimeMillis());
        }
    }

    @Override
    public void onRequestFailed(int i, String s) {
        LogUtil.e(TAG, "onRequestFailed=======lineID=" + i + ",message=" + s);
    }

    @Override
    public void onTraceProcessing(int i, int i1, List<LatLng> list) {
        // list must be non-null here and in onFinished, since toString() is called on it.
        LogUtil.e(TAG, "onTraceProcessing=======lineID=" + i + ",index=" + i1+",list:"+list.toString());
    }

    @Override
    public void onFinished(int i, List<LatLng> list, int i1, int i2) {
        LogUtil.e(TAG, "onFinished=======lineID=" + i + ",distance=" + i1 + ",waitingtime=" + i2+",list="+list.toString());
    }
}
