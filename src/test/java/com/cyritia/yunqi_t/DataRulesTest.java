package com.cyritia.yunqi_t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyritia.greendao.AreaCode;
import com.cyritia.greendao.LoginModel;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.green_dao.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The rules of the data layer that the jobs rest on: the stored login and the area tree. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    private AppLoader app;
    private DBHelper db;

    @Before
    public void setUp() {
        TestEnv.resetSingletons();
        app = (AppLoader) RuntimeEnvironment.getApplication();
        db = DBHelper.getInstance(app);
    }

    @Test
    public void oneLoggedInUserIsKeptAndGivesTheAutoLoginAccount() {
        assertNull(db.getLoggedUser());
        assertTrue(app.getAutoLoginParameterMap().isEmpty());

        db.saveLoginBean(login("13800000000", "123456", 1000L));
        db.saveLoginBean(login("13900000000", "654321", 2000L));
        assertEquals(1, AppLoader.getDaoSession(app).getLoginModelDao().count());
        assertEquals("13900000000", db.getLoggedUser().getAccAcount());
        HashMap<String, String> account = app.getAutoLoginParameterMap();
        assertEquals("13900000000", account.get("account"));
        assertEquals("654321", account.get("password"));

        db.deleteAllLoginModel();   // logging out
        assertNull(db.getLoggedUser());
        assertTrue(app.getAutoLoginParameterMap().isEmpty());
    }

    @Test
    public void areaCodesFormATreeByParentCode() {
        db.insertAreaCodeList(new ArrayList<>(Arrays.asList(new AreaCode("440000", "广东省", null),
                new AreaCode("440300", "深圳市", "440000"), new AreaCode("440305", "南山区", "440300"),
                new AreaCode("110000", "北京市", null))));
        assertEquals(Arrays.asList("110000", "440000"), codes(db.getAllProvince()));
        assertEquals(Arrays.asList("440300"), codes(db.getAllChildren("440000")));
        assertEquals("南山区", db.getAreaNameByCode("440305"));
        assertEquals("440000", db.getAreaBeanByCode("440300").getParentCode());
        assertNull(db.getAreaNameByCode("999999"));
        assertNull(db.getAreaBeanByCode("999999"));

        // loading the tree again replaces rows with the same code
        db.insertAreaCodeList(new ArrayList<>(Arrays.asList(new AreaCode("440300", "深圳", "440000"))));
        assertEquals("深圳", db.getAreaNameByCode("440300"));
        assertEquals(1, db.getAllChildren("440000").size());
    }

    private static LoginModel login(String account, String password, long time) {
        return new LoginModel(null, account, password, true, time);
    }

    private static List<String> codes(List<AreaCode> areas) {
        List<String> codes = new ArrayList<>();
        for (AreaCode a : areas) codes.add(a.getCode());
        return codes;
    }
}
