/*
 * Tests bills, recharge, profile viewing and editing, avatar change and the app update, each
 * started from a freshly built MainActivity for a logged-in user. Expected values are first read
 * from the server through the same API the app uses (`api`, `data`) and then compared with what
 * rows and fields show, so few server values are written into the tests. Each sub-screen is opened
 * from the intent the screen before it started, through `nextStarted` and `open`. `recordFeeIds`
 * swaps the pay screen's mApi for a proxy so the tests can see which pay calls were made and which
 * fee each one carried.
 */
package com.cyritia.yunqi_t.ui.normal;

import static com.cyritia.yunqi_t.TestEnv.cancelActivation;
import static com.cyritia.yunqi_t.TestEnv.choose;
import static com.cyritia.yunqi_t.TestEnv.click;
import static com.cyritia.yunqi_t.TestEnv.data;
import static com.cyritia.yunqi_t.TestEnv.nextStarted;
import static com.cyritia.yunqi_t.TestEnv.open;
import static com.cyritia.yunqi_t.TestEnv.png;
import static com.cyritia.yunqi_t.TestEnv.row;
import static com.cyritia.yunqi_t.TestEnv.served;
import static com.cyritia.yunqi_t.TestEnv.submitLatestPopup;
import static com.cyritia.yunqi_t.TestEnv.tab;
import static com.cyritia.yunqi_t.TestEnv.text;
import static com.cyritia.yunqi_t.TestEnv.type;
import static com.cyritia.yunqi_t.TestEnv.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyritia.yunqi_t.MainActivity;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.communal.ImageCropActivity;
import com.cyritia.yunqi_t.communal.PhotoChooseActivity;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.ui.list.FlowBillListAct;
import com.cyritia.yunqi_t.ui.list.RechargeHistoryListAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.util.Constants;
import com.melravex.communal.library.widget.Dialogs.CustomSimpleDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.pay.PayStandIn;

