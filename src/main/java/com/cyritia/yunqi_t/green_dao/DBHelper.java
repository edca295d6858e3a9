/*
 * Wraps one greenDAO session for the app's local tables: occupation and area code trees, login
 * history, custom tags, instant-messaging users and the logged-in user record. getInstance must be
 * called before anything else. On its first call it takes the session from AppLoader and caches
 * each table's DAO on the shared instance. Area and occupation codes are stored as trees in which
 * a null parent code marks a root, so callers list the roots and then fetch children by parent
 * code. The list inserts run inside a single transaction and use insert-or-replace.
 */
package com.cyritia.yunqi_t.green_dao;

import android.content.Context;

import com.cyritia.greendao.AreaCode;
import com.cyritia.greendao.AreaCodeDao;
import com.cyritia.greendao.CustomTag;
import com.cyritia.greendao.CustomTagDao;
import com.cyritia.greendao.DaoSession;
import com.cyritia.greendao.IM_User;
import com.cyritia.greendao.IM_UserDao;
import com.cyritia.greendao.LoginHistory;
import com.cyritia.greendao.LoginHistoryDao;
import com.cyritia.greendao.LoginModel;
import com.cyritia.greendao.LoginModelDao;
import com.cyritia.greendao.VocationCode;
import com.cyritia.greendao.VocationCodeDao;
import com.cyritia.yunqi_t.communal.AppLoader;

import java.util.ArrayList;
import java.util.List;

public class DBHelper {

    private static final String TAG = "DBHelper";

    private static Context appContext;
    private static DBHelper instance;
    private DaoSession mDaoSession;
    private LoginModelDao mLoginDao;
    private CustomTagDao mCustomTagDao;
    private IM_UserDao mIM_UserDao;
    private LoginHistoryDao mLoginHistoryDao;
    private AreaCodeDao mAreaCodeDao;
    private VocationCodeDao mVocationCodeDao;

    private DBHelper() {

    }

    /**
     * Only the first call's context is used; later calls ignore the argument and return the cached
     * instance. The appContext field keeps the application context rather than the object passed
     * in.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            // Each DAO is fetched once here and reused by every method, so they all share this one
            // session.
            instance.mDaoSession = AppLoader.getDaoSession(context);
            instance.mLoginDao = instance.mDaoSession.getLoginModelDao();
            instance.mCustomTagDao = instance.mDaoSession.getCustomTagDao();
            instance.mIM_UserDao = instance.mDaoSession.getIM_UserDao();
            instance.mLoginHistoryDao = instance.mDaoSession.getLoginHistoryDao();
            instance.mAreaCodeDao = instance.mDaoSession.getAreaCodeDao();
            instance.mVocationCodeDao = instance.mDaoSession.getVocationCodeDao();
        }
        return instance;
    }

    /**
     * Roots are the rows with a null parent code, as written by VocationCodeProvider, sorted by
     * code in ascending order.
     */
    public ArrayList<VocationCode> getAllFirstVocationList() {
        ArrayList<VocationCode> firstVocationCodeList = (ArrayList<VocationCode>) mVocationCodeDao.queryBuilder()
                .where(VocationCodeDao.Properties.ParentCode.isNull())
                .orderAsc(VocationCodeDao.Properties.Code)
                .list();
        return firstVocationCodeList;
    }

    /**
     * Returns the name of the first row with this code, or null when the code is not stored.
     */
    public String getVocationNameByCode(String code) {
        ArrayList<VocationCode> needAreaList = (ArrayList<VocationCode>) mVocationCodeDao.queryBuilder()
                .where(VocationCodeDao.Properties.Code.eq(code))
                .orderAsc(VocationCodeDao.Properties.Code)
                .list();
        if (needAreaList != null && needAreaList.size() > 0) {
            return needAreaList.get(0).getName();
        }
        return null;
    }

    /**
     * Lists only the direct children of parentCode, sorted by code; a leaf code gives an empty
     * list.
     */
    public ArrayList<VocationCode> getAllVocationChildren(String parentCode) {
        ArrayList<VocationCode> childrenList = (ArrayList<VocationCode>) mVocationCodeDao.queryBuilder()
                .where(VocationCodeDao.Properties.ParentCode.eq(parentCode))
                .orderAsc(VocationCodeDao.Properties.Code)
                .list();
        return childrenList;
    }

