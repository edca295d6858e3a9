/*
 * Checks whether the device has a connected active network and can also warn with a toast when it
 * has none; checkNetWorkWithToast builds on hasNetWork.
 */
package com.melravex.communal.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean hasNetWork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network, the same as having no active
        // network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 无网络时提示并返回 false
     */
    public static boolean checkNetWorkWithToast(Context context) {
        if (hasNetWork(context)) {
            return true;
        }
        ToastUtil.showCustomMessage(context, "网络不可用,请检查网络设置");
        return false;
    }
}
