package com.cyritia.yunqi_t.ui.normal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.communal.PhotoChooseActivity;
import com.cyritia.yunqi_t.gaodeMap.LocationManager;
import com.cyritia.yunqi_t.ui.list.MyInsuranceFt;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melravex.communal.library.module.network.LinkLinkApi;
import com.melravex.communal.library.module.network.RetrofitAPIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.BackendServer;

/** The jobs of "Compensation / claims", each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClaimJobsTest {

    private static final String IMEI = "860000000010001", POLICY = "P2001";   // the bike's policy in force, no claim
    private BackendServer server;
    private LinkLinkApi api;

    @Before
    public void setUp() {
        server = TestEnv.startServer();
        TestEnv.login();
        TestEnv.setStatic(LocationManager.class, "ourInstance", null);
        api = RetrofitAPIManager.provideClientApi(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        AppLoader.getDaoSession(RuntimeEnvironment.getApplication()).getDatabase().close();
    }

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

        click(act, R.id.bt_compensate_report);
        waitFor(() -> isShown(act, "CompensateEvidenceFt") && text(act, R.id.tv_report_left_time).startsWith("请在"));
        JsonObject claim = claim(POLICY);
        assertEquals(1, claim.get("clmStatus").getAsInt());
        assertTimeLeft(claim.get("restTime").getAsLong(), text(act, R.id.tv_report_left_time), "内完成拍照");
    }

    @Test
    public void submitTheftEvidenceTakenNearTheBike() throws Exception {
        CompensateAct act = newClaim();
        click(act, R.id.tv_modefy_evidence);
        assertEquals(act.getString(R.string.setting_compensate_info_upload_notice1), ShadowToast.getTextOfLatestToast());

        click(act, R.id.iv_bike_pic_evidence);
        Intent toCamera = nextStarted(act);
        LatLng bike = bikePosition();
        setPhoneFix(bike);
        EvidenceTakePhotoAct camera = Robolectric.buildActivity(EvidenceTakePhotoAct.class, toCamera).setup().get();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        waitFor(() -> { click(camera, R.id.iv_take_photo); return shadowOf(camera).peekNextStartedActivity() != null; });
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File onSite = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(onSite.toPath(), "picture on site".getBytes(StandardCharsets.UTF_8));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        shadowOf(act).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
        click(act, R.id.tv_modefy_evidence);
        assertEquals(act.getString(R.string.setting_compensate_info_upload_notice2), ShadowToast.getTextOfLatestToast());

        File receipt = File.createTempFile("receipt", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(receipt.toPath(), "police receipt".getBytes(StandardCharsets.UTF_8));
        click(act, R.id.iv_filing_receipt);
        Intent chooser = nextStarted(act);
        assertEquals(PhotoChooseActivity.class.getName(), chooser.getComponent().getClassName());
        ArrayList<String> images = new ArrayList<>();
        images.add(receipt.getPath());
        shadowOf(act).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
        idle();
        click(act, R.id.tv_modefy_evidence);
        assertEquals(act.getString(R.string.setting_compensate_info_upload_notice3), ShadowToast.getTextOfLatestToast());
        click(act, R.id.tv_report_time);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_submmit).performClick();
        String alarmTime = text(act, R.id.tv_report_time);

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

    @Test
    public void evidencePhotoIsRefusedWithoutTheBikesPositionOrFarFromIt() {
        LatLng bike = bikePosition();
        setPhoneFix(new LatLng(bike.latitude + 0.004, bike.longitude));   // about 450 m north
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
        CompensateAct act = newClaim();
        click(act, R.id.tv_compensate_cancle);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        waitFor(act::isFinishing);
        assertTrue(api.queryCompensateInfoDetail("", POLICY).toBlocking().first().getData().isJsonNull());
        for (JsonElement p : api.queryPolicyRecord("", "", "0", "20").toBlocking().first().getData().getAsJsonArray()) {
            if (POLICY.equals(string(p, "plcId"))) assertEquals(5, p.getAsJsonObject().get("status").getAsInt());
        }
    }

    @Test
    public void followTheClaimReviewRefusedWithTheServersReason() {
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

        click(act, R.id.tv_modefy_evidence);
        waitFor(() -> isShown(act, "CompensateEvidenceFt"));
        assertFalse(isShown(act, "CompensateCheckFt") || act.findViewById(R.id.rl_insurance_check_status_content).isShown());
    }

    @Test
    public void payoutAndRedemptionQrOfTheClaim() throws Exception {
        CompensateAct act = claimScreen("P2008");   // approved, awaiting payout
        waitFor(() -> isShown(act, "CompensateSuccessFt") && ((ImageView) act.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        JsonObject claim = claim("P2008");
        assertEquals("¥" + claim.get("clmMoney").getAsDouble(), text(act, R.id.tv_compensate_amount));
        Bitmap qr = ((BitmapDrawable) ((ImageView) act.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(string(claim, "clmId"), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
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

    /**
     * The phone's media scanner, which Robolectric lacks: Android hands a camera's file:// output to it
     * first (for an app that targets below R), and the scanned file keeps its own Uri here.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A claim just filed on the policy, open at its evidence step as the policy detail opens it. */
    private CompensateAct newClaim() {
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
        return api.queryCompensateInfoDetail("", plcId).toBlocking().first().getData().getAsJsonObject();
    }

    private LatLng bikePosition() {
        JsonObject gps = api.getBikeLatestGps("", "", IMEI).toBlocking().first().getData().getAsJsonObject();
        return new LatLng(gps.get("lat").getAsDouble(), gps.get("lng").getAsDouble());
    }

    /** Sets the phone's GPS fix so that on the map (GCJ-02, as the location service reports it) it lies at the point. */
    private static void setPhoneFix(LatLng onMap) {
        Application app = RuntimeEnvironment.getApplication();
        LatLng shifted = new CoordinateConverter(app).from(CoordinateConverter.CoordType.GPS).coord(onMap).convert();
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(2 * onMap.latitude - shifted.latitude);
        fix.setLongitude(2 * onMap.longitude - shifted.longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }

    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static boolean isShown(FragmentActivity act, String tag) {
        Fragment f = act.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.getView() != null && f.getView().isShown();
    }

    private static String string(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    /** The countdown text shows the time left, to within a few seconds. */
    private static void assertTimeLeft(long millis, String text, String ending) {
        Matcher m = Pattern.compile("请在(\\d+)小时(\\d+)分(\\d+)秒" + ending).matcher(text);
        assertTrue(text, m.matches());
        long shown = Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3));
        assertEquals(millis / 1000, shown, 3);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (running the main looper, its clock going on) for the activity to start another one. */
    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
