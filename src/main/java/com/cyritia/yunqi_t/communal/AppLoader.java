/*
 * Application class. onCreate stores the instance for getInstance and starts push. It also opens
 * the local greenDAO database on first use, builds the auto-login parameters from the stored user,
 * and gives the status bar height from memory or from saved preferences.
 */
package com.cyritia.yunqi_t.communal;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import cn.jpush.android.api.JPushInterface;

import com.melravex.communal.library.util.SharedPreferencesUtil;
import com.cyritia.greendao.DaoMaster;
import com.cyritia.greendao.DaoSession;
import com.cyritia.greendao.LoginModel;
import com.cyritia.yunqi_t.green_dao.DBHelper;

import java.util.HashMap;

/**
 * 应用入口(Application)
 */
public class AppLoader extends Application {

    /**
     * 本地数据库文件
     */
    private static final String DB_NAME = "app_data.db";

    /**
     * 状态栏高度,LaunchActivity取得焦点时写入
     */
    public static int STATUS_BAR_HEIGHT;

    /**
     * Set in onCreate; getInstance and getStateBarHeight rely on it.
     */
    private static AppLoader instance;
    private static DaoSession mDaoSession;

    public static AppLoader getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
    }

    /**
     * greenDAO的会话,首次调用时打开数据库
     */
    public static DaoSession getDaoSession(Context context) {
        // Opened once, with the application context, so the cached session holds no activity.
        if (mDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }

    /**
     * 自动重新登录的参数: the stored account, with the keys the login request sends
     */
    public HashMap<String, String> getAutoLoginParameterMap() {
        HashMap<String, String> map = new HashMap<>();
        LoginModel loginModel = DBHelper.getInstance(this).getLoggedUser();
        // With no stored user the map stays empty.
        if (loginModel != null) {
            // Prefixing with "" turns a null field into the text "null" instead of a null value.
            map.put("account", "" + loginModel.getAccAcount());
            map.put("password", "" + loginModel.getPassword());
        }
        return map;
    }

    /**
     * 状态栏高度
     */
    public static int getStateBarHeight() {
        // Uses the in-memory value once it is above 0; otherwise it uses the saved
        // "stateBarHeight" value, which is 0 if none was saved.
        if (STATUS_BAR_HEIGHT > 0) {
            return STATUS_BAR_HEIGHT;
        }
        return SharedPreferencesUtil.getInstance(instance).getInt("stateBarHeight", 0);
    }

    /**
     * 设备MAC地址
     */
    public String getMac() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
