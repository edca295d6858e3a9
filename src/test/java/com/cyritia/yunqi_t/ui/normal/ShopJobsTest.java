/*
 * Runs the shop list, shop map, shop detail, product detail and online mall screens under
 * Robolectric as a logged-in user, comparing what they show with what api returns for the same
 * store or product. The @Before step places the phone at the Nantou shop (S02) so list order and
 * distances come out the same on every run. The helpers shopList and shopDetail open screens as
 * the app does and wait until the four seeded shops are listed. texts walks a view tree
 * depth-first and collects the visible TextViews carrying one id; shopNames uses it for the list's
 * shop names and the tests use it for distances and product names.
 */
package com.cyritia.yunqi_t.ui.normal;

import static com.cyritia.yunqi_t.TestEnv.click;
import static com.cyritia.yunqi_t.TestEnv.idle;
import static com.cyritia.yunqi_t.TestEnv.nextStarted;
import static com.cyritia.yunqi_t.TestEnv.rowOf;
import static com.cyritia.yunqi_t.TestEnv.setPhoneFix;
import static com.cyritia.yunqi_t.TestEnv.text;
import static com.cyritia.yunqi_t.TestEnv.waitFor;
import static com.cyritia.yunqi_t.TestEnv.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.TestEnv;
import com.cyritia.yunqi_t.entity.BikeShop;
import com.cyritia.yunqi_t.gaodeMap.LocationManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The jobs of "Shops & products", each through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")   // a tall phone: the whole list shows
public class ShopJobsTest extends TestEnv.LoggedIn {

    /** The phone stands at the Nantou shop (S02); a fix, as the home screen takes one, keeps its position. */
    @Before
    public void standAtTheNantouShop() {
        // The fix is set before any screen opens, so every distance and sort below is measured
        // from this point.
        setPhoneFix(22.5455, 113.9178, 0);
        // The location request runs once here so the fix is stored before the screens read it;
        // idle lets the pending work finish first.
        LocationManager.getInstance(RuntimeEnvironment.getApplication()).getLocationRealTime(null);
        idle();
    }

    @Test
    public void shopListNearestFirstAndSearchByName() {
        BikeShopListAct act = shopList();
        // Nearest first from S02: the Nantou shop itself leads and Futian, the farthest, comes
        // last.
        assertEquals(Arrays.asList("南头街道维修点", "南山科技园服务中心", "西乡服务站", "福田中心店"), shopNames(act));
        // the distance from the phone: metres below 1 km, else km to at most two places
        assertEquals(Arrays.asList("603m", "4.05km", "6.7km", "13.9km"), texts(act.findViewById(R.id.rl_main_fragment), R.id.tv_distance));

        ((TextView) act.findViewById(R.id.et_keyword)).setText("南");
        // The keyword keeps only the two names containing it, still in distance order.
        click(act, R.id.tv_search);
        waitFor(() -> shopNames(act).size() == 2);
        assertEquals(Arrays.asList("南头街道维修点", "南山科技园服务中心"), shopNames(act));
        ((TextView) act.findViewById(R.id.et_keyword)).setText("");
        // An empty keyword is refused with a hint toast instead of a search.
        click(act, R.id.tv_search);
        assertEquals(act.getString(R.string.bike_shop_search_hint), ShadowToast.getTextOfLatestToast());
        ((TextView) act.findViewById(R.id.et_keyword)).setText("西");
        // Clearing the keyword lists all four shops again even though text was typed, so tv_delete
        // does not search with what is in the field.
        click(act, R.id.tv_delete);
        waitFor(() -> shopNames(act).size() == 4);
    }

    @Test
    public void shopListMadeAgainAfterTheScreenTurnsShowsEachShopOnce() {
        ActivityController<BikeShopListAct> screen = Robolectric.buildActivity(BikeShopListAct.class).setup();
        // Recreating only after the first load means the old screen's shops are already in hand
        // when the new one starts.
        waitFor(() -> shopNames(screen.get()).size() == 4);
        BikeShopListAct act = screen.recreate().get();
        // Waiting for at least four rather than exactly four lets a doubled list show itself, so
        // the exact check below can catch it.
        waitFor(() -> shopNames(act).size() >= 4 && !act.getmLoadingView().isShowing());
        // Idle lets any late answer land before the names are compared.
        idle();
        assertEquals(Arrays.asList("南头街道维修点", "南山科技园服务中心", "西乡服务站", "福田中心店"), shopNames(act));
    }

