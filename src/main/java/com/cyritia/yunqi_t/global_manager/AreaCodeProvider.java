/*
 * Downloads the full region tree and stores it as flat AreaCode rows in the local database. The
 * server returns provinces that hold cities, which in turn hold districts. saveAllAreaFromServer
 * walks that tree depth first and links each row to its parent by code, leaving provinces without
 * a parent. The request runs in the background with automatic retry, and its subscription is added
 * to the calling activity's subscription list.
 */
package com.cyritia.yunqi_t.global_manager;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RxHelper;
import com.cyritia.greendao.AreaCode;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.entity.AreaResponse;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/*管理区域码*/
public class AreaCodeProvider {
    private static AreaCodeProvider ourInstance;
    public final static String TAG = "AreaProvider";

    /**
     * Created lazily on the first call; creation is not synchronized.
     */
    public static AreaCodeProvider getInstance() {
        if (ourInstance == null)
            ourInstance = new AreaCodeProvider();
        return ourInstance;
    }

    private AreaCodeProvider() {
    }

    /**
     * 获取所有地址数据,并保存
     */
    public void saveAllAreaFromServer(final BaseActivity activity) {
        if (activity == null)
            return;
        Observer observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                // A parsing or database exception is caught and logged here, so it never reaches
                // onError, and a failure while the list is being built stores nothing.
                try {
                    LogUtil.i(TAG, "onNext,线程id:" + Thread.currentThread().getId());
                    if (linkLinkNetInfo.isSuccess()) {
                        ArrayList<AreaResponse> areaCodeList = Json.toList(linkLinkNetInfo.getData(), AreaResponse.class);
                        ArrayList<AreaCode> areaCodes = new ArrayList<AreaCode>();
                        // Rows are added parent first: one province with two cities of three
                        // districts each yields 9 rows, namely the province, then each city
                        // followed by its districts.
                        for (AreaResponse areaResponse : areaCodeList) {
                            AreaCode province = new AreaCode();
                            province.setCode(areaResponse.getCode());
                            province.setName(areaResponse.getName());
                            // A null parent code marks a top-level row.
                            province.setParentCode(null);
                            areaCodes.add(province);
                            List<AreaResponse.ChildrenBeanX> cityList = areaResponse.getChildren();
                            // A missing child list is skipped, so the rest of the tree is still
                            // saved.
                            if (cityList != null) {
                                for (AreaResponse.ChildrenBeanX city : cityList) {
                                    AreaCode cityAC = new AreaCode();
                                    cityAC.setCode(city.getCode());
                                    cityAC.setName(city.getName());
                                    cityAC.setParentCode(areaResponse.getCode());
                                    areaCodes.add(cityAC);
                                    List<AreaResponse.ChildrenBeanX.ChildrenBean> districtList = city.getChildren();
                                    if (districtList != null) {
                                        for (AreaResponse.ChildrenBeanX.ChildrenBean district : districtList) {
                                            //保存district
                                            AreaCode districtAC = new AreaCode();
                                            districtAC.setCode(district.getCode());
                                            districtAC.setName(district.getName());
                                            districtAC.setParentCode(city.getCode());
                                            areaCodes.add(districtAC);
                                        }

                                    }
                                }
                            }
                        }
                        // All rows go into a single insert call, made only after the whole tree
                        // has been flattened.
                        DBHelper.getInstance(activity).insertAreaCodeList(areaCodes);
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, "异常:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        };
        // The auto-login parameter map is passed to the background helper along with the API, and
        // the returned subscription is added to the activity's subscription list.
        activity.getmSubscriptions().add(RxHelper.getInstance(activity)
                .executeTaskAutoRetryInBackGround(
                        activity.getmApi()
                                .queryAllArea(
                                        ClientKeyProvider.getInstance().getClientKey(),
                                        ClientKeyProvider.getInstance().getAccessToken()
                                )
                        , activity.getmApi()
                        , observer
                        , AppLoader.getInstance().getAutoLoginParameterMap()
                )
        );

    }
}
