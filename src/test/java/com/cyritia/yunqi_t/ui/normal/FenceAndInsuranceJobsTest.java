/*
 * Drives the electronic-fence and insurance screens through their real activities under
 * Robolectric and checks them against the server, read back through the inherited api client. Each
 * policy id on the server sits in a fixed state. review and detail open a screen for a given id,
 * and for review a status, as My insurance would. Most steps wait through waitFor, because the
 * screens load and submit asynchronously.
 */
package com.cyritia.yunqi_t.ui.normal;

import static com.cyritia.yunqi_t.TestEnv.assertTimeLeft;
import static com.cyritia.yunqi_t.TestEnv.click;
import static com.cyritia.yunqi_t.TestEnv.idle;
import static com.cyritia.yunqi_t.TestEnv.isShown;
import static com.cyritia.yunqi_t.TestEnv.nextStarted;
import static com.cyritia.yunqi_t.TestEnv.pick;
import static com.cyritia.yunqi_t.TestEnv.png;
import static com.cyritia.yunqi_t.TestEnv.rowOf;
import static com.cyritia.yunqi_t.TestEnv.served;
import static com.cyritia.yunqi_t.TestEnv.shownFragments;
import static com.cyritia.yunqi_t.TestEnv.string;
import static com.cyritia.yunqi_t.TestEnv.submitLatestPopup;
import static com.cyritia.yunqi_t.TestEnv.text;
import static com.cyritia.yunqi_t.TestEnv.type;
import static com.cyritia.yunqi_t.TestEnv.waitFor;
import static com.cyritia.yunqi_t.TestEnv.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.entity.BikeInfo;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.cyritia.yunqi_t.ui.list.MyInsuranceFt;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melravex.communal.library.module.network.RetrofitAPIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import standin.pay.PayStandIn;