    @Test
    public void shopMapShowsTheShopNearestTheCameraAndSwapsWithTheList() {
        BikeShopListAct list = shopList();
        click(list, R.id.commen_bar_tv_right);
        Intent toMap = nextStarted(list);
        // Swapping to the map finishes the list screen rather than leaving it under the map.
        assertTrue(list.isFinishing());
        BikeShopMapAct act = Robolectric.buildActivity(BikeShopMapAct.class, toMap).setup().get();
        waitFor(() -> "南头街道维修点".equals(text(act, R.id.tv_shop_name)) && act.findViewById(R.id.rl_shop_info).isShown()
                && !act.getmLoadingView().isShowing());   // the query around the phone, then around the shop it centred on
        AMap map = ((MapView) act.findViewById(R.id.mapView)).getMap();
        // The map has one marker for each seeded shop.
        assertEquals(4, map.getMapScreenMarkers().size());

        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(22.5410, 114.0580)));   // the user drags to Futian
        // The shop card follows the shop nearest the camera's centre after the move.
        waitFor(() -> "福田中心店".equals(text(act, R.id.tv_shop_name)));
        click(act, R.id.rl_shop_info);
        Intent detail = nextStarted(act);
        assertEquals(ShopDetailAct.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the whole shop as a serialized extra under "bean"; S04 is the
        // Futian shop.
        assertEquals("S04", ((BikeShop) detail.getSerializableExtra("bean")).getStoreID());
        click(act, R.id.commen_bar_tv_right);
        assertEquals(BikeShopListAct.class.getName(), nextStarted(act).getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void callAShopFromItsRow() {
        BikeShopListAct act = shopList();
        // The row's phone button shows a confirm dialog holding the shop's number as the backend
        // has it.
        click(rowOf(withText(act, "南头街道维修点")), R.id.rl_telephone);
        String tel = api.storeInfo("S02").toBlocking().first().getData().getAsJsonObject().get("storeTel").getAsString();
        assertEquals(tel, ((TextView) TestEnv.dialog().findViewById(R.id.tv_content)).getText().toString());
        TestEnv.dialog().findViewById(R.id.btn_commit).performClick();
        Intent dial = nextStarted(act);
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + tel, dial.getDataString());
    }

    @Test
    public void shopDetailsDistanceAndProducts() {
        ShopDetailAct act = shopDetail("南山科技园服务中心");
        JsonObject store = api.storeInfo("S01").toBlocking().first().getData().getAsJsonObject();
        // The distance appears once the detail screen has read the stored fix, so the test waits
        // for its km suffix.
        waitFor(() -> text(act, R.id.tv_distance).endsWith("km"));
        // Each pair links a view on the detail screen with the store field it must show.
        for (Object[] shown : new Object[][]{{R.id.tv_fact_name, "facName"}, {R.id.tv_store_addr, "storeAddr"},
                {R.id.tv_store_desc, "storeDesc"}, {R.id.tv_store_office_time, "storeOfficeTime"},
                {R.id.tv_store_keep_name, "storekeeperName"}, {R.id.tv_store_tel, "storeTel"}}) {
            assertEquals(store.get((String) shown[1]).getAsString(), text(act, (Integer) shown[0]));
        }
        // The stored fix comes back as strings; index 1 is read as latitude and index 2 as
        // longitude, matching the LatLng order.
        String[] phone = LocationManager.getInstance(act).getLocationFromSharedPeference();
        float metres = AMapUtils.calculateLineDistance(new LatLng(store.get("storeLat").getAsDouble(), store.get("storeLng").getAsDouble()),
                new LatLng(Double.parseDouble(phone[1]), Double.parseDouble(phone[2])));
        // The screen's value in km is compared with the same straight-line distance, within 0.002
        // km.
        assertEquals(metres / 1000, Float.parseFloat(text(act, R.id.tv_distance).replace("km", "")), 0.002);
        List<String> products = new ArrayList<>();
        // The first page of up to 20 products, starting at index 0.
        for (JsonElement p : api.productInfos("S01", 0, 20).toBlocking().first().getData().getAsJsonArray()) {
            products.add(p.getAsJsonObject().get("productName").getAsString());
        }
        // The product list must show the same names in the same order.
        waitFor(() -> texts(act.findViewById(R.id.recyclerView), R.id.tv_product_name).equals(products));

        click(act, R.id.iv_call_phones);
        TestEnv.dialog().findViewById(R.id.btn_commit).performClick();
        assertEquals("tel:" + store.get("storeTel").getAsString(), nextStarted(act).getDataString());
    }

    @Test
    public void productDetailsWithSlidingPictures() {
        ShopDetailAct shop = shopDetail("南山科技园服务中心");
        waitFor(() -> withText(shop, "48V 20Ah 锂电池") != null);
        rowOf(withText(shop, "48V 20Ah 锂电池")).performClick();
        ShadowChoreographer.setPaused(true);   // animation frames come as the clock goes on, as on a phone
        ProductDetailAct act = Robolectric.buildActivity(ProductDetailAct.class, nextStarted(shop)).setup().get();
        JsonObject product = api.productDetail("G001").toBlocking().first().getData().getAsJsonObject();
        waitFor(() -> product.get("productName").getAsString().equals(text(act, R.id.tv_product_name)));
        // The price is shown as the double's own text, so a price of 1299 would read as ¥1299.0元.
        assertEquals("¥" + product.get("productSellPrice").getAsDouble() + "元", text(act, R.id.product_sell_price));
        assertEquals(product.get("productDesc").getAsString(), text(act, R.id.tv_product_desc));
        ViewPager pager = act.findViewById(R.id.view_pager);
        // productImg holds the picture addresses separated by ";", one pager page for each.
        assertEquals(product.get("productImg").getAsString().split(";").length, pager.getAdapter().getCount());
        int first = pager.getCurrentItem();
        waitFor(() -> pager.getCurrentItem() != first);   // it turns on by itself, and back round
        // Coming back to the first page shows the pager cycles through all pages rather than
        // stopping at the last.
        waitFor(() -> pager.getCurrentItem() == first);
    }

    @Test
    public void onlineMallOpensEachStore() {
        ActivityShopMallAct act = Robolectric.buildActivity(ActivityShopMallAct.class).setup().get();
        Object[][] stores = {{R.id.rl_jd, R.string.shop_mall_jin_dong, "https://store-one.example/"},
                {R.id.rl_sn, R.string.shop_mall_su_ning, "https://store-two.example/"},
                {R.id.rl_tm, R.string.shop_mall_tian_mao, "https://store-three.example/"}};
        for (Object[] store : stores) {
            // Each store button opens the in-app web view with the store's title and address as
            // extras.
            click(act, (Integer) store[0]);
            Intent web = nextStarted(act);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(act.getString((Integer) store[1]), web.getStringExtra("intent_key_title"));
            assertEquals(store[2], web.getStringExtra("intent_key_url"));
        }
    }

    // ------------------------------------------------------------------------------------------ helpers

    private static BikeShopListAct shopList() {
        BikeShopListAct act = Robolectric.buildActivity(BikeShopListAct.class).setup().get();
        // Four names mean the first page of shops has loaded and is laid out.
        waitFor(() -> shopNames(act).size() == 4);
        return act;
    }

    /** The detail screen as the list's row opens it. */
    private static ShopDetailAct shopDetail(String name) {
        BikeShopListAct list = shopList();
        rowOf(withText(list, name)).performClick();
        return Robolectric.buildActivity(ShopDetailAct.class, nextStarted(list)).setup().get();
    }

    private static List<String> shopNames(Activity act) {
        // Only names inside the list's container count, so other TextViews with the same id
        // elsewhere are left out.
        return texts(act.findViewById(R.id.rl_main_fragment), R.id.tv_shop_name);
    }

    /** The texts of the shown views with that id, in screen order. */
    private static List<String> texts(View v, int id) {
        List<String> found = new ArrayList<>();
        // isShown is true only when the view and every ancestor are visible, so hidden rows are
        // skipped; any view found with this id is assumed to be a TextView.
        if (v.getId() == id && v.isShown()) found.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            // Children are visited in index order, which is screen order for these vertical lists.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(texts(((ViewGroup) v).getChildAt(i), id));
        }
        return found;
    }
}
