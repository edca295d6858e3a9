/*
 * Downloads the full occupation code list from the server and stores it in the local database as a
 * two-level tree. saveAllAreaFromServer builds an observer and asks the activity's API for the
 * list using the client key and access token. It passes both to RxHelper's
 * executeTaskAutoRetryInBackGround and adds the subscription to the activity's set. Top-level
 * entries are saved with a null parent code and each child with its parent's code, which is the
 * shape DBHelper's occupation queries read back.
 */
package com.cyritia.yunqi_t.global_manager;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.module.network.RxHelper;
import com.cyritia.greendao.VocationCode;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.entity.VocationResponse;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;

public class VocationCodeProvider {

    /**
     * Log tag used for the messages written in onNext.
     */
    public static final String TAG = "AreaProvider";
    private static VocationCodeProvider ourInstance;

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static VocationCodeProvider getInstance() {

        if (ourInstance == null) {
            ourInstance = new VocationCodeProvider();
        }

        return ourInstance;
    }

    private VocationCodeProvider() {
    }

    public void saveAllAreaFromServer(final BaseActivity activity) {
        // A null activity makes the call do nothing, because the activity supplies the API, the
        // subscription set and the database context.
        if (activity != null) {
            Observer<LinkLinkNetInfo> subscribe = new Observer<LinkLinkNetInfo>() {
                @Override
                public void onCompleted() {

                }

                // Errors are ignored here, so a failed request writes nothing and leaves the codes
                // already stored as they were.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(LinkLinkNetInfo info) {
                    try {
                        // The database write below runs on this same thread, and logging the
                        // thread id shows which one that is.
                        LogUtil.i(TAG, "onNext,线程id:" + Thread.currentThread().getId());
                        if (info.isSuccess()) {
                            // A parse failure throws into the catch below, and nothing is saved.
                            ArrayList<VocationResponse> responseList = Json.toList(info.getData(),
                                    VocationResponse.class);
                            ArrayList<VocationCode> entityList = new ArrayList<>();
                            for (VocationResponse response : responseList) {
                                VocationCode code = new VocationCode();
                                code.setCode(response.getVocCode());
                                code.setName(response.getVocName());
                                // A null parent code marks a top-level entry, which is exactly
                                // what getAllFirstVocationList selects.
                                code.setParentCode(null);
                                entityList.add(code);
                                // Each parent's children are added right after it, and only one
                                // level of children is read. A null children list means the parent
                                // has no sub-entries. For example, one parent with two children
                                // yields three rows, parent first.
                                List<VocationResponse.ChildrenBean> vocationChildrenList = response.getChildren();
                                if (vocationChildrenList != null) {
                                    for (VocationResponse.ChildrenBean childrenBean : vocationChildrenList) {
                                        VocationCode childCode = new VocationCode();
                                        childCode.setCode(childrenBean.getVocCode());
                                        childCode.setName(childrenBean.getVocName());
                                        childCode.setParentCode(response.getVocCode());
                                        entityList.add(childCode);
                                    }
                                }
                            }
                            // All rows go to the database in one call. An empty list writes
                            // nothing, and rows whose key already exists are replaced, so repeated
                            // downloads overwrite rather than fail.
                            DBHelper.getInstance(activity).insertVocationCodeCodeList(entityList);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "异常:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            };

            Observable<LinkLinkNetInfo> vocationObservable = activity.getmApi().queryAllVocation(
                    ClientKeyProvider.getInstance().getClientKey(),
                    ClientKeyProvider.getInstance().getAccessToken());
            activity.getmSubscriptions().add(RxHelper.getInstance(activity)
                    .executeTaskAutoRetryInBackGround(vocationObservable, activity.getmApi(), subscribe,
                            AppLoader.getInstance().getAutoLoginParameterMap()));

        }
    }


}
