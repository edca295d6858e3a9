/*
 * Shows short toasts through the application instance from AppLoader, taking a string resource id,
 * a string, or any object's toString text.
 */
package com.cyritia.yunqi_t.utils;

import android.content.res.Resources;
import android.widget.Toast;

import com.cyritia.yunqi_t.communal.AppLoader;

public class ToastHelper {

    public static boolean isMiui = true;

    /**
     * 有资源id的方式
     *
     * @param id
     */
    public static void showCustomMessage(final int id) {
        // An unknown resource id makes getString throw NotFoundException, which is caught and
        // printed, so no toast appears.
        try {
            Toast.makeText(AppLoader.getInstance(), AppLoader.getInstance().getString(id), Toast.LENGTH_SHORT).show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * string的方式
     *
     * @param msg
     */
    public static void showCustomMessage(final String msg) {
        try {
            Toast.makeText(AppLoader.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void showCustomMessage(Object msg) {
        try {
            // A null msg makes toString throw, and this catch does not handle that exception.
            Toast.makeText(AppLoader.getInstance(), msg.toString(), Toast.LENGTH_SHORT).show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

}
