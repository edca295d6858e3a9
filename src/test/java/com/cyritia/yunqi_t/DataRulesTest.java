/*
 * Checks, with a fresh application and database, that saving logins keeps only one stored user,
 * the latest. That user's account and password become the auto-login map, and deleting all logins
 * empties both.
 */
package com.cyritia.yunqi_t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyritia.greendao.LoginModel;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.green_dao.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The rules of the data layer that the jobs rest on: the stored login. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    private AppLoader app;
    private DBHelper db;

    @Before
    public void setUp() {
        // Drops the singletons that hold the previous test's application and database, so DBHelper
        // binds to this test's application.
        TestEnv.resetSingletons();
        app = (AppLoader) RuntimeEnvironment.getApplication();
        db = DBHelper.getInstance(app);
    }

    @Test
    public void oneLoggedInUserIsKeptAndGivesTheAutoLoginAccount() {
        // Starts with no stored login, so the later results come from this test's saves alone.
        assertNull(db.getLoggedUser());
        assertTrue(app.getAutoLoginParameterMap().isEmpty());

        db.saveLoginBean(login("13800000000", "123456", 1000L));
        db.saveLoginBean(login("13900000000", "654321", 2000L));
        // Two saves leave one row: the second login replaces the first.
        assertEquals(1, AppLoader.getDaoSession(app).getLoginModelDao().count());
        assertEquals("13900000000", db.getLoggedUser().getAccAcount());
        HashMap<String, String> account = app.getAutoLoginParameterMap();
        assertEquals("13900000000", account.get("account"));
        assertEquals("654321", account.get("password"));

        db.deleteAllLoginModel();   // logging out
        assertNull(db.getLoggedUser());
        assertTrue(app.getAutoLoginParameterMap().isEmpty());
    }

    private static LoginModel login(String account, String password, long time) {
        return new LoginModel(null, account, password, true, time);
    }
}