/** The jobs of "Electronic fence" and "Insurance", each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3200dp")   // a tall phone: the long forms show whole, as a user scrolling would see them
public class FenceAndInsuranceJobsTest extends TestEnv.LoggedIn {

    private static final String IMEI = "860000000010001";

    @Test
    public void fenceRadiusAndSwitchWithStatusPolled() {
        // The bike is put in BikeInfoManager before the screen is built. The screen acts on that
        // bike, as the next test shows by getting a refusal for another IMEI. The scope line is
        // built from the server's scope, so 200 would read "围栏范围：200米".
        BikeInfo bike = new BikeInfo();
        bike.setImei(IMEI);
        BikeInfoManager.getInstance().setmBikeInfo(bike);
        EleFencingAct act = Robolectric.buildActivity(EleFencingAct.class).setup().get();
        TextView onOff = act.findViewById(R.id.tv_fencing_switch);
        waitFor(() -> act.getString(R.string.ele_fencing_off).equals(onOff.getText().toString())   // the fence is on
                && !text(act, R.id.tv_scope).isEmpty());
        int scope = api.queryFencingInfo("", "", IMEI).toBlocking().first().getData().getAsJsonObject().get("scope").getAsInt();
        assertEquals("围栏范围：" + scope + "米", text(act, R.id.tv_scope));

        // One tap must flip the label to ele_fencing_on and leave the server's fence status at 0.
        onOff.performClick();
        waitFor(() -> act.getString(R.string.ele_fencing_on).equals(onOff.getText().toString()) && !act.getmLoadingView().isShowing());
        assertEquals(0, api.queryFencingStatus("", "", IMEI).toBlocking().first().getData().getAsInt());
    }

    @Test
    public void fenceSwitchRefusedByTheServerShowsItsMessage() {
        BikeInfo bike = new BikeInfo();
        bike.setImei("860000000010003");   // a tracker bound to no one
        BikeInfoManager.getInstance().setmBikeInfo(bike);
        EleFencingAct act = Robolectric.buildActivity(EleFencingAct.class).setup().get();
        // The server's refusal text must reach the user unchanged, with the loading view closed
        // again.
        click(act, R.id.tv_fencing_switch);
        waitFor(() -> "您未绑定该车辆".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.getmLoadingView().isShowing());
    }

    @Test
    public void fenceServiceIntroAndAlarmLogTabs() {
        ElecFenceAct act = Robolectric.buildActivity(ElecFenceAct.class).setup().get();
        ViewPager pager = act.findViewById(R.id.view_pager);
        assertEquals("ServiceInstractFragment", shown(act));
        ((RadioButton) act.findViewById(R.id.rb_fence_alarm_log)).setChecked(true);
        idle();
        assertEquals("AlarmLogsFragment", shown(act));
        pager.setCurrentItem(0);
        idle();
        assertTrue(((RadioButton) act.findViewById(R.id.rb_fence_instruction)).isChecked());

        click(act, R.id.putin_btn);
        assertEquals(FencePayAct.class.getName(), nextStarted(act).getComponent().getClassName());
    }

    @Test
    public void fencePlanFormChecksPlanThenPayWay() {
        FencePayAct act = Robolectric.buildActivity(FencePayAct.class).setup().get();
        // The plan is checked before the pay way: the first toast asks for a duration, the second
        // for a payment method. Choosing the third plan and then the first must leave only the
        // first checked.
        click(act, R.id.putin_btn);
        assertEquals("请选择购买时长", ShadowToast.getTextOfLatestToast());
        AdapterView<?> plans = act.findViewById(R.id.grid_view);
        plans.performItemClick(null, 2, 2);
        plans.performItemClick(null, 0, 0);   // one plan at a time
        idle();
        assertTrue(((CheckBox) plans.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertFalse(((CheckBox) plans.getChildAt(2).findViewById(R.id.checkbox)).isChecked());
        click(act, R.id.putin_btn);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        ((AdapterView<?>) act.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        // Toasts are reset so that a null latest toast proves the filled form raised none.
        ShadowToast.reset();
        click(act, R.id.putin_btn);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
    }

    @Test
    public void browseInsuranceProducts() {
        InsuranceAct act = insurance();
        JsonArray products = api.queryAllPolicyType("", "").toBlocking().first().getData().getAsJsonArray();
        // The wait on the first product's name covers the list's asynchronous load. Every product
        // must then show both its name and its description.
        waitFor(() -> withText(act, string(products.get(0), "plcName")) != null);
        for (JsonElement p : products) {
            assertNotNull(withText(act, string(p, "plcName")));
            assertNotNull(withText(act, string(p, "plcDesc")));
        }
    }

    @Test
    public void insuranceMadeAgainAfterTheScreenTurnsShowsOneTab() {
        ActivityController<InsuranceAct> screen = Robolectric.buildActivity(InsuranceAct.class).setup();
        idle();
        // Recreating the activity must not leave a second fragment beside the restored one.
        InsuranceAct act = screen.recreate().get();
        idle();
        assertEquals(Arrays.asList("InsuranceIndexFt"), shownFragments(act));
    }

    @Test
    public void readAProductsTerms() throws Exception {
        InsuranceAct insurance = insurance();
        JsonElement product = api.queryAllPolicyType("", "").toBlocking().first().getData().getAsJsonArray().get(1);
        waitFor(() -> withText(insurance, string(product, "plcName")) != null);
        rowOf(withText(insurance, string(product, "plcName"))).performClick();
        // The agreement opens a WebViewActivity titled with plcSimpleName. Its URL is h5Url with
        // clientKey, accessToken and plcCate appended as query parameters, and the page served
        // there must mention the simple name followed by "条款".
        InsuranceIntroduceAct introduce = Robolectric.buildActivity(InsuranceIntroduceAct.class, nextStarted(insurance)).setup().get();
        assertEquals(string(product, "plcName"), text(introduce, R.id.tv_name));
        click(introduce, R.id.tv_agreement);
        Intent web = nextStarted(introduce);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(string(product, "plcSimpleName"), web.getStringExtra("intent_key_title"));
        String url = web.getStringExtra("intent_key_url");
        assertEquals(string(product, "h5Url") + "?clientKey=" + RetrofitAPIManager.CLIENT_KEY + "&accessToken="
                + RetrofitAPIManager.ACCESSTOKEN + "&plcCate=" + string(product, "plcCate"), url);
        assertTrue(new String(served(url), StandardCharsets.UTF_8).contains(string(product, "plcSimpleName") + "条款"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void buyPolicyUploadsThePhotosAndCreatesThePolicy() throws Exception {
        // Binding B1002 gives the bike picker a bike to offer.
        assertTrue(api.bind("", "", "B1002").toBlocking().first().isSuccess());   // a bike with no policy yet
        InsuranceAct insurance = insurance();
        JsonElement product = api.queryAllPolicyType("", "").toBlocking().first().getData().getAsJsonArray().get(1);
        waitFor(() -> withText(insurance, string(product, "plcName")) != null);
        rowOf(withText(insurance, string(product, "plcName"))).performClick();
        Intent toIntroduce = nextStarted(insurance);
        InsuranceIntroduceAct introduce = Robolectric.buildActivity(InsuranceIntroduceAct.class, toIntroduce).setup().get();
        click(introduce, R.id.tv_buy);
        Intent toBuy = nextStarted(introduce);
        BuyPolicyAct buy = Robolectric.buildActivity(BuyPolicyAct.class, toBuy).setup().get();
        idle();
        // Read after idle, when the form has filled in; the last holder's name must already be in
        // et_name.
        JsonElement holderBefore = api.queryInfoHolder("", "").toBlocking().first().getData();
        assertEquals(string(holderBefore, "holderName"), text(buy, R.id.et_name));   // filled in from the last holder

        type(buy, R.id.et_name, "王小红");
        type(buy, R.id.et_tel, "13900001111");
        type(buy, R.id.et_address, "深圳市南山区桃园路 8 号");
        type(buy, R.id.et_id_no, "440305199201010022");
        click(buy, R.id.tv_upload);
        // An upload before a bike is chosen is stopped with the choose-bike hint. The picker's
        // preselected bike is "新电动车".
        assertEquals(buy.getString(R.string.insurance_info_hint_chose_bike), ShadowToast.getTextOfLatestToast());
        click(buy, R.id.tv_bike);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        submitLatestPopup();
        assertEquals("新电动车", text(buy, R.id.tv_bike));
        type(buy, R.id.et_price, "3200");
        click(buy, R.id.tv_bought_time);
        submitLatestPopup();
        String bought = text(buy, R.id.tv_bought_time);
        // photos lines up with urls below: 0 is the ID front, 1 the ID back, 2 the invoice, 3 to 6
        // the four whole-bike photos. photo(photos.size()) makes each file 40 px plus its index
        // wide, from 41 px for the ID back to 45 px.
        ArrayList<File> photos = new ArrayList<>();
        photos.add(null);   // the ID front stays the last holder's, already on the server
        for (int id : new int[]{R.id.iv_id_card_back, R.id.iv_invoice}) {
            photos.add(photo(photos.size()));
            pick(buy, buy.findViewById(id), photos.get(photos.size() - 1));
        }
        click(buy, R.id.tv_upload);
        assertEquals(buy.getString(R.string.insurance_info_hint_pic_bike_whole), ShadowToast.getTextOfLatestToast());
        // The whole-bike photos sit in the form's RecyclerView at adapter positions 1 to 4, found
        // through the name field's row.
        RecyclerView list = (RecyclerView) rowOf(buy.findViewById(R.id.et_name)).getParent();
        for (int i = 1; i <= 3; i++) {
            photos.add(photo(photos.size()));
            pick(buy, list.findViewHolderForAdapterPosition(i).itemView, photos.get(photos.size() - 1));
        }
        // photos[6] is the same 45 px file as photos[5], so both uploaded images must decode 45 px
        // wide.
        photos.add(photos.get(5));   // the same photo chosen again: it goes up again
        pick(buy, list.findViewHolderForAdapterPosition(4).itemView, photos.get(6));
        click(buy, R.id.tv_upload);
        waitFor(buy::isFinishing);
        // Result code 87 is later handed back through the introduction and insurance screens.
        assertEquals(87, shadowOf(buy).getResultCode());

        // The first record of the list is taken as the policy just created.
        JsonObject created = api.queryPolicyRecord("", "", "0", "20").toBlocking().first().getData().getAsJsonArray()
                .get(0).getAsJsonObject();
        JsonObject policy = api.queryPolicyInfo("", "", string(created, "plcId")).toBlocking().first().getData().getAsJsonObject();
        JsonObject holder = policy.getAsJsonObject("holderDto");
        assertEquals(string(product, "plcCate"), string(policy, "plcCateId"));
        assertEquals("王小红", string(holder, "holderName"));
        assertEquals("13900001111", string(holder, "phone"));
        assertEquals("深圳市南山区桃园路 8 号", string(holder, "address"));
        assertEquals("440305199201010022", string(holder, "idCode"));
        assertEquals("新电动车", string(holder, "devName"));
        assertEquals(3200, holder.get("price").getAsInt());
        assertEquals(bought, string(holder, "purchaseDate"));
        // urls is indexed like photos: the three holder images first, then each imgDto at 3 plus
        // its idx.
        String[] urls = {string(holder, "idForeImg"), string(holder, "idBackImg"), string(holder, "receipt"), null, null, null, null};
        for (JsonElement img : policy.getAsJsonArray("imgDtos")) {
            urls[3 + img.getAsJsonObject().get("idx").getAsInt()] = string(img, "imgUrl");
        }
        assertEquals(string(holderBefore, "idForeImg"), urls[0]);
        for (int i = 1; i < urls.length; i++) {   // each photo went up compressed, as a JPEG
            byte[] sent = served(urls[i]);
            // 0xFFD8 is the JPEG start-of-image marker, read big-endian from the first two bytes.
            // Matching widths, for example 42 px for the invoice, tie each upload to its own file.
            assertEquals(0xFFD8, (sent[0] & 0xFF) << 8 | sent[1] & 0xFF);
            assertEquals(BitmapFactory.decodeFile(photos.get(i).getPath()).getWidth(),
                    BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
        }

        // The introduction screen must finish on result 87, and insurance, given its result, must
        // switch to My insurance.
        shadowOf(introduce).receiveResult(toBuy, 87, null);
        assertTrue(introduce.isFinishing());
        shadowOf(insurance).receiveResult(toIntroduce, shadowOf(introduce).getResultCode(), null);
        idle();
        assertTrue(((RadioButton) insurance.findViewById(R.id.rb_insurance_my_insuration)).isChecked());
        assertTrue(isShown(insurance, "MyInsuranceFt"));
    }

    @Test
    public void myPoliciesOpenReviewOrDetailByStatusAndRefreshOnReturn() {
        // Rows are found by their status labels.
        InsuranceAct act = insurance();
        ((RadioButton) act.findViewById(R.id.rb_insurance_my_insuration)).performClick();
        waitFor(() -> withText(act, "审核未通过") != null);

        rowOf(withText(act, "审核未通过")).performClick();   // P2003, refused
        Intent review = nextStarted(act);
        assertEquals(InsuranceCheckAct.class.getName(), review.getComponent().getClassName());
        assertEquals(3, review.getIntExtra(InsuranceCheckAct.POLICYSTATUS, 0));
        assertEquals("P2003", review.getStringExtra(MyInsuranceFt.INSURANCEPLCID));
        rowOf(withText(act, "保障中")).performClick();       // P2001, in force
        Intent detail = nextStarted(act);
        assertEquals(InsuranceDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("P2001", detail.getStringExtra(MyInsuranceFt.INSURANCEPLCID));

        // Once the server takes P2003 back for review, the review's result is delivered with
        // MyInsuranceFt.REQUESTCODE as the result code. The list must then reload until no refused
        // label remains.
        HashMap<String, Object> fixed = new HashMap<>();
        fixed.put("plcId", "P2003");
        assertTrue(api.updatePolicyInfo("", fixed).toBlocking().first().isSuccess());   // sent again, in review
        shadowOf(act).receiveResult(review, MyInsuranceFt.REQUESTCODE, null);
        waitFor(() -> withText(act, "审核未通过") == null);
    }

    @Test
    public void refusedApplicationIsFixedAndSentAgain() throws Exception {
        // A policy under review, status 1, can't be edited: upload toasts cannot-modify and the
        // edit fragment stays hidden.
        InsuranceCheckAct checking = review(1, "P2004");
        waitFor(() -> isShown(checking, "InsuranceCheckStatusDisplayFt"));
        click(checking, R.id.tv_upload);
        assertEquals(checking.getString(R.string.insurance_info_check_cannot_be_modifyed), ShadowToast.getTextOfLatestToast());
        assertFalse(isShown(checking, "InsuranceCheckStatusEditInfoFt"));

        // For refused P2003 the display step shows the server's reason. Sending a new name and ID
        // front must finish the screen, store both and put the policy back to status 1.
        InsuranceCheckAct act = review(3, "P2003");
        waitFor(() -> isShown(act, "InsuranceCheckStatusDisplayFt"));
        assertEquals("审核未通过：身份证照片不清晰，请重新上传", text(act, R.id.tv_insurance_check_desc));
        click(act, R.id.tv_upload);
        // Lookups go through the edit fragment's view because the display step also has a
        // tv_upload.
        View edit = act.getSupportFragmentManager().findFragmentByTag("InsuranceCheckStatusEditInfoFt").getView();
        assertTrue(edit.isShown());
        ((TextView) edit.findViewById(R.id.et_name)).setText("李明明");
        File front = pick(act, edit.findViewById(R.id.iv_id_card_front));
        edit.findViewById(R.id.tv_upload).performClick();
        waitFor(act::isFinishing);
        assertEquals(act.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());

        JsonObject policy = api.queryPolicyInfo("", "", "P2003").toBlocking().first().getData().getAsJsonObject();
        JsonObject holder = policy.getAsJsonObject("holderDto");
        assertEquals("李明明", string(holder, "holderName"));
        assertArrayEquals(Files.readAllBytes(front.toPath()), served(string(holder, "idForeImg")));
        assertEquals(1, status("P2003"));   // in review again
    }

    @Test
    public void refusedApplicationKeepsItsBikeWhenThePickerIsCancelled() {
        // With B1002 bound the picker has another bike to offer. After the picker is cancelled and
        // the form submitted, the holder's imei must still be IMEI.
        assertTrue(api.bind("", "", "B1002").toBlocking().first().isSuccess());   // a bike the picker offers
        InsuranceCheckAct act = review(3, "P2003");
        waitFor(() -> isShown(act, "InsuranceCheckStatusDisplayFt"));
        click(act, R.id.tv_upload);
        View edit = act.getSupportFragmentManager().findFragmentByTag("InsuranceCheckStatusEditInfoFt").getView();
        click(edit, R.id.tv_bike);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.btn_cancel);
        edit.findViewById(R.id.tv_upload).performClick();
        waitFor(act::isFinishing);
        JsonObject holder = api.queryPolicyInfo("", "", "P2003").toBlocking().first().getData().getAsJsonObject()
                .getAsJsonObject("holderDto");
        assertEquals(IMEI, string(holder, "imei"));
    }

    @Test
    public void payThePremiumThroughThePayService() {
        // Status 4 opens the payment step. The cost shows as "¥ " plus financeValue as a double,
        // and the valuation as an int.
        InsuranceCheckAct act = review(4, "P2002");
        waitFor(() -> isShown(act, "InsurancePaymentFt") && text(act, R.id.tv_pay_left_time).startsWith("请在"));
        JsonObject basic = api.queryPolicyInfo("", "", "P2002").toBlocking().first().getData().getAsJsonObject()
                .getAsJsonObject("basicInfoDto");
        assertEquals("¥ " + basic.get("financeValue").getAsDouble(), text(act, R.id.tv_insurance_cost));
        assertEquals("车辆估值：¥" + basic.get("finalValue").getAsInt(), text(act, R.id.tv_bike_value));
        assertTimeLeft(basic.get("restTime").getAsLong(), text(act, R.id.tv_pay_left_time), "内完成支付");

        // WeChat pay answers cancelled and the screen stays open. Once PayStandIn.sAnswerPaid is
        // set true, Alipay succeeds and the screen finishes.
        click(act, R.id.bt_pay_wechat);
        waitFor(() -> act.getString(R.string.pay_cancelled).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        TestEnv.setStatic(PayStandIn.class, "sAnswerPaid", true);
        click(act, R.id.bt_pay_ali);
        waitFor(() -> act.getString(R.string.toast_success).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(act::isFinishing);

        // For P2010, status 6, the overdue text replaces the countdown and both pay buttons are
        // disabled.
        InsuranceCheckAct overdue = review(6, "P2010");   // past its pay deadline
        waitFor(() -> isShown(overdue, "InsurancePaymentFt"));
        assertEquals(overdue.getString(R.string.insurance_overdue_payment), text(overdue, R.id.tv_pay_left_time));
        assertFalse(overdue.findViewById(R.id.bt_pay_wechat).isEnabled() || overdue.findViewById(R.id.bt_pay_ali).isEnabled());
    }

    @Test
    public void policyDetailAndItsClauses() {
        InsuranceDetailAct act = detail("P2001");
        JsonObject policy = api.queryPolicyInfo("", "", "P2001").toBlocking().first().getData().getAsJsonObject();
        JsonObject basic = policy.getAsJsonObject("basicInfoDto"), holder = policy.getAsJsonObject("holderDto");
        // The term is startTime and endTime, millisecond strings, each formatted yyyy/MM/dd and
        // joined by "-". Price and valuation show as ints after "¥ ", the cost as a double.
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        assertEquals(day.format(new Date(Long.parseLong(string(policy, "startTime")))) + "-"
                + day.format(new Date(Long.parseLong(string(policy, "endTime")))), text(act, R.id.tv_insurance_term));
        assertEquals(string(policy, "plcCate"), text(act, R.id.tv_insurance_name));
        assertEquals("保单号：" + string(basic, "plcNo"), text(act, R.id.tv_insurance_number));
        assertEquals(string(holder, "holderName"), text(act, R.id.tv_user_realname));
        assertEquals("¥ " + holder.get("price").getAsInt(), text(act, R.id.tv_insurance_bike_price));
        assertEquals("¥ " + basic.get("finalValue").getAsInt(), text(act, R.id.tv_insurance_bike_valuation));
        assertEquals("¥ " + basic.get("financeValue").getAsDouble(), text(act, R.id.tv_insurance_cost));
        assertTrue(act.findViewById(R.id.btn_insurance_detail_report).isShown());

        click(act, R.id.tv_look_up_protocol);
        Intent web = nextStarted(act);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The clause URL takes plcCateId from the policy, whereas the product terms used the
        // product's plcCate.
        assertEquals(string(policy, "h5Url") + "?clientKey=" + RetrofitAPIManager.CLIENT_KEY + "&accessToken="
                + RetrofitAPIManager.ACCESSTOKEN + "&plcCate=" + string(policy, "plcCateId"), web.getStringExtra("intent_key_url"));
    }

    @Test
    public void reportButtonFollowsThePolicyState() {
        // For P2005, with a claim in review, the button reads insurance_check_schedule; for
        // expired P2006 it is not shown.
        InsuranceDetailAct claiming = detail("P2005");
        assertEquals(claiming.getString(R.string.insurance_check_schedule), text(claiming, R.id.btn_insurance_detail_report));
        InsuranceDetailAct expired = detail("P2006");
        assertFalse(expired.findViewById(R.id.btn_insurance_detail_report).isShown());
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** A picture that the photo chooser lists, told apart from the others by its width. */
    private static File photo(int n) throws Exception {
        // Only the width varies, 40 + n by 30 px, so photo(3) is 43 px wide.
        return png("photo" + n + ".png", Bitmap.createBitmap(40 + n, 30, Bitmap.Config.ARGB_8888));
    }

    /** Insurance as the service tab opens it, once it has stored the area and vocation lists it fetches. */
    private static InsuranceAct insurance() {
        InsuranceAct act = Robolectric.buildActivity(InsuranceAct.class).setup().get();
        DBHelper db = DBHelper.getInstance(act);
        // Both lists are polled, since either may be stored last.
        waitFor(() -> !db.getAllProvince().isEmpty() && !db.getAllFirstVocationList().isEmpty());
        return act;
    }

    /** The review screen as My insurance opens it for a policy of that status. */
    private static InsuranceCheckAct review(int status, String plcId) {
        // POLICYSTATUS decides the step shown: 4 opens payment, while 1 and 3 open the display
        // step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceCheckAct.class)
                .putExtra(InsuranceCheckAct.POLICYSTATUS, status).putExtra(MyInsuranceFt.INSURANCEPLCID, plcId);
        return Robolectric.buildActivity(InsuranceCheckAct.class, intent).setup().get();
    }

    private static InsuranceDetailAct detail(String plcId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceDetailAct.class)
                .putExtra(MyInsuranceFt.INSURANCEPLCID, plcId);
        InsuranceDetailAct act = Robolectric.buildActivity(InsuranceDetailAct.class, intent).setup().get();
        // Waits for the term line so that callers read a loaded screen.
        waitFor(() -> !text(act, R.id.tv_insurance_term).isEmpty());
        return act;
    }

    private int status(String plcId) {
        // Only the first page of 20 records is searched; an id not found there raises an
        // AssertionError naming it.
        for (JsonElement p : api.queryPolicyRecord("", "", "0", "20").toBlocking().first().getData().getAsJsonArray()) {
            if (plcId.equals(string(p, "plcId"))) return p.getAsJsonObject().get("status").getAsInt();
        }
        throw new AssertionError(plcId);
    }

    /** The pager's page that is in front. */
    private static String shown(FragmentActivity act) {
        // The pager's adapter shows a page's menu only for the page in front, so the first
        // fragment with a visible menu is returned, or null if none.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f.isMenuVisible()) return f.getClass().getSimpleName();
        }
        return null;
    }
}