/** Bills, recharge and the profile: each job from its tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillsAndProfileJobsTest extends TestEnv.LoggedIn {

    /**
     * Rebuilt before every test by openTheMainScreen.
     */
    private MainActivity main;

    @Before
    public void openTheMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits until the home tab has loaded a bike into BikeInfoManager before
        // `cancelActivation` runs and before any test step.
        waitFor(() -> BikeInfoManager.getInstance().getmBikeInfo() != null);   // the home tab's first bike
        cancelActivation();
    }

    @Test
    public void billsListTopUpsAndDeductions() {
        FlowBillListAct bills = openBills();
        // The first page (offset 0, size 20) as the server returns it is the expected list.
        JsonArray expected = data(api.billList("", RetrofitAPIManager.ACCESSTOKEN, 0, 20)).getAsJsonArray();
        RecyclerView list = bills.findViewById(R.id.library_list_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == expected.size());
        // Indexed by billType; index 0 has no way.
        String[] ways = {null, bills.getString(R.string.pay_way_ali2), bills.getString(R.string.pay_way_wechat2),
                bills.getString(R.string.pay_way_give2)};
        double balance = 0;
        for (int i = 0; i < expected.size(); i++) {
            JsonObject bill = expected.get(i).getAsJsonObject();
            View row = row(list, i);
            String fee = String.format("%.2f", bill.get("fee").getAsDouble());
            // A bill value of 1 is a top-up, shown with "+" in tv_plus and its pay way as the
            // type. Any other value is a deduction, shown with "-" in tv_reduction and the
            // deduction type. In each case the unused view is INVISIBLE.
            boolean topUp = bill.get("bill").getAsInt() == 1;
            // Top-ups add and deductions subtract; for example, a 50.00 top-up and a 3.50
            // deduction give 46.5.
            balance += (topUp ? 1 : -1) * bill.get("fee").getAsDouble();
            TextView amount = row.findViewById(topUp ? R.id.tv_plus : R.id.tv_reduction);
            assertEquals((topUp ? "+" : "-") + fee + "元", amount.getText().toString());
            assertEquals(View.VISIBLE, amount.getVisibility());
            assertEquals(View.INVISIBLE, row.findViewById(topUp ? R.id.tv_reduction : R.id.tv_plus).getVisibility());
            assertEquals(topUp ? ways[bill.get("billType").getAsInt()] : bills.getString(R.string.pay_way_deduction),
                    ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        }
        // String.valueOf gives "46.5" rather than "46.50", and the header is expected to show that
        // form.
        String shown = String.valueOf(balance);   // the header's balance is what the bills give
        waitFor(() -> shown.equals(text(bills, R.id.tv_balance)));
    }

    @Test
    public void rechargePaysTheFeeThePersonPicked() throws Exception {
        FlowBillListAct bills = openBills();
        TextView balance = bills.findViewById(R.id.tv_balance);
        waitFor(() -> balance.getText().length() > 0);
        click(bills.findViewById(R.id.tv_recharge));
        Intent payIntent = nextStarted(bills);
        PayAct pay = open(PayAct.class, payIntent);
        RecyclerView fees = pay.findViewById(R.id.rv_money);
        // More than two fee rows must exist so that a third one can be clicked.
        waitFor(() -> fees.getChildCount() > 2);
        // The proxy is installed before pay is pressed, so both attempts are recorded.
        List<String> sent = recordFeeIds(pay);
        JsonObject third = data(api.getFeeList("", RetrofitAPIManager.ACCESSTOKEN)).getAsJsonArray().get(2).getAsJsonObject();

        click(fees.getChildAt(2));
        assertEquals(third.get("feeDesc").getAsString(), text(fees.getChildAt(2), R.id.tv_timeAmount));
        assertTrue(fees.getChildAt(2).findViewById(R.id.tv_timeAmount).isSelected());
        // The first attempt uses the default way, recorded as wxPay, and comes back cancelled, so
        // the screen stays open.
        click(pay.findViewById(R.id.tv_pay));
        waitFor(() -> pay.getString(R.string.pay_cancelled).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());                  // unpaid: the person may try again

        // Setting the static sAnswerPaid flag makes the next payment report as paid.
        TestEnv.setStatic(PayStandIn.class, "sAnswerPaid", true);
        click(pay.findViewById(R.id.rl_ali));
        click(pay.findViewById(R.id.tv_pay));
        waitFor(pay::isFinishing);
        assertEquals(pay.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // Each call's third argument is the id of the third fee, the one that was picked.
        assertEquals(List.of("wxPay " + third.get("feeId").getAsString(), "aliPay " + third.get("feeId").getAsString()), sent);

        // The balance is cleared, then RESULT_OK is delivered to the bills screen; the text
        // filling in again shows a new request was made.
        balance.setText("");
        shadowOf(bills).receiveResult(payIntent, Activity.RESULT_OK, null);
        waitFor(() -> balance.getText().length() > 0);   // the balance is asked again on return
    }

    @Test
    public void payWithAnEmptyFeeListSendsNothing() throws Exception {
        // The server's seed fee array is reached by reflection and emptied in place, so the fee
        // list the server returns is empty.
        JsonArray fees = ((JsonObject) TestEnv.field(TestEnv.field(server, "backend"), "seed")).getAsJsonArray("fees");
        while (fees.size() > 0) fees.remove(0);   // no fee plan on offer
        PayAct pay = open(PayAct.class, new Intent());
        // The test waits for loading to end so the empty list has arrived before pay is pressed,
        // and with no fee selected pressing pay makes no call and keeps the screen open.
        waitFor(() -> !pay.getmLoadingView().isShowing());
        List<String> sent = recordFeeIds(pay);
        click(pay.findViewById(R.id.tv_pay));
        assertFalse(pay.isFinishing());
        assertEquals(List.of(), sent);
    }

    @Test
    public void payScreenClosesWhenTheFeesCannotBeHad() {
        // With the server stopped the fee request fails, and the pay screen finishes.
        server.stop();
        PayAct pay = open(PayAct.class, new Intent());
        waitFor(pay::isFinishing);
    }

    @Test
    public void rechargeHistoryListsEachRecharge() {
        FlowBillListAct bills = openBills();
        // The bar's right text on the bills screen opens the recharge history.
        bills.getRightTextView().performClick();
        RechargeHistoryListAct history = open(RechargeHistoryListAct.class, nextStarted(bills));
        JsonArray expected = data(api.rcgList("", RetrofitAPIManager.ACCESSTOKEN, 0, 20)).getAsJsonArray();
        RecyclerView list = history.findViewById(R.id.library_list_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == expected.size());
        // Indexed by payType; index 0 has no way.
        String[] ways = {null, history.getString(R.string.pay_way_ali1), history.getString(R.string.pay_way_wechat1),
                history.getString(R.string.pay_way_give)};
        for (int i = 0; i < expected.size(); i++) {
            JsonObject recharge = expected.get(i).getAsJsonObject();
            View row = row(list, i);
            assertEquals(recharge.get("tradeNo").getAsString(), text(row, R.id.tv_recharge_no));
            assertEquals(ways[recharge.get("payType").getAsInt()], text(row, R.id.tv_recharge_pay_way));
            // The fee is shown with two decimals and the suffix 元, and the paid amount with the ¥
            // prefix.
            assertEquals(String.format("%.2f元", recharge.get("fee").getAsDouble()), text(row, R.id.tv_recharge_amount));
            assertEquals(String.format("¥%.2f", recharge.get("payFee").getAsDouble()), text(row, R.id.tv_recharge_pay_amount));
        }
        // The history screen's right text opens PayAct.
        history.getRightTextView().performClick();
        assertEquals(PayAct.class.getName(), nextStarted(history).getComponent().getClassName());
    }

    @Test
    public void seeMyProfile() {
        View mine = tab(main, R.id.rb_main_mine);
        JsonObject info = data(api.getUserInfo("", RetrofitAPIManager.ACCESSTOKEN)).getAsJsonObject();
        // The Mine tab shows the server's nickname, and the phone is shown with a fixed prefix.
        waitFor(() -> text(mine, R.id.tv_user_name).equals(info.get("nickname").getAsString()));
        assertEquals("手机号：13800000000", text(mine, R.id.tv_telephone));
        // Tapping the head opens the image viewer, found by class name, with a one-item list
        // holding userImg under the extra key "IAMGE_PATH" as it is spelled.
        click(mine.findViewById(R.id.iv_head));
        Intent viewer = nextStarted(main);
        assertEquals("com.cyritia.yunqi_t.communal.SkimImageActivity", viewer.getComponent().getClassName());
        assertEquals(List.of(info.get("userImg").getAsString()), viewer.getStringArrayListExtra("IAMGE_PATH"));
    }

    @Test
    public void editMyProfileChecksTheNamesAndSavesTheFields() {
        JsonObject before = data(api.getUserInfo("", RetrofitAPIManager.ACCESSTOKEN)).getAsJsonObject();
        View mine = tab(main, R.id.rb_main_mine);
        waitFor(() -> text(mine, R.id.tv_user_name).length() > 0);
        click(mine.findViewById(R.id.rl_info));
        Intent edit = nextStarted(main);
        UserInfoAct form = open(UserInfoAct.class, edit);
        assertEquals(before.get("realName").getAsString(), text(form, R.id.et_user_name));

        // Saving checks realName first and then the nickname, each with its own toast.
        type(form, R.id.et_user_name, "");
        form.getRightTextView().performClick();
        assertEquals(form.getString(R.string.name_cant_be_null), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_user_name, "王芳");
        type(form, R.id.et_name, "");
        form.getRightTextView().performClick();
        assertEquals(form.getString(R.string.nickname_cant_be_null), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "芳芳");
        type(form, R.id.et_telephone, "13900001111");
        click(form, R.id.tv_birthday);
        submitLatestPopup();
        assertEquals("1980-01-01", text(form, R.id.tv_birthday));
        form.getRightTextView().performClick();
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());

        JsonObject info = data(api.getUserInfo("", RetrofitAPIManager.ACCESSTOKEN)).getAsJsonObject();
        assertEquals("王芳", info.get("realName").getAsString());
        assertEquals("芳芳", info.get("nickname").getAsString());
        assertEquals("13900001111", info.get("tel").getAsString());
        assertEquals("1980-01-01", info.get("birth").getAsString());
        // The server reports an age derived from the birth date, in whole years up to today.
        assertEquals(Period.between(LocalDate.of(1980, 1, 1), LocalDate.now()).getYears(), info.get("age").getAsInt());
        assertEquals(before.get("area"), info.get("area"));   // what was not edited stays
        // A RESULT_CANCELED return to the main screen still makes the Mine tab show the new
        // nickname.
        shadowOf(main).receiveResult(edit, Activity.RESULT_CANCELED, null);
        waitFor(() -> text(mine, R.id.tv_user_name).equals("芳芳"));
    }

    @Test
    public void changeTheAvatarChosenCroppedUploadedAndSaved() throws Exception {
        View mine = tab(main, R.id.rb_main_mine);
        waitFor(() -> text(mine, R.id.tv_user_name).length() > 0);
        click(mine.findViewById(R.id.rl_info));
        UserInfoAct form = open(UserInfoAct.class, nextStarted(main));
        click(form.findViewById(R.id.iv_head));
        Intent choose = nextStarted(form);
        assertEquals(PhotoChooseActivity.class.getName(), choose.getComponent().getClassName());
        // The picker is asked for one photo.
        assertEquals(1, choose.getIntExtra("SURPLUS_COUNT", 0));

        // A 300x200 red bitmap is written as a PNG, and `choose` hands its path back to the form
        // as the picker's result.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        choose(form, choose, png("me.png", photo).getPath());
        Intent cropIntent = nextStarted(form);
        // The crop screen is asked for a circular crop, passed as the string "true".
        assertEquals("true", cropIntent.getStringExtra("circleCrop"));
        ImageCropActivity crop = open(ImageCropActivity.class, cropIntent);
        // Confirming the crop finishes the screen with a result intent that carries the cropped
        // file's path under "data-src".
        click(crop.findViewById(R.id.commen_bar_tv_right));
        assertTrue(crop.isFinishing());
        Intent cropped = shadowOf(crop).getResultIntent();

        // Handing that result to the form starts the upload. The bytes served at the new userImg
        // URL must equal the cropped file.
        shadowOf(form).receiveResult(cropIntent, Activity.RESULT_OK, cropped);
        waitFor(() -> form.getString(R.string.toast_success).equals(ShadowToast.getTextOfLatestToast()));
        String url = data(api.getUserInfo("", RetrofitAPIManager.ACCESSTOKEN)).getAsJsonObject().get("userImg").getAsString();
        assertArrayEquals(Files.readAllBytes(new File(cropped.getStringExtra("data-src")).toPath()), served(url));
    }

    @Test
    public void aboutOffersTheNewerVersionAndHandsItsDownloadToTheInstaller() throws Exception {
        click(tab(main, R.id.rb_main_mine).findViewById(R.id.tv_mine_about_app));
        AboutAct about = open(AboutAct.class, nextStarted(main));
        // The installed version is shown as V1.0.
        assertEquals("当前版本：V1.0", text(about, R.id.tv_version));
        click(about.findViewById(R.id.tv_update_now));
        waitFor(() -> TestEnv.dialog() instanceof CustomSimpleDialog);
        Dialog offer = TestEnv.dialog();
        JsonObject newest;
        // The server's checkVersion reply for versionCode 1 is fetched directly, so the offer
        // dialog can be compared with it.
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(Constants.SERVER_URL + "checkVersion")
                .post(new FormBody.Builder().add("versionCode", "1").build()).build()).execute()) {
            newest = JsonParser.parseString(reply.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
        assertEquals("发现新版本 " + newest.get("versionName").getAsString(), text(offer, R.id.library_dialog_title));
        assertEquals(newest.get("description").getAsString(), text(offer, R.id.library_dialog_message));

        // Accepting the offer downloads the file and starts an ACTION_VIEW intent with the APK
        // MIME type, read permission and the library's fileprovider authority.
        click(offer.findViewById(R.id.library_dialog_ok));
        Intent install = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(about.getPackageName() + ".library.fileprovider", install.getData().getAuthority());
        // The URI's last segment names the file under the cache directory, whose bytes must equal
        // those served at the offered URL.
        File handed = new File(about.getCacheDir(), install.getData().getLastPathSegment());   // its cache root
        assertArrayEquals(served(newest.get("url").getAsString()), Files.readAllBytes(handed.toPath()));
        waitFor(about::isFinishing);
    }

    // ------------------------------------------------------------------------------------------ helpers

    private FlowBillListAct openBills() {
        // The service tab's tv_pay opens the bills list.
        click(tab(main, R.id.rb_main_service), R.id.tv_pay);
        return open(FlowBillListAct.class, nextStarted(main));
    }

    /** Lets the pay screen's calls through, noting each pay call and the fee it names. */
    private static List<String> recordFeeIds(PayAct pay) throws Exception {
        // BaseActivity's private mApi field is read by reflection and replaced with a proxy that
        // passes every call on to the original.
        Field field = BaseActivity.class.getDeclaredField("mApi");
        field.setAccessible(true);
        LinkLinkApi real = (LinkLinkApi) field.get(pay);
        List<String> sent = new ArrayList<>();
        field.set(pay, Proxy.newProxyInstance(LinkLinkApi.class.getClassLoader(), new Class[]{LinkLinkApi.class},
                (proxy, m, args) -> {
                    // Methods whose name ends in "Pay" are recorded as the method name plus their
                    // third argument, the fee id.
                    if (m.getName().endsWith("Pay")) sent.add(m.getName() + " " + args[2]);
                    return m.invoke(real, args);
                }));
        // The returned list stays live and fills as calls are made after this point.
        return sent;
    }
}
