/*
 * Eagerly created singleton holding the current BikeInfo, which is null until setmBikeInfo is
 * called; ActiveHandler reads its IMEI for each activation request.
 */
package com.cyritia.yunqi_t.global_manager;

import com.cyritia.yunqi_t.entity.BikeInfo;

public class BikeInfoManager {
    private static final BikeInfoManager ourInstance = new BikeInfoManager();
    private BikeInfo mBikeInfo;

    public static BikeInfoManager getInstance() {
        return ourInstance;
    }

    private BikeInfoManager() {
    }

    public BikeInfo getmBikeInfo() {
        return mBikeInfo;
    }

    public void setmBikeInfo(BikeInfo mBikeInfo) {
        this.mBikeInfo = mBikeInfo;
    }

}
