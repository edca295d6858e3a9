/*
 * Runs the claim flow of a bike policy through the app's real activities and fragments under
 * Robolectric. Each test builds a screen from the intent extras the app passes, waits with waitFor
 * for its asynchronous loading and acts by clicks. It then checks both what the screen shows and
 * what the server holds, read back through the inherited api client. Each policy id on the server
 * sits in a fixed claim state, so choosing a policy chooses the starting state. Tests that
 * photograph evidence read the bike's position and move the phone's fix with standAt before they
 * build the camera screen.
 */
package com.cyritia.yunqi_t.ui.normal;

import static com.cyritia.yunqi_t.TestEnv.assertTimeLeft;
import static com.cyritia.yunqi_t.TestEnv.click;
import static com.cyritia.yunqi_t.TestEnv.data;
import static com.cyritia.yunqi_t.TestEnv.idle;
import static com.cyritia.yunqi_t.TestEnv.isShown;
import static com.cyritia.yunqi_t.TestEnv.latLng;
import static com.cyritia.yunqi_t.TestEnv.nextStarted;
import static com.cyritia.yunqi_t.TestEnv.pick;
import static com.cyritia.yunqi_t.TestEnv.qrText;
import static com.cyritia.yunqi_t.TestEnv.served;
import static com.cyritia.yunqi_t.TestEnv.setPhoneFix;
import static com.cyritia.yunqi_t.TestEnv.string;
import static com.cyritia.yunqi_t.TestEnv.submitLatestPopup;
import static com.cyritia.yunqi_t.TestEnv.text;
import static com.cyritia.yunqi_t.TestEnv.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.entity.EvidenceReportBean;
import com.cyritia.yunqi_t.phone.MediaScanner;
import com.cyritia.yunqi_t.ui.list.MyInsuranceFt;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The jobs of "Compensation / claims", each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClaimJobsTest extends TestEnv.LoggedIn {

    /**
     * IMEI is the bike the server ties to POLICY. fileAClaimFromThePolicy checks that the policy
     * detail hands on exactly this value, and claimScreen passes it whatever policy id it is
     * given.
     */
    private static final String IMEI = "860000000010001", POLICY = "P2001";   // the bike's policy in force, no claim

    /**
     * The claim screen is built from the intent the detail screen really started, so any change to
     * the extras the detail passes shows up here. A non-empty term line is taken as the sign that
     * the policy has loaded.
     */
    @Test
    public void fileAClaimFromThePolicy() {
        Intent toDetail = new Intent().putExtra(MyInsuranceFt.INSURANCEPLCID, POLICY);
        InsuranceDetailAct detail = Robolectric.buildActivity(InsuranceDetailAct.class, toDetail).setup().get();
        waitFor(() -> !text(detail, R.id.tv_insurance_term).isEmpty());
        click(detail, R.id.btn_insurance_detail_report);
        Intent toClaim = nextStarted(detail);
        assertEquals(IMEI, toClaim.getStringExtra(InsuranceDetailAct.BIKEIMEI));
        CompensateAct act = Robolectric.buildActivity(CompensateAct.class, toClaim).setup().get();
        waitFor(() -> isShown(act, "CompensateReportFt"));

        // Report creates the claim. The wait ends only when the evidence step has replaced the
        // report step and its countdown has been filled from the new claim. The server must then
        // show clmStatus 1, with restTime matching the countdown.
        click(act, R.id.bt_compensate_report);
        waitFor(() -> isShown(act, "CompensateEvidenceFt") && text(act, R.id.tv_report_left_time).startsWith("请在"));
        JsonObject claim = claim(POLICY);
        assertEquals(1, claim.get("clmStatus").getAsInt());
        assertTimeLeft(claim.get("restTime").getAsLong(), text(act, R.id.tv_report_left_time), "内完成拍照");
    }

    @Test
    public void submitTheftEvidenceTakenNearTheBike() throws Exception {
        CompensateAct act = newClaim();
        // Each submit made while evidence is still lacking raises the next notice: notice1 with
        // nothing given, notice2 once the site photo is in, notice3 once the receipt is in. Only
        // after the alarm time is set does the claim go through.
        click(act, R.id.tv_modefy_evidence);
        assertEquals(act.getString(R.string.setting_compensate_info_upload_notice1), ShadowToast.getTextOfLatestToast());

        click(act, R.id.iv_bike_pic_evidence);
        Intent toCamera = nextStarted(act);
        LatLng bike = bikePosition();
        standAt(bike);
        EvidenceTakePhotoAct camera = Robolectric.buildActivity(EvidenceTakePhotoAct.class, toCamera).setup().get();
        // Grants the camera permission and registers the app's MediaScanner for the MediaStore
        // authority, so the screen's MediaStore calls reach a provider.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // The tap is repeated because the first taps may start nothing while the screen is still
        // loading. peek leaves the intent queued for getNextStartedActivity on the next line.
        waitFor(() -> { click(camera, R.id.iv_take_photo); return shadowOf(camera).peekNextStartedActivity() != null; });
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Plays the camera app: writes bytes to the file named in EXTRA_OUTPUT and answers
        // RESULT_OK with no data intent, so the screen must find the picture in that file.
        File onSite = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(onSite.toPath(), "picture on site".getBytes(StandardCharsets.UTF_8));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        // Hands the camera screen's result to the claim screen against the intent that started it;
        // idle lets the claim screen handle it on the main looper.
        shadowOf(act).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
        click(act, R.id.tv_modefy_evidence);
        assertEquals(act.getString(R.string.setting_compensate_info_upload_notice2), ShadowToast.getTextOfLatestToast());

        File receipt = pick(act, act.findViewById(R.id.iv_filing_receipt));
        click(act, R.id.tv_modefy_evidence);
        assertEquals(act.getString(R.string.setting_compensate_info_upload_notice3), ShadowToast.getTextOfLatestToast());
        // Confirms the time picker with its preselected value and keeps the shown text to compare
        // with what the server stores.
        click(act, R.id.tv_report_time);
        submitLatestPopup();
        String alarmTime = text(act, R.id.tv_report_time);

        // The last submit must switch to the check step, move the claim to clmStatus 2 and store
        // the exact bytes of both files. The position gets a 20 m tolerance because standAt
        // inverts the coordinate conversion only approximately.
        click(act, R.id.tv_modefy_evidence);
        waitFor(() -> isShown(act, "CompensateCheckFt"));
        assertEquals(act.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
        JsonObject claim = claim(POLICY);
        assertEquals(2, claim.get("clmStatus").getAsInt());
        assertArrayEquals(Files.readAllBytes(onSite.toPath()), served(string(claim, "locImg")));
        assertArrayEquals(Files.readAllBytes(receipt.toPath()), served(string(claim, "almReceipt")));
        assertEquals(alarmTime, string(claim, "almTime"));
        LatLng taken = new LatLng(claim.get("locLat").getAsDouble(), claim.get("locLng").getAsDouble());
        assertTrue(AMapUtils.calculateLineDistance(taken, bike) < 20);
    }

    /**
     * The screen is recreated while the capture is out, and only the new instance gets the result.
     * It must still return, under "images", the output path the first instance put in the capture
     * intent, with a position near the bike.
     */
    @Test
    public void evidencePhotoComesBackWhenTheScreenWasRecreatedDuringTheShot() throws Exception {
        LatLng bike = bikePosition();
        standAt(bike);
        ActivityController<EvidenceTakePhotoAct> screen = Robolectric.buildActivity(EvidenceTakePhotoAct.class,
                new Intent().putExtra(InsuranceDetailAct.BIKEIMEI, IMEI)).setup();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        waitFor(() -> { click(screen.get(), R.id.iv_take_photo); return shadowOf(screen.get()).peekNextStartedActivity() != null; });
        Intent capture = shadowOf(screen.get()).getNextStartedActivity();
        File onSite = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        EvidenceTakePhotoAct camera = screen.recreate().get();   // the system dropped the screen while the camera app was up
        Files.write(onSite.toPath(), "picture on site".getBytes(StandardCharsets.UTF_8));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        EvidenceReportBean report = (EvidenceReportBean) shadowOf(camera).getResultIntent().getSerializableExtra("images");
        assertEquals(onSite.getPath(), report.getLocImg());
        assertTrue(AMapUtils.calculateLineDistance(new LatLng(report.getLocLat(), report.getLocLng()), bike) < 20);
    }

    @Test
    public void evidencePhotoIsRefusedWithoutTheBikesPositionOrFarFromIt() {
        // At about 111 km per degree, 0.004 degrees of latitude is roughly 445 m. far is tapped
        // until its distance toast appears. unknown was built before that wait, so the wait also
        // covers its loading; it is then tapped once and must answer that the bike's GPS can't be
        // had.
        LatLng bike = bikePosition();
        standAt(new LatLng(bike.latitude + 0.004, bike.longitude));   // about 450 m north
        EvidenceTakePhotoAct unknown = camera("860000000010003");   // a bike not bound to this account
        EvidenceTakePhotoAct far = camera(IMEI);
        waitFor(() -> {
            click(far, R.id.iv_take_photo);
            return far.getString(R.string.setting_compensate_evidence_check_distance_over).equals(ShadowToast.getTextOfLatestToast());
        });
        click(unknown, R.id.iv_take_photo);
        assertEquals(unknown.getString(R.string.setting_compensate_bike_can_not_get_gps), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(far).peekNextStartedActivity() == null && shadowOf(unknown).peekNextStartedActivity() == null);
    }

    @Test
    public void cancelAClaimAfterConfirming() {
        // After the confirm dialog's commit the claim detail is JSON null, so it is read directly
        // rather than through claim(). The policy's record in the first page of 20 must show
        // status 5.
        CompensateAct act = newClaim();
        click(act, R.id.tv_compensate_cancle);
        TestEnv.dialog().findViewById(R.id.btn_commit).performClick();
        waitFor(act::isFinishing);
        assertTrue(api.queryCompensateInfoDetail("", POLICY).toBlocking().first().getData().isJsonNull());
        for (JsonElement p : api.queryPolicyRecord("", "", "0", "20").toBlocking().first().getData().getAsJsonArray()) {
            if (POLICY.equals(string(p, "plcId"))) assertEquals(5, p.getAsJsonObject().get("status").getAsInt());
        }
    }

    @Test
    public void leaveRightAfterCancellingAClaim() {
        // The screen is kept as a controller so its lifecycle can be driven. It is destroyed
        // before its 2 s close; idling 3 s then runs whatever the cancel posted, now against a
        // destroyed screen. The test passes only if nothing throws and the claim stays gone.
        assertTrue(api.queryCompensateCreate("", POLICY).toBlocking().first().isSuccess());
        Intent intent = new Intent().putExtra(CompensateAct.INSURANCEPLCID, POLICY).putExtra(InsuranceDetailAct.BIKEIMEI, IMEI);
        ActivityController<CompensateAct> screen = Robolectric.buildActivity(CompensateAct.class, intent).setup();
        CompensateAct act = screen.get();
        waitFor(() -> isShown(act, "CompensateEvidenceFt") && !act.getmLoadingView().isShowing());
        click(act, R.id.tv_compensate_cancle);
        TestEnv.dialog().findViewById(R.id.btn_commit).performClick();
        TestEnv.await(() -> !act.getmLoadingView().isShowing());   // cancelled: the screen would close in 2 s
        screen.pause().stop().destroy();                             // the user backs out before that
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(api.queryCompensateInfoDetail("", POLICY).toBlocking().first().getData().isJsonNull());
    }

    @Test
    public void followTheClaimReviewRefusedWithTheServersReason() {
        // getCreatedFromResId tells which drawable resource built the status background, so the
        // check can compare it with the refused icon.
        CompensateAct act = claimScreen("P2007");   // its claim refused at review
        waitFor(() -> isShown(act, "CompensateCheckFt") && !text(act, R.id.tv_insurance_check_desc).isEmpty());
        assertEquals(string(claim("P2007"), "remark"), text(act, R.id.tv_insurance_check_desc));
        assertEquals(R.mipmap.icon_insurance_refuse,
                shadowOf(act.findViewById(R.id.iv_insurance_check_status).getBackground()).getCreatedFromResId());
    }

    @Test
    public void claimAwaitingReviewShowsTheCheckingBannerAndGoesBackToTheEvidence() {
        CompensateAct act = claimScreen("P2005");   // evidence in, awaiting review
        waitFor(() -> isShown(act, "CompensateCheckFt") && !text(act, R.id.tv_insurance_check_desc).isEmpty());
        assertEquals(string(claim("P2005"), "remark"), text(act, R.id.tv_insurance_check_desc));
        assertEquals(R.mipmap.icon_insurance_checking,
                shadowOf(act.findViewById(R.id.iv_insurance_check_status).getBackground()).getCreatedFromResId());

        // Modify must swap back to the evidence step and hide both the check fragment and its
        // status banner.
        click(act, R.id.tv_modefy_evidence);
        waitFor(() -> isShown(act, "CompensateEvidenceFt"));
        assertFalse(isShown(act, "CompensateCheckFt") || act.findViewById(R.id.rl_insurance_check_status_content).isShown());
    }

    @Test
    public void changingOnlyTheAlarmTimeKeepsTheReceiptOnFile() {
        CompensateAct act = claimScreen("P2005");   // evidence in, awaiting review
        waitFor(() -> isShown(act, "CompensateCheckFt") && !text(act, R.id.tv_insurance_check_desc).isEmpty());
        String receipt = string(claim("P2005"), "almReceipt");
        click(act, R.id.tv_modefy_evidence);
        waitFor(() -> isShown(act, "CompensateEvidenceFt") && !act.getmLoadingView().isShowing());
        // The search goes through the evidence step's own view because the check step also has a
        // tv_modefy_evidence, and a search from the activity could reach that one. No receipt is
        // picked, so almReceipt must keep its old URL.
        View evidence = act.getSupportFragmentManager().findFragmentByTag("CompensateEvidenceFt").getView();
        click(evidence, R.id.tv_report_time);
        submitLatestPopup();
        String alarmTime = text(evidence, R.id.tv_report_time);
        click(evidence, R.id.tv_modefy_evidence);
        waitFor(() -> isShown(act, "CompensateCheckFt"));
        assertEquals(act.getString(R.string.toast_success), ShadowToast.getTextOfLatestToast());
        assertEquals(alarmTime, string(claim("P2005"), "almTime"));
        assertEquals(receipt, string(claim("P2005"), "almReceipt"));
    }

    @Test
    public void payoutAndRedemptionQrOfTheClaim() throws Exception {
        CompensateAct act = claimScreen("P2008");   // approved, awaiting payout
        waitFor(() -> isShown(act, "CompensateSuccessFt") && ((ImageView) act.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        JsonObject claim = claim("P2008");
        // The amount is "¥" followed by clmMoney as Java prints a double, so 500 would show as
        // "¥500.0". The QR bitmap must decode to the claim id.
        assertEquals("¥" + claim.get("clmMoney").getAsDouble(), text(act, R.id.tv_compensate_amount));
        Bitmap qr = ((BitmapDrawable) ((ImageView) act.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        assertEquals(string(claim, "clmId"), qrText(qr));
        assertFalse(act.findViewById(R.id.v_mask).isShown());
        assertFalse(act.findViewById(R.id.tv_compensate_cancle).isShown());   // an approved claim can't be cancelled
    }

    @Test
    public void paidClaimShowsItsQrUsedUnderAMask() {
        CompensateAct act = claimScreen("P2009");   // paid out
        waitFor(() -> isShown(act, "CompensateSuccessFt") && !text(act, R.id.tv_compensate_amount).isEmpty());
        assertEquals(act.getString(R.string.setting_compensate_qrcode_used), text(act, R.id.tv_qrcode_content));
        assertTrue(act.findViewById(R.id.v_mask).isShown());
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** A claim just filed on the policy, open at its evidence step as the policy detail opens it. */
    private CompensateAct newClaim() {
        // The claim is created before the screen opens, so the screen starts at the evidence step.
        // Waiting for loading to end keeps later clicks off a form that is still being filled.
        assertTrue(api.queryCompensateCreate("", POLICY).toBlocking().first().isSuccess());
        CompensateAct act = claimScreen(POLICY);
        waitFor(() -> isShown(act, "CompensateEvidenceFt") && !act.getmLoadingView().isShowing());
        return act;
    }

    /** The claim screen as the policy detail opens it for that policy. */
    private static CompensateAct claimScreen(String plcId) {
        Intent intent = new Intent().putExtra(CompensateAct.INSURANCEPLCID, plcId).putExtra(InsuranceDetailAct.BIKEIMEI, IMEI);
        return Robolectric.buildActivity(CompensateAct.class, intent).setup().get();
    }

    private static EvidenceTakePhotoAct camera(String imei) {
        Intent intent = new Intent().putExtra(InsuranceDetailAct.BIKEIMEI, imei);
        return Robolectric.buildActivity(EvidenceTakePhotoAct.class, intent).setup().get();
    }

    private JsonObject claim(String plcId) {
        // getAsJsonObject throws IllegalStateException on JSON null, so this suits only policies
        // with a claim on file.
        return api.queryCompensateInfoDetail("", plcId).toBlocking().first().getData().getAsJsonObject();
    }

    private LatLng bikePosition() {
        // The bike's latest GPS as the server reports it; tests treat it as the bike's point on
        // the map.
        return latLng(data(api.getBikeLatestGps("", "", IMEI)));
    }

    /** Sets the phone's GPS fix so that on the map (GCJ-02, as the location service reports it) it lies at the point. */
    private static void standAt(LatLng onMap) {
        // Let f be the GPS-to-map conversion; the fix wanted is p with f(p) = onMap. p = 2·onMap −
        // f(onMap) subtracts the offset measured at onMap. If f moves onMap 0.002° north, the fix
        // lies 0.002° south, and f(p) lands back near onMap because the offset barely changes over
        // that distance.
        LatLng shifted = new CoordinateConverter(RuntimeEnvironment.getApplication())
                .from(CoordinateConverter.CoordType.GPS).coord(onMap).convert();
        setPhoneFix(2 * onMap.latitude - shifted.latitude, 2 * onMap.longitude - shifted.longitude, 0);
    }
}