    /**
     * Null or empty lists are skipped; otherwise every row is written inside one runInTx
     * transaction, and rows whose key already exists are replaced.
     */
    public void insertVocationCodeCodeList(final ArrayList<VocationCode> vocationList) {
        if (vocationList != null && vocationList.size() > 0) {
            mVocationCodeDao.getSession().runInTx(new Runnable() {

                @Override
                public void run() {
                    // The exception is caught inside the transaction body, so runInTx sees success
                    // and commits whatever was already written. For example, if the third of five
                    // rows throws, the first two stay saved and the last two are never written.
                    try {
                        for (int i = 0; i < vocationList.size(); i++) {
                            mVocationCodeDao.insertOrReplace(vocationList.get(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Provinces are the area roots: rows with a null parent code, ordered by code.
     */
    public ArrayList<AreaCode> getAllProvince() {
        ArrayList<AreaCode> proviceCodeList = (ArrayList<AreaCode>) mAreaCodeDao.queryBuilder()
                .where(AreaCodeDao.Properties.ParentCode.isNull())
                .orderAsc(AreaCodeDao.Properties.Code)
                .list();
        return proviceCodeList;
    }

    /**
     * Returns the name of the first area with this code, or null when it is not stored.
     */
    public String getAreaNameByCode(String code) {
        ArrayList<AreaCode> needAreaList = (ArrayList<AreaCode>) mAreaCodeDao.queryBuilder()
                .where(AreaCodeDao.Properties.Code.eq(code))
                .orderAsc(AreaCodeDao.Properties.Code)
                .list();
        if (needAreaList != null && needAreaList.size() > 0) {
            return needAreaList.get(0).getName();
        }
        return null;
    }

    /**
     * Same lookup as getAreaNameByCode, but returns the whole row, or null.
     */
    public AreaCode getAreaBeanByCode(String code) {
        ArrayList<AreaCode> needAreaList = (ArrayList<AreaCode>) mAreaCodeDao.queryBuilder()
                .where(AreaCodeDao.Properties.Code.eq(code))
                .orderAsc(AreaCodeDao.Properties.Code)
                .list();
        if (needAreaList != null && needAreaList.size() > 0) {
            return needAreaList.get(0);
        }
        return null;
    }

    /**
     * Lists only the direct children of parentCode, ordered by code; an empty list means there are
     * no sub-areas.
     */
    public ArrayList<AreaCode> getAllChildren(String parentCode) {
        ArrayList<AreaCode> childrenList = (ArrayList<AreaCode>) mAreaCodeDao.queryBuilder()
                .where(AreaCodeDao.Properties.ParentCode.eq(parentCode))
                .orderAsc(AreaCodeDao.Properties.Code)
                .list();
        return childrenList;
    }

    /**
     * Same transactional insert-or-replace as the occupation list, with the same partial commit
     * when a row throws.
     */
    public void insertAreaCodeList(final ArrayList<AreaCode> areaList) {
        if (areaList != null && areaList.size() > 0) {
            mAreaCodeDao.getSession().runInTx(new Runnable() {

                @Override
                public void run() {
                    try {
                        for (int i = 0; i < areaList.size(); i++) {
                            mAreaCodeDao.insertOrReplace(areaList.get(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * A null entry is ignored; an entry whose key is already stored is replaced.
     */
    public void insertLoginHistory(LoginHistory loginHistory) {
        if (loginHistory != null) {
            mLoginHistoryDao.insertOrReplace(loginHistory);
        }

    }

    /**
     * Only entries with a user id are returned, sorted by account in descending order rather than
     * by time.
     */
    public ArrayList<LoginHistory> getLoginHistoryList() {
        ArrayList<LoginHistory> loginHistoryList = (ArrayList<LoginHistory>) mLoginHistoryDao.queryBuilder()
                .where(LoginHistoryDao.Properties.UserId.isNotNull())
                .orderDesc(LoginHistoryDao.Properties.AccAccount)
                .list();
        return loginHistoryList;
    }

    public void insertCustomTag(CustomTag customTag) {
        if (customTag != null) {
            mCustomTagDao.insertOrReplace(customTag);
        }
    }

    /**
     * Only tags that have an insert time are listed, newest first.
     */
    public ArrayList<CustomTag> getCustomTagList() {
        ArrayList<CustomTag> customTagList = (ArrayList<CustomTag>) mCustomTagDao.queryBuilder()
                .where(CustomTagDao.Properties.InsertTime.isNotNull())
                .orderDesc(CustomTagDao.Properties.InsertTime)
                .list();
        return customTagList;
    }

    /**
     * Same transactional insert-or-replace pattern as the code lists, with the same partial commit
     * if a row throws.
     */
    public void insertIM_UserList(final ArrayList<IM_User> im_userList) {
        if (im_userList != null && im_userList.size() > 0) {
            mIM_UserDao.getSession().runInTx(new Runnable() {

                @Override
                public void run() {
                    try {
                        for (int i = 0; i < im_userList.size(); i++) {
                            mIM_UserDao.insertOrReplace(im_userList.get(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    public void insertIM_User(IM_User im_user) {
        if (im_user != null) {
            mIM_UserDao.insertOrReplace(im_user);
        }
    }

    /**
     * When several rows share this IM id, the one with the latest insert time is returned, and
     * limit(1) fetches only that row. Returns null when the id is unknown.
     */
    public IM_User getIM_UserByImId(String im_id) {
        List<IM_User> userList = mIM_UserDao.queryBuilder()
                .where(IM_UserDao.Properties.Im_id.eq(im_id))
                .orderDesc(IM_UserDao.Properties.InsertTime)
                .limit(1)
                .list();
        if (userList != null && userList.size() > 0) {
            return userList.get(0);
        }
        return null;
    }

    /**
     * Clears every stored login record, so getLoggedUser returns null afterwards.
     */
    public void deleteAllLoginModel() {
        mLoginDao.deleteAll();
    }

    /**
     * 保存用户信息
     *
     * @param user 要保存的登录用户，保存前会清空已有记录
     */
    public long saveLoginBean(LoginModel user) {
        // Clearing first keeps at most one stored login record. getLoggedUser still returns null
        // unless that record's logged flag is true. The returned value is the row id from
        // insertOrReplace.
        mLoginDao.deleteAll();
        return mLoginDao.insertOrReplace(user);
    }

    /**
     * 获取保存的用户（当前登录用户）
     */
    public LoginModel getLoggedUser() {
        // Picks the most recent record flagged as logged in. Because saveLoginBean clears the
        // table first, there is normally at most one such record, and null means no one is logged
        // in.
        List<LoginModel> allUsers = mLoginDao.queryBuilder()
                .where(LoginModelDao.Properties.Is_logged.eq(true))
                .orderDesc(LoginModelDao.Properties.Login_time)
                .limit(1)
                .list();
        if (allUsers != null && allUsers.size() > 0) {
            return allUsers.get(0);
        }
        return null;
    }
}
