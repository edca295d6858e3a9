/*
 * Robolectric tests that drive the information tab, the message list and the service tab's jobs
 * through the real screens, checking each view against what the same api returns when the test
 * queries it directly. Every test starts from the main screen opened in openTheMainScreen, which
 * waits until the home tab has set a current bike in BikeInfoManager; later queries are keyed by
 * that bike. A screen started by a tap is read with nextStarted and opened with open, and a
 * child's result is fed back with receiveResult. Some tests swap the RxJava IO scheduler or stop
 * the server to control when, or whether, replies arrive.
 */
package com.cyritia.yunqi_t.ui.normal;

import static com.cyritia.yunqi_t.TestEnv.cancelActivation;
import static com.cyritia.yunqi_t.TestEnv.click;
import static com.cyritia.yunqi_t.TestEnv.data;
import static com.cyritia.yunqi_t.TestEnv.nextStarted;
import static com.cyritia.yunqi_t.TestEnv.open;
import static com.cyritia.yunqi_t.TestEnv.qrText;
import static com.cyritia.yunqi_t.TestEnv.row;
import static com.cyritia.yunqi_t.TestEnv.string;
import static com.cyritia.yunqi_t.TestEnv.tab;
import static com.cyritia.yunqi_t.TestEnv.text;
import static com.cyritia.yunqi_t.TestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritia.yunqi_t.MainActivity;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.entity.BikeInfo;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.ui.list.ComplaintListAct;
import com.cyritia.yunqi_t.ui.list.InformationListFt;
import com.cyritia.yunqi_t.ui.list.MyMessageListAct;
import com.cyritia.yunqi_t.ui.list.QuestionListAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melravex.communal.library.module.network.RetrofitAPIManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** Information, messages and the service desk: each job from its tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InformationAndServiceJobsTest extends TestEnv.LoggedIn {

    /**
     * Kept so a test can tear the main screen down before reopening it or before opening a screen
     * on its own; signInAs replaces both fields.
     */
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;

    @Before
    public void openTheMainScreen() {
        // setup runs create, start and resume, so the tabs exist before any test clicks them.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        // Tests that build queries from getmBikeInfo would read null if they ran before the home
        // tab's first load finished.
        waitFor(() -> BikeInfoManager.getInstance().getmBikeInfo() != null);   // the home tab's first bike
        cancelActivation();
    }

    @Test
    public void informationArticlesByCategoryOpenTheArticlePage() {
        View tab = tab(main, R.id.rb_main_information);
        ViewPager pager = tab.findViewById(R.id.vp);
        waitFor(() -> pager.getAdapter() != null);
        // The pager must hold one page per category that infoTitles(2) returns, and the second
        // category's name must be the title of page 1.
        JsonArray categories = data(api.infoTitles(2)).getAsJsonArray();
        assertEquals(categories.size(), pager.getAdapter().getCount());
        JsonObject second = categories.get(1).getAsJsonObject();
        assertEquals(second.get("categoryName").getAsString(), pager.getAdapter().getPageTitle(1));

        // Tapping child 1 of the tab strip must move the pager to page 1.
        click(((ViewGroup) tab.findViewById(R.id.tabs)).getChildAt(1));   // the second category's tab
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = listIn(pager, 1);
        // query asks for 100 items of the second category's code in one call, so the expected list
        // is the whole category.
        JsonArray articles = data(api.infoList(query(second.get("categoryCode").getAsInt()))).getAsJsonArray();
        waitFor(() -> list.getAdapter().getItemCount() == articles.size());
        for (int i = articles.size() - 1; i >= 0; i--) {
            assertEquals(string(articles.get(i), "infoTitle"), text(row(list, i), R.id.tv_content));
        }
        // The expected address is the detail url followed by clientKey, accessToken and infoID in
        // that order, so a change of order or of a parameter name fails here.
        row(list, 0).findViewById(R.id.rl_shop_info).performClick();
        Intent page = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(string(articles.get(0), "infoTitle"), page.getStringExtra("intent_key_title"));
        assertEquals(string(articles.get(0), "infoDetailUrl") + "?clientKey=" + RetrofitAPIManager.CLIENT_KEY
                + "&accessToken=" + RetrofitAPIManager.ACCESSTOKEN + "&infoID=" + string(articles.get(0), "infoID"),
                page.getStringExtra("intent_key_url"));
    }

    @Test
    public void theNextPageOfArticlesRepeatsNoneOfTheFirst() {
        ViewPager pager = tab(main, R.id.rb_main_information).findViewById(R.id.vp);
        waitFor(() -> pager.getAdapter() != null);
        // instantiateItem returns the fragment for page 0, which lets the test call callApi
        // directly with a page index and size.
        InformationListFt page = (InformationListFt) pager.getAdapter().instantiateItem(pager, 0);
        // Page 0 of size 20 yields the category's 2 articles, and page 1 must be empty, so no
        // article appears on both pages.
        assertEquals(2, data(page.callApi(api, 0, 20)).getAsJsonArray().size());   // the first category's 2 articles
        assertEquals(0, data(page.callApi(api, 1, 20)).getAsJsonArray().size());
    }

    @Test
    public void alarmAndSystemMessagesFromTheHomeIcon() {
        // The message icon on the home tab opens MyMessageListAct.
        click(tab(main, R.id.rb_main_home), R.id.iv_message);
        MyMessageListAct act = open(MyMessageListAct.class, nextStarted(main));
        ViewPager pager = act.findViewById(R.id.vp);

        // The same query the alarm page is expected to load: page 0, size 20, alarmType 0.
        Map<String, Object> page = new HashMap<>();
        page.put("pageIndex", 0);
        page.put("pageSize", 20);
        page.put("alarmType", 0);
        JsonArray alarms = data(api.getAlarmList("", RetrofitAPIManager.ACCESSTOKEN, page)).getAsJsonArray();
        RecyclerView alarmList = listIn(pager, 0);
        waitFor(() -> alarmList.getAdapter().getItemCount() == alarms.size());
        for (int i = 0; i < alarms.size(); i++) {
            assertEquals(string(alarms.get(i), "alarmMsg"), text(row(alarmList, i), R.id.tv_message_content));
            // The icon follows each alarm's own type: 1 must show icon_alarm, any other value
            // icon_power; getCreatedFromResId reports which resource the drawable came from.
            int icon = alarms.get(i).getAsJsonObject().get("alarmType").getAsInt() == 1 ? R.mipmap.icon_alarm : R.mipmap.icon_power;
            ImageView shown = row(alarmList, i).findViewById(R.id.iv_icon);
            assertEquals(icon, shadowOf(shown.getDrawable()).getCreatedFromResId());
        }

        // Page 1 lists system messages, fetched with page "0" and size "20" as strings; only the
        // first row's text is compared.
        pager.setCurrentItem(1);
        JsonArray messages = data(api.getSystemMessageList("0", "20")).getAsJsonArray();
        RecyclerView systemList = listIn(pager, 1);
        waitFor(() -> systemList.getAdapter().getItemCount() == messages.size());
        assertEquals(string(messages.get(0), "msgContent"), text(row(systemList, 0), R.id.tv_message_content));
    }

    @Test
    public void callCustomerService() {
        // The left bar text opens a dialog showing the service number, and confirming it must
        // start ACTION_DIAL with a tel: uri of that same number.
        click(tab(main, R.id.rb_main_service), R.id.commen_bar_tv_left);
        android.app.Dialog dialog = TestEnv.dialog();
        assertEquals("400-800-8888", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        click(dialog.findViewById(R.id.btn_commit));
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-8888", dial.getDataString());
    }

    @Test
    public void askAQuestionChecksTypeAndTextThenListsItWithItsDetail() {
        click(tab(main, R.id.rb_main_service), R.id.tv_feedback);
        QuestionListAct questions = open(QuestionListAct.class, nextStarted(main));
        questions.getRightTextView().performClick();
        Intent add = nextStarted(questions);
        QuestionAddAct form = open(QuestionAddAct.class, add);

        // Submitting with no type must toast the type hint; only once a type is picked does an
        // empty text give the content hint, so the checks run in that order.
        click(form, R.id.tv_commit);
        assertEquals(form.getString(R.string.question_type_hint), ShadowToast.getTextOfLatestToast());
        pickType(form, 2);
        click(form, R.id.tv_commit);
        assertEquals(form.getString(R.string.question_content_hint), ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_content)).setText("刹车有异响怎么处理？");
        click(form, R.id.tv_commit);
        // A successful submit finishes the form with RESULT_OK and the success toast.
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // consultList with "2" returns questions, newest first; its first entry must be the text
        // just sent under the type name the form showed.
        JsonObject mine = data(api.consultList("2", 0, 20)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("刹车有异响怎么处理？", string(mine, "content"));
        assertEquals(text(form, R.id.tv_type_chose), string(mine, "conName"));
        // Feeding RESULT_OK back to the list screen makes it reload, after which the new question
        // is row 0 with its waiting mark shown.
        shadowOf(questions).receiveResult(add, Activity.RESULT_OK, null);
        RecyclerView list = questions.findViewById(R.id.library_list_recycler);
        waitFor(() -> "刹车有异响怎么处理？".equals(text(row(list, 0), R.id.tv_content)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_watting).getVisibility());

        row(list, 0).performClick();
        Intent detail = nextStarted(questions);
        // The question detail is flagged by INTENT_KEY_IS_QUESTION true and titled
        // question_details.
        assertTrue(detail.getBooleanExtra("INTENT_KEY_IS_QUESTION", false));
        QuestionDetailsAct details = open(QuestionDetailsAct.class, detail);
        waitFor(() -> text(details, R.id.tv_content).equals("刹车有异响怎么处理？"));
        assertEquals(string(mine, "conName"), text(details, R.id.tv_type_chose));
        assertEquals(details.getString(R.string.question_details), text(details, R.id.commen_bar_title));
    }

    @Test
    public void complainChecksTypeAndTextThenListsItWithItsDetail() {
        click(tab(main, R.id.rb_main_service), R.id.tv_complaint);
        ComplaintListAct complaints = open(ComplaintListAct.class, nextStarted(main));
        complaints.getRightTextView().performClick();
        Intent add = nextStarted(complaints);
        ComplaintAddAct form = open(ComplaintAddAct.class, add);

        // The same order of checks as for questions, with the complaint hints.
        click(form, R.id.tv_commit);
        assertEquals(form.getString(R.string.complaint_type_hint), ShadowToast.getTextOfLatestToast());
        pickType(form, 1);
        click(form, R.id.tv_commit);
        assertEquals(form.getString(R.string.complaint_content_hint), ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_content)).setText("维修后电池仍然掉电很快");
        click(form, R.id.tv_commit);
        waitFor(form::isFinishing);

        // Complaints are read back with type "1" rather than "2".
        JsonObject mine = data(api.consultList("1", 0, 20)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("维修后电池仍然掉电很快", string(mine, "content"));
        assertEquals(text(form, R.id.tv_type_chose), string(mine, "conName"));
        shadowOf(complaints).receiveResult(add, Activity.RESULT_OK, null);
        RecyclerView list = complaints.findViewById(R.id.library_list_recycler);
        waitFor(() -> "维修后电池仍然掉电很快".equals(text(row(list, 0), R.id.tv_content)));

        row(list, 0).performClick();
        // Questions and complaints share QuestionDetailsAct; for a complaint it must show
        // complaint_details as title and complaint_type as the type label.
        QuestionDetailsAct details = open(QuestionDetailsAct.class, nextStarted(complaints));
        waitFor(() -> text(details, R.id.tv_content).equals("维修后电池仍然掉电很快"));
        assertEquals(details.getString(R.string.complaint_details), text(details, R.id.commen_bar_title));
        assertEquals(details.getString(R.string.complaint_type), text(details, R.id.tv_hint));
    }

    @Test
    public void warrantyCardShowsTheBikeAndAQrOfItsImei() throws Exception {
        click(tab(main, R.id.rb_main_service), R.id.tv_elec_guarantee_card);
        RepairCardAct card = open(RepairCardAct.class, nextStarted(main));
        // The card is fetched by the current bike's bylId, and its devImei must equal that bike's
        // imei.
        JsonObject info = data(api.queryCardInfo(BikeInfoManager.getInstance().getmBikeInfo().getBylId())).getAsJsonObject();
        String imei = string(info, "devImei");
        assertEquals(BikeInfoManager.getInstance().getmBikeInfo().getImei(), imei);
        ImageView qr = card.findViewById(R.id.iv_qr_code);
        // The QR image is set after the texts, so the test waits until it is a bitmap before
        // reading anything.
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(string(info, "devModel"), text(card, R.id.tv_model));
        assertEquals(string(info, "cardNum"), text(card, R.id.tv_card_no));
        assertEquals("车辆编号：" + imei, text(card, R.id.tv_bike_id));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_status_ok).getVisibility());
        // qrText reads the code back from the bitmap; its content must be the imei alone.
        assertEquals(imei, qrText(((BitmapDrawable) qr.getDrawable()).getBitmap()));
    }

    @Test
    public void warrantyCardFailureHidesTheCard() {
        // Destroyed first so the home tab cannot replace the unknown bike set below.
        mainScreen.pause().stop().destroy();   // its home tab would set its own bike again
        BikeInfo unknown = new BikeInfo();
        unknown.setBylId("B0000");
        unknown.setImei("860000000000000");
        BikeInfoManager.getInstance().setmBikeInfo(unknown);
        // The server's message for an unknown bike; the card must toast exactly this and hide both
        // the card and its tips.
        String message = api.queryCardInfo("B0000").toBlocking().first().getMessage();
        // A bare Intent: the card is expected to take its bike from BikeInfoManager, not from
        // extras.
        RepairCardAct card = open(RepairCardAct.class, new Intent());
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, card.findViewById(R.id.rl_card).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.tv_tips).getVisibility());
    }

    @Test
    public void warrantyCardNetworkErrorClearsTheLoading() {
        // With the server stopped the request fails, and the loading view must still close.
        server.stop();
        RepairCardAct card = open(RepairCardAct.class, new Intent());
        waitFor(() -> !card.getmLoadingView().isShowing());
    }

    @Test
    public void healthCheckShowsTheScoreAndFaultsOfTheBike() {
        // Switches to an account whose bike has faults; the service tab shows that bike's score of
        // 70.
        signInAs("13900000000", "B1005");   // a bike with faults
        View service = tab(main, R.id.rb_main_service);
        waitFor(() -> text(service, R.id.tv_score).equals("70分"));
        // Taken before the tap, so awaitCheckSince accepts only a check made by this run.
        long start = System.currentTimeMillis();
        click(service, R.id.tv_inspect);
        Intent checkIntent = nextStarted(main);
        // Robolectric runs the check's 3 s count-up to its end as the screen opens and as a tap is run: the replies
        // come in first, as on a phone
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        InspectAct check = open(InspectAct.class, checkIntent);
        JsonObject first = awaitCheckSince("B1005", start);
        waitFor(() -> check.findViewById(R.id.rl_inspect_ng).getVisibility() == View.VISIBLE);
        assertEquals(70, first.get("checkScore").getAsInt());
        assertEquals("70分", text(check, R.id.tv_loading_progress));
        // Each fault row reads as its code, a space, then its text.
        assertEquals(List.of("E02 电机霍尔故障", "E05 电池欠压"), faultRows(check));

        // A fresh check must hide the fault panel at once.
        click(check, R.id.rl_do_in_again);   // the same bike gives the same check
        assertEquals(View.GONE, check.findViewById(R.id.rl_inspect_ng).getVisibility());
        // The threshold is one past the first check's time, so the first record cannot satisfy the
        // wait again.
        JsonObject again = awaitCheckSince("B1005", first.get("checkTime").getAsLong() + 1);
        waitFor(() -> check.findViewById(R.id.rl_inspect_ng).getVisibility() == View.VISIBLE);
        assertEquals(first.get("checkFault"), again.get("checkFault"));
        assertEquals("70分", text(check, R.id.tv_loading_progress));
        assertEquals(List.of("E02 电机霍尔故障", "E05 电池欠压"), faultRows(check));

        // Even RESULT_CANCELED must refresh the service panel, whose time then shows the new check
        // to the minute.
        shadowOf(main).receiveResult(checkIntent, Activity.RESULT_CANCELED, null);   // the panel shows the new check
        waitFor(() -> text(service, R.id.tv_time).equals(minute(again.get("checkTime").getAsLong())));
    }

    @Test
    public void healthCheckReplyAfterTheAnimationIsShown() {
        long start = System.currentTimeMillis();
        // TestScheduler holds the IO work until triggerActions, so the reply is released only
        // after the main looper has run 4 s, past the animation.
        TestScheduler held = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> held);
        InspectAct check = open(InspectAct.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));   // the animation ends before the reply
        held.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject reply = awaitCheckSince(BikeInfoManager.getInstance().getmBikeInfo().getBylId(), start);
        // With no faults the ok panel must show, the progress panel hide, and the text give the
        // reply's score followed by the unit.
        waitFor(() -> check.findViewById(R.id.rl_inspect_ok).getVisibility() == View.VISIBLE);   // no faults
        assertEquals(View.GONE, check.findViewById(R.id.rl_inspect_ing).getVisibility());
        assertEquals(reply.get("checkScore").getAsInt() + "分", text(check, R.id.tv_loading_progress));
    }

    @Test
    public void healthCheckNetworkErrorIsShown() {
        // With the server down, toast_error must show both as a toast and in the hint line.
        server.stop();
        InspectAct check = open(InspectAct.class, new Intent());
        waitFor(() -> check.getString(R.string.toast_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(check.getString(R.string.toast_error), text(check, R.id.tv_inspect_hint));
    }

    @Test
    public void lastCheckResultOnTheServiceTabOpensWithoutAFreshCheck() {
        String bike = BikeInfoManager.getInstance().getmBikeInfo().getBylId();
        // Read before opening the details, so the comparison at the end can show that no new check
        // was made.
        JsonObject last = data(api.getLatestInspection("", RetrofitAPIManager.ACCESSTOKEN, bike)).getAsJsonObject();
        View service = tab(main, R.id.rb_main_service);
        waitFor(() -> text(service, R.id.tv_time).equals(minute(last.get("checkTime").getAsLong())));
        assertEquals(last.get("checkScore").getAsInt() + "分", text(service, R.id.tv_score));

        click(service, R.id.tv_inspection_details);
        InspectAct shown = open(InspectAct.class, nextStarted(main));
        waitFor(() -> shown.findViewById(R.id.rl_inspect_ok).getVisibility() == View.VISIBLE);   // no faults
        assertEquals(last.get("checkScore").getAsInt() + "分", text(shown, R.id.tv_loading_progress));
        assertEquals(last, data(api.getLatestInspection("", RetrofitAPIManager.ACCESSTOKEN, bike)));
    }

    @Test
    public void healthCheckAndBillsRefuseWithoutABikeOrItsImei() {
        View service = tab(main, R.id.rb_main_service);
        // A bike with a bylId but no imei must refuse the check with bike_notice_unwise; a null
        // bike must refuse the bills with bind_bike_first; neither tap may start a screen.
        BikeInfo noImei = new BikeInfo();
        noImei.setBylId("B1001");
        BikeInfoManager.getInstance().setmBikeInfo(noImei);
        click(service, R.id.tv_inspect);
        assertEquals(main.getString(R.string.bike_notice_unwise), ShadowToast.getTextOfLatestToast());
        BikeInfoManager.getInstance().setmBikeInfo(null);
        click(service, R.id.tv_pay);
        assertEquals(main.getString(R.string.bind_bike_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void productInstructionsOpenTheBikesManualPage() {
        click(tab(main, R.id.rb_main_service), R.id.tv_instruction);
        Intent page = nextStarted(main);
        // The manual address takes prodIntroID, clientKey and accessToken in that order.
        JsonObject doc = data(api.queryDoc(BikeInfoManager.getInstance().getmBikeInfo().getBylId())).getAsJsonObject();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(main.getString(R.string.service_instruction), page.getStringExtra("intent_key_title"));
        assertEquals(string(doc, "introDetailUrl") + "?prodIntroID=" + string(doc, "prodIntroID") + "&clientKey="
                + RetrofitAPIManager.CLIENT_KEY + "&accessToken=" + RetrofitAPIManager.ACCESSTOKEN,
                page.getStringExtra("intent_key_url"));
    }

    @Test
    public void productCertificateListsItsRows() {
        click(tab(main, R.id.rb_main_service), R.id.tv_product_doc);
        ProductDocAct doc = open(ProductDocAct.class, nextStarted(main));
        assertEquals("合格证", text(doc, R.id.commen_bar_title));
        // The certificate list must hold exactly 37 rows.
        assertEquals(37, ((ListView) doc.findViewById(R.id.listview)).getAdapter().getCount());
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** Picks the type at that position in the form's drop-down (the types load when the form opens). */
    private static void pickType(Activity form, int position) {
        // The types load asynchronously when the form opens, so the tap is retried until it yields
        // a popup.
        waitFor(() -> {
            click(form, R.id.tv_type_chose);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // The popup's content view is taken as the ListView of type names.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String name = (String) types.getAdapter().getItem(position);
        // performItemClick runs with no view; the form must then show the picked name.
        types.performItemClick(null, position, position);
        assertEquals(name, text(form, R.id.tv_type_chose));
    }

    /** Closes the main screen and opens it again for another seeded account, whose bike the home tab sets. */
    private void signInAs(String phone, String bike) {
        // The old screen is destroyed before the login changes, so its home tab stops loading the
        // previous account's bike.
        mainScreen.pause().stop().destroy();
        TestEnv.login(phone);
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        // Waits for the expected bike id, not just a non-null bike, since the previous account's
        // bike may still be set.
        waitFor(() -> bike.equals(BikeInfoManager.getInstance().getmBikeInfo().getBylId()));
    }

    /** The bike's latest check on the server once it is one made at or after that time (the clock kept still). */
    private JsonObject awaitCheckSince(String bike, long time) {
        // A one-element array lets the lambda keep the last reply it read, which is returned once
        // the wait succeeds.
        JsonObject[] last = new JsonObject[1];
        // Each poll queries the server again and passes when checkTime is at or after the given
        // time.
        TestEnv.await(() -> (last[0] = data(api.getLatestInspection("", RetrofitAPIManager.ACCESSTOKEN, bike))
                .getAsJsonObject()).get("checkTime").getAsLong() >= time);
        return last[0];
    }

    /** Code and text of each fault the check screen lists. */
    private static List<String> faultRows(InspectAct check) {
        // The fault list lives in the fragment tagged MY_FRAGMENT on the check screen.
        RecyclerView list = check.getSupportFragmentManager().findFragmentByTag("MY_FRAGMENT").getView()
                .findViewById(R.id.library_list_recycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Rows without an error code view are skipped, so only fault rows are collected.
            if (row.findViewById(R.id.tv_error_code) != null) {
                rows.add(text(row, R.id.tv_error_code) + " " + text(row, R.id.tv_desc));
            }
        }
        return rows;
    }

    private static String minute(long time) {
        // Formats in the default locale and time zone to the minute, for example "yyyy-MM-dd
        // HH:mm", to match the panel's time text.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** The list of the pager's page at that position. */
    private static RecyclerView listIn(ViewPager pager, int position) {
        // Idling the main looper first lets pending page creation finish, so instantiateItem
        // returns a fragment whose view exists.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return page.getView().findViewById(R.id.library_list_recycler);
    }

    /**
     * Asks for up to 100 items of one category with no page index set.
     */
    private static com.cyritia.yunqi_t.entity.AppInfoQo query(int category) {
        com.cyritia.yunqi_t.entity.AppInfoQo qo = new com.cyritia.yunqi_t.entity.AppInfoQo();
        qo.setPageSize(100);
        qo.setInfoCategory(category);
        return qo;
    }
}
