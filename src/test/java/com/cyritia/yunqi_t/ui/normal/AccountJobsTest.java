/*
 * Drives the account flows (automatic login at launch, login form checks, registration with an SMS
 * code, password reset and change, first-login profile completion, and logout) through the app's
 * activities under Robolectric, while a local server answers the network calls. Each test sets up
 * state either through the API (`register`) or by writing straight into the local database
 * (`saveLogin`). It then acts on screens with the TestEnv click and type helpers and checks the
 * toast text, the next started intent, and what the server or database holds afterwards. `waitFor`
 * polls for asynchronous results such as the client key arriving or a toast appearing. The helpers
 * at the end reach the application's DBHelper and SharedPreferencesUtil instances, so what one
 * step writes is seen by the next step in the same test.
 */
package com.cyritia.yunqi_t.ui.normal;

import static com.cyritia.yunqi_t.TestEnv.click;
import static com.cyritia.yunqi_t.TestEnv.nextStarted;
import static com.cyritia.yunqi_t.TestEnv.submitLatestPopup;
import static com.cyritia.yunqi_t.TestEnv.text;
import static com.cyritia.yunqi_t.TestEnv.type;
import static com.cyritia.yunqi_t.TestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritia.greendao.AreaCode;
import com.cyritia.greendao.LoginModel;
import com.cyritia.yunqi_t.MainActivity;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.base.LaunchActivity;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.google.gson.JsonObject;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The jobs of "Start & account": each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends TestEnv.WithServer {

    /**
     * The account the server holds before any test runs, which the first test's comment calls the
     * seeded user; `PASSWORD` is its correct password, as the login test shows, and later tests
     * log in as it and change that password.
     */
    private static final String USER = "13800000000", PASSWORD = "123456";

    @Test
    public void autoLoginAtStartOpensProfileOrLogin() {
        // The new account is created on the server and then stored locally as logged in; it has no
        // birth date or area, so the launch screen's automatic login must route it to
        // PerfectUserInfoAct.
        register("13900000001", "pw0001");
        saveLogin("13900000001", "pw0001");   // no birth, no area yet
        assertEquals(PerfectUserInfoAct.class.getName(), launch().getComponent().getClassName());
        // The stored password is still in the database after the automatic login succeeds.
        assertEquals("pw0001", db().getLoggedUser().getPassword());

        // the seeded user, who has a profile, goes to MainActivity: LaunchActivityTest

        saveLogin(USER, "wrong");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void logInWithKeyRememberedNameChecksAndServerMessage() {
        // The remembered name is written before the activity is built, so the form shows it once
        // setup has run.
        prefs().putString("ACCOUNT_USER_NAME", "13900000009");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen asks the server for a client key when it starts, and the test waits until
        // that key is stored before pressing login.
        waitFor(() -> !prefs().getString("CLIENT_KEY", "").isEmpty());
        assertEquals("13900000009", text(login, R.id.et_user_name));

        // The checks run in order: an empty name gives the input_telephone toast, then a missing
        // password gives the input_code toast, and only a form that passes both reaches the
        // server.
        type(login, R.id.et_user_name, "");
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.input_telephone), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_user_name, USER);
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.input_code), ShadowToast.getTextOfLatestToast());

        // A wrong password does reach the server, whose error message is shown as the toast text,
        // and no logged-in user is saved.
        type(login, R.id.et_password, "bad");
        click(login, R.id.tv_login);
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(db().getLoggedUser());

        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.tv_login);
        // On success the screen starts MainActivity, remembers the name in the preferences, saves
        // the login with its password in the database, and finishes itself.
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(login.getString(R.string.login_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals(USER, prefs().getString("ACCOUNT_USER_NAME", ""));
        assertEquals(PASSWORD, db().getLoggedUser().getPassword());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithSmsCodeAndAgreement() throws Exception {
        // The TestScheduler replaces the computation scheduler, so the 60-second countdown moves
        // only when the test advances this clock.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RegistAct act = Robolectric.buildActivity(RegistAct.class).setup().get();
        waitFor(() -> !prefs().getString("CLIENT_KEY", "").isEmpty());
        String phone = "13900000002";

        click(act, R.id.tv_get_code);
        assertEquals(act.getString(R.string.input_telephone), ShadowToast.getTextOfLatestToast());
        type(act, R.id.et_telephone, phone);
        click(act, R.id.tv_get_code);
        TextView getCode = act.findViewById(R.id.tv_get_code);
        waitFor(() -> {
            // triggerActions runs the work due at time zero, so the first tick shows "60" followed
            // by the wait suffix.
            clock.triggerActions();
            return ("60" + act.getString(R.string._regist_wait)).equals(getCode.getText().toString());
        });
        assertFalse(getCode.isEnabled());
        // Each one-second step is followed by idling the main looper so the posted UI update
        // lands; the button must stay disabled for seconds 1 to 59 and be enabled at 60 (second 59
        // expects false, second 60 expects true).
        for (int second = 1; second <= 60; second++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(second == 60, getCode.isEnabled());
        }
        assertTrue(getCode.isEnabled());
        assertEquals(act.getString(R.string._regist_get_sms_code), getCode.getText().toString());

        // The checks in their order, each passed by filling in the field it names.
        String[][] steps = {{"et_reset_password_verify_code", server.lastSmsCode(phone), "input_code"},
                {"et_password", "pw0002", "confirm_password"}, {"et_confirm_password", "pw000x", "pwd_cannot_be_null"},
                {"et_confirm_password", "pw0002", "pwd_input_different"}, {null, null, "please_agrree_the_agrements"}};
        // Each row gives a field's id name, the value to type, and the string name of the toast
        // that the confirm press before the typing must show. For example, the first press with no
        // code shows input_code and then the code is typed; the next press shows confirm_password
        // and then et_password gets pw0002; a mismatching confirmation (pw000x) then gives
        // pwd_input_different.
        for (String[] step : steps) {
            click(act, R.id.tv_confirm);
            assertEquals(string(act, step[2]), ShadowToast.getTextOfLatestToast());
            // Ids are looked up by name at run time, so the table can hold plain strings; the last
            // row types nothing.
            if (step[0] != null) type(act, act.getResources().getIdentifier(step[0], "id", act.getPackageName()), step[1]);
        }
        assertFalse(((TextView) act.findViewById(R.id.et_reset_password_verify_code)).getTransformationMethod()
                instanceof PasswordTransformationMethod);   // the typed code shows
        // Accepting the agreement clears the last check, after which registration succeeds and
        // opens LoginActivity.
        click(act, R.id.btn_accept);
        click(act, R.id.tv_confirm);
        Intent next = nextStarted(act);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(act.getString(R.string.regist_sucess), ShadowToast.getTextOfLatestToast());
        // The new password is checked directly through the API, not through the screen.
        assertTrue(api.userLogin("", loginMap(phone, "pw0002")).toBlocking().first().isSuccess());

        // The agreement link opens WebViewActivity with a URL on the test server's port;
        // `TestEnv.served` gives the bytes behind that URL, which are read as UTF-8 text.
        click(act, R.id.tv_show_user_agreement);
        Intent web = shadowOf(act).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String page = web.getStringExtra("intent_key_url");
        assertEquals("http://127.0.0.1:" + server.port() + "/OfficialServer/reference/appInstruction", page);
        assertTrue(new String(TestEnv.served(page), StandardCharsets.UTF_8).contains("用户协议："));
        assertEquals("用户协议", web.getStringExtra("intent_key_title"));
    }

    @Test
    public void resetPasswordFromLoginAndChangeItFromMine() {
        // The reset is done first from the login screen for a newly registered account, then as a
        // change from the Mine tab for the logged-in account; both use ResetPasswordAct but show
        // different titles.
        register("13900000003", "pw0003");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgetPassword);
        // The activity is built from the intent LoginActivity started, so it receives that
        // intent's extras, which are what the title check depends on.
        ResetPasswordAct forgot = Robolectric.buildActivity(ResetPasswordAct.class, nextStarted(login)).setup().get();
        assertEquals(forgot.getString(R.string.reset_password_forget_password), text(forgot, R.id.commen_bar_title));
        changePassword(forgot, "13900000003", "pw0033");
        assertTrue(api.userLogin("", loginMap("13900000003", "pw0033")).toBlocking().first().isSuccess());

        TestEnv.login();
        MainActivity main = TestEnv.main(R.id.rb_main_mine);
        click(main, R.id.tv_mine_reset_password);
        ResetPasswordAct modify = Robolectric.buildActivity(ResetPasswordAct.class, nextStarted(main)).setup().get();
        assertEquals(modify.getString(R.string.reset_password_modify_password), text(modify, R.id.commen_bar_title));
        changePassword(modify, USER, "654321");
        assertTrue(api.userLogin("", loginMap(USER, "654321")).toBlocking().first().isSuccess());
    }

    @Test
    public void completeProfileOnFirstLogin() {
        register("13900000004", "pw0004");
        TestEnv.login("13900000004", "pw0004");
        // The screen loads the area list into the database, and the test waits until both
        // provinces are stored before clicking by position.
        PerfectUserInfoAct act = Robolectric.buildActivity(PerfectUserInfoAct.class).setup().get();
        waitFor(() -> db().getAllProvince().size() == 2);

        // Commit checks the birth date, the gender and then the area, and shows a toast for the
        // first one that is missing.
        click(act, R.id.bt_user_info_commit);
        assertEquals("请选择出生时间", ShadowToast.getTextOfLatestToast());
        click(act, R.id.tv_birthday);
        // Submitting the popup without changing it accepts its default, which here gives
        // 1980-01-01 and, for gender, male.
        submitLatestPopup();
        assertEquals("1980-01-01", text(act, R.id.tv_birthday));
        click(act, R.id.bt_user_info_commit);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(act, R.id.tv_gender);
        submitLatestPopup();
        assertEquals(act.getString(R.string.picker_chose_gender_male), text(act, R.id.tv_gender));
        click(act, R.id.bt_user_info_commit);
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());

        // The area dialog keeps a single ListView and moves one level deeper on each click:
        // province, city, district, then street. Position 1 is the second item at each level.
        click(act, R.id.tv_post_area);
        ListView areas = TestEnv.dialog().findViewById(R.id.address_list_view);
        areas.performItemClick(null, 1, 1);   // 广东省 (after 北京市)
        areas.performItemClick(null, 1, 1);   // 深圳市 (after 广州市)
        areas.performItemClick(null, 1, 1);   // 南山区, whose streets the server sends
        // The streets come from the server asynchronously, so the test waits for three items with
        // the expected street third.
        waitFor(() -> areas.getAdapter().getCount() == 3 && "粤海街道".equals(name(areas, 2)));
        areas.performItemClick(null, 2, 2);
        assertEquals("广东省-深圳市-南山区-粤海街道", text(act, R.id.tv_post_area));

        // After commit the server holds gender 1 for male and the codes of the chosen city and
        // street.
        click(act, R.id.bt_user_info_commit);
        assertEquals(MainActivity.class.getName(), nextStarted(act).getComponent().getClassName());
        assertEquals(act.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
        JsonObject info = api.getUserInfo("", prefs().getString("access_Token", "")).toBlocking().first()
                .getData().getAsJsonObject();
        assertEquals("1980-01-01", info.get("birth").getAsString());
        assertEquals(1, info.get("gender").getAsInt());
        assertEquals("440300", info.get("city").getAsString());
        assertEquals("440305003", info.get("street").getAsString());
    }

    @Test
    public void profileAddressPickedAgainUpToAProvinceOnlyDropsTheOldLevels() {
        register("13900000005", "pw0005");
        TestEnv.login("13900000005", "pw0005");
        PerfectUserInfoAct act = Robolectric.buildActivity(PerfectUserInfoAct.class).setup().get();
        waitFor(() -> db().getAllProvince().size() == 2);
        // A province with no cities is added after the two loaded ones, so it sits at position 2
        // in the province list.
        db().insertAreaCodeList(new ArrayList<>(List.of(new AreaCode("810000", "香港特别行政区", null))));   // no cities
        click(act, R.id.tv_birthday);
        submitLatestPopup();
        click(act, R.id.tv_gender);
        submitLatestPopup();

        click(act, R.id.tv_post_area);
        ListView areas = TestEnv.dialog().findViewById(R.id.address_list_view);
        areas.performItemClick(null, 1, 1);   // 广东省
        areas.performItemClick(null, 1, 1);   // 深圳市
        areas.performItemClick(null, 1, 1);   // 南山区
        waitFor(() -> areas.getAdapter().getCount() == 3 && "粤海街道".equals(name(areas, 2)));
        areas.performItemClick(null, 2, 2);
        // Reopening the dialog and tapping the province tab goes back to the province level;
        // picking a province with no cities ends the choice there.
        click(act, R.id.tv_post_area);
        click(TestEnv.dialog().findViewById(R.id.address_tv_province));
        areas.performItemClick(null, 2, 2);   // 香港特别行政区
        assertEquals("香港特别行政区", text(act, R.id.tv_post_area));

        click(act, R.id.bt_user_info_commit);
        assertEquals(MainActivity.class.getName(), nextStarted(act).getComponent().getClassName());
        JsonObject info = api.getUserInfo("", prefs().getString("access_Token", "")).toBlocking().first()
                .getData().getAsJsonObject();
        // The server receives the new province with an empty city and street, so the earlier city
        // and street are not kept.
        assertEquals("810000", info.get("province").getAsString());
        assertEquals("", info.get("city").getAsString());
        assertEquals("", info.get("street").getAsString());
    }

    @Test
    public void logOutFinishesEveryScreenAndOpensLogin() {
        // Two screens are open when logging out, the main screen on its Mine tab and an About
        // screen, and both must finish.
        TestEnv.login();
        MainActivity main = TestEnv.main(R.id.rb_main_mine);
        AboutAct other = Robolectric.buildActivity(AboutAct.class).setup().get();
        // The token is read before logout so it can be tried again afterwards.
        String token = prefs().getString("access_Token", "");

        click(main, R.id.tv_login_out);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertNull(db().getLoggedUser());
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
        // the old token alone: a home poll answered 401 after the logout may have logged in again meanwhile
        RetrofitAPIManager.ACCESSTOKEN = null;
        // The server rejects the old token with 401, so logout also ended the session on the
        // server.
        assertEquals(401, api.getUserInfo("", token).toBlocking().first().getCode());
    }

    // ------------------------------------------------------------------------------------------ helpers

    private void changePassword(ResetPasswordAct act, String phone, String newPassword) {
        // Fills the reset form in field order and waits for the screen to finish, which is how
        // success shows, before checking the toast.
        type(act, R.id.et_telephone, phone);
        click(act, R.id.tv_get_code);
        // Sending the code is asynchronous, so the test waits until the server has recorded a code
        // for this phone and then types that code.
        waitFor(() -> server.lastSmsCode(phone) != null);
        type(act, R.id.et_reset_password_verify_code, server.lastSmsCode(phone));
        assertFalse(((TextView) act.findViewById(R.id.et_reset_password_verify_code)).getTransformationMethod()
                instanceof PasswordTransformationMethod);
        type(act, R.id.et_password, newPassword);
        type(act, R.id.et_confirm_password, newPassword);
        click(act, R.id.tv_confirm);
        waitFor(act::isFinishing);
        assertEquals(act.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the launch screen and returns the screen it goes on to. */
    private Intent launch() {
        // LaunchActivity goes on by starting another activity, and `nextStarted` returns that
        // intent.
        return nextStarted(Robolectric.buildActivity(LaunchActivity.class).setup().get());
    }

    private void register(String phone, String password) {
        // Asking for a code makes the server record one for the phone; that code is read back and
        // sent as smsCode together with the account and password.
        assertTrue(api.registSendSms("", phone).toBlocking().first().isSuccess());
        Map<String, String> form = loginMap(phone, password);
        form.put("smsCode", server.lastSmsCode(phone));
        assertTrue(api.userRegister("", form).toBlocking().first().isSuccess());
    }

    private void saveLogin(String account, String password) {
        // Writes a login flagged as logged in, stamped with the current time, straight into the
        // database with no server call, so the password is first checked by the launch screen's
        // automatic login.
        LoginModel model = new LoginModel();
        model.setAccAcount(account);
        model.setPassword(password);
        model.setIs_logged(true);
        model.setLogin_time(System.currentTimeMillis());
        db().saveLoginBean(model);
    }

    private static HashMap<String, String> loginMap(String account, String password) {
        // Returns a mutable HashMap because `register` adds smsCode to it.
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        return map;
    }

    private static String name(ListView list, int position) {
        // The area adapter's items are AreaCode objects.
        return ((com.cyritia.greendao.AreaCode) list.getAdapter().getItem(position)).getName();
    }

    private static DBHelper db() {
        return DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    private static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String string(Activity activity, String name) {
        // Resolves a string resource by its name, which is how the registration steps table names
        // its expected toasts.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }
}
