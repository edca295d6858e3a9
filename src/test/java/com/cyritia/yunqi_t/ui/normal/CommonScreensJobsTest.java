/*
 * Exercises screens shared across the app: image crop, image viewer, the QR scanner's album path
 * and a web page. The class has no logged-in base, so tests that need the server start it with
 * TestEnv.startServer and tear it down in finally. Native graphics mode makes Bitmap pixels and
 * PNG encoding and decoding real, and the pixel checks depend on that.
 */
package com.cyritia.yunqi_t.ui.normal;

import static com.cyritia.yunqi_t.TestEnv.choose;
import static com.cyritia.yunqi_t.TestEnv.png;
import static com.cyritia.yunqi_t.TestEnv.served;
import static com.cyritia.yunqi_t.TestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.communal.ImageCropActivity;
import com.cyritia.yunqi_t.communal.SkimImageActivity;
import com.melravex.communal.library.module.network.RetrofitAPIManager;
import com.melravex.communal.library.util.Constants;
import com.melravex.communal.library.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/** The screens the jobs share: image crop, image viewer, the QR scanner's album picture and a web page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonScreensJobsTest {

    @Test
    public void imageCropCutsTheFramedSquareInACircle() throws Exception {
        // The intent asks for a circular crop at a square 200:200 aspect, and the right bar button
        // confirms it. The cut must be square and centred on the picture: column 150 of 300 falls
        // in the green band. Its corner pixel, outside the circle, must be transparent.
        File picture = picture("bands.png", 300, 100);   // red, green and blue bands, 100 px each
        Intent intent = new Intent().setDataAndType(Uri.fromFile(picture), "image/*")
                .putExtra("circleCrop", "true").putExtra("aspectX", 200).putExtra("aspectY", 200);
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        crop.findViewById(R.id.commen_bar_tv_right).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cut = decode(Files.readAllBytes(new File(shadowOf(crop).getResultIntent().getStringExtra("data-src")).toPath()));
        assertEquals(cut.getWidth(), cut.getHeight());
        assertEquals(Color.GREEN, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));   // the middle band
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));                                  // outside the circle
    }

    @Test
    public void imageViewerSavesThePictureItShowsOnALongPress() throws Exception {
        BackendServer server = TestEnv.startServer();
        try {
            TestEnv.login();
            String avatar = RetrofitAPIManager.provideClientApi(RuntimeEnvironment.getApplication())
                    .getUserInfo("", RetrofitAPIManager.ACCESSTOKEN).toBlocking().first()
                    .getData().getAsJsonObject().get("userImg").getAsString();   // what the Mine tab hands on
            // The viewer gets the avatar URL under the key spelled "IAMGE_PATH". The wait ends
            // once its single page has a drawable.
            SkimImageActivity viewer = Robolectric.buildActivity(SkimImageActivity.class,
                    new Intent().putStringArrayListExtra("IAMGE_PATH", new ArrayList<>(List.of(avatar)))).setup().get();
            ViewPager pager = viewer.findViewById(R.id.library_skim_pager);
            waitFor(() -> pager.getChildCount() == 1 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);

            // A long press and the dialog's OK save one file, so the personal directory must hold
            // nothing else beforehand, and its path goes to the media scanner. The copy has the
            // pager's width, so it is the picture as shown, scaled; its centre may differ from the
            // download's by up to 8 per channel.
            pager.getChildAt(0).performLongClick();
            TestEnv.dialog().findViewById(R.id.library_dialog_ok).performClick();
            assertEquals("成功保存到" + Constants.QD_PERSONAL_DIR + "目录中", ShadowToast.getTextOfLatestToast());
            File[] saved = new File(Environment.getExternalStorageDirectory(), Constants.QD_PERSONAL_DIR).listFiles();
            assertEquals(1, saved.length);
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
            Bitmap copy = decode(Files.readAllBytes(saved[0].toPath()));
            assertEquals(pager.getWidth(), copy.getWidth());
            int middle = copy.getPixel(copy.getWidth() / 2, copy.getHeight() / 2);
            Bitmap original = decode(served(avatar));
            int shown = original.getPixel(original.getWidth() / 2, original.getHeight() / 2);
            assertEquals(Color.red(shown), Color.red(middle), 8);
            assertEquals(Color.green(shown), Color.green(middle), 8);
            assertEquals(Color.blue(shown), Color.blue(middle), 8);
        } finally {
            TestEnv.tearDown(server);
        }
    }

    @Test
    public void qrScannerRefusesAPictureWithNoCode() throws Exception {
        File picture = picture("no_code.png", 200, 200);
        // The band picture holds no code. The album button queues a pick intent, choose answers it
        // with the file, and the scanner must toast the failure without setting any result.
        CustomQRCodeScanAct scan = Robolectric.buildActivity(CustomQRCodeScanAct.class).setup().get();
        scan.getRightTextView().performClick();
        Intent pick = shadowOf(scan).getNextStartedActivity();
        choose(scan, pick, picture.getPath());
        waitFor(() -> "解析失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());                   // another picture may be tried
        assertNull(shadowOf(scan).getResultIntent());
    }

    @Test
    public void webPageOpenedBeforeLoginStaysOpenOverTheRegisterForm() throws Exception {
        BackendServer server = TestEnv.startServer();
        try {
            RegistAct form = Robolectric.buildActivity(RegistAct.class).setup().get();
            // Waits until the register form has stored a non-empty CLIENT_KEY preference before
            // typing, so the test doesn't act while the form is still starting.
            TestEnv.await(() -> !SharedPreferencesUtil.getInstance(form).getString("CLIENT_KEY", "").isEmpty());
            ((TextView) form.findViewById(R.id.et_telephone)).setText("13900000005");
            form.findViewById(R.id.tv_show_user_agreement).performClick();
            Intent page = shadowOf(form).getNextStartedActivity();
            // The agreement page must load exactly the URL passed in intent_key_url. After a
            // second neither screen may have closed or started anything, and backing out must
            // leave the typed number in the form.
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
            assertEquals("用户协议", ((TextView) web.findViewById(R.id.commen_bar_title)).getText().toString());
            assertEquals(page.getStringExtra("intent_key_url"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
            TestEnv.aSecond();   // for the checks the page might send
            assertFalse(web.isFinishing());
            assertFalse(form.isFinishing());
            assertNull(shadowOf(web).getNextStartedActivity());
            web.onBackPressed();
            assertTrue(web.isFinishing());
            assertEquals("13900000005", ((TextView) form.findViewById(R.id.et_telephone)).getText().toString());
        } finally {
            TestEnv.tearDown(server);
        }
    }

    /** A picture of three vertical bands, red, green and blue, written as a PNG file. */
    private static File picture(String name, int width, int height) throws Exception {
        Bitmap bands = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            // With integer division the band edges fall at width/3 and 2·width/3: 100 and 200 for
            // width 300, 66 and 133 for width 200.
            int color = x < width / 3 ? Color.RED : x < 2 * width / 3 ? Color.GREEN : Color.BLUE;
            for (int y = 0; y < height; y++) bands.setPixel(x, y, color);
        }
        return png(name, bands);
    }

    private static Bitmap decode(byte[] image) {
        // BitmapFactory returns null for bytes it can't decode, so a bad file shows up as a
        // NullPointerException at its first use.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
}
