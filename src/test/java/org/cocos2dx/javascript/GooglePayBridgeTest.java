/*
 * Checks the billing bridge after a full start: product lists passed to the scripts and cached,
 * the errors for bad input, a failed then a paid purchase, the owned list before and after
 * consumption, and the shop config. Results are read from the scripts bridge log, and
 * ownedProductsCall waits for the lookup that runs three seconds after the call.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AdsBridgeTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.framework.pay.GooglePay;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The billing jobs, called as the game's scripts call them once AppActivity has started. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayBridgeTest {
    /**
     * price_usd must be a JSON decimal: the same list with 1 in place of 0.99 throws
     * ClassCastException, and an item holding only a name throws JSONException.
     */
    private static final String PRODUCTS = "[{\"name\":\"100 coins\",\"shopItemId\":\"shop_1\",\"productId\":\"coins_100\","
            + "\"consumable\":\"1\",\"price_usd\":0.99}]";

    @Before
    public void startApp() {
        Robolectric.buildActivity(AppActivity.class).setup();
        ShadowLog.clear();
    }

    private static List<String> js() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    @Test
    public void productListReachesJsAndIsCached() throws JSONException {
        GooglePayBridge.getShopMoneyLocal(PRODUCTS, "order-1");

        String call = js().get(0);
        String prefix = "cc.talefun.SDKManager.payManager.loadProductsCallback(";
        // The argument lies between the prefix and the closing bracket; parsing it gives the
        // product array.
        JSONObject product = new JSONArray(call.substring(prefix.length(), call.length() - 1)).getJSONObject(0);
        assertEquals("coins_100", product.getString("productId"));
        assertEquals(0.99, product.getDouble("price_usd"), 0);
        // The cached list comes back as a quoted JSON string holding the same array.
        assertEquals("\"[" + product + "]\"", GooglePayBridge.getMoneyLocalData());
    }

    @Test
    public void malformedProductsThrow() {
        assertThrows(ClassCastException.class, () -> GooglePayBridge.getShopMoneyLocal(PRODUCTS.replace("0.99", "1"), "order-1"));
        assertThrows(JSONException.class, () -> GooglePayBridge.getShopMoneyLocal("[{\"name\":\"100 coins\"}]", "order-1"));
    }

    @Test
    public void purchaseFailsUnpaidAndOwnedOrdersAreListedUntilConsumed() throws Exception {
        GooglePayBridge.purchaseByShopItemId("{\"shopItemId\":\"shop_1\",\"scene\":\"shop\"}");
        // With no payment the purchase answers {"failed" : 1}.
        assertEquals(List.of("cc.talefun.SDKManager.payManager.purchaseCallback({\"failed\" : 1})"), js());
        ShadowLog.clear();

        // The paid flag is reset in finally so an exception in the purchase cannot leave later
        // tests paid.
        GooglePay.setPaidForTest(true);
        try {
            GooglePayBridge.purchaseByShopItemId("{\"shopItemId\":\"shop_1\",\"scene\":\"shop\"}");
        } finally {
            GooglePay.setPaidForTest(false);
        }
        String call = js().get(0);
        // The order object runs from the first brace to just before the closing bracket.
        JSONObject order = new JSONObject(call.substring(call.indexOf('{'), call.length() - 1));
        assertEquals("shop_1", order.getString("shopItemId"));
        ShadowLog.clear();

        assertEquals("cc.talefun.SDKManager.payManager.getOwnedProductsCallBack([" + order + "])", ownedProductsCall());
        // Consuming by the order's purchaseToken takes it off the owned list, so the next call has
        // an empty argument.
        GooglePayBridge.setPayProcessComplete(order.getString("purchaseToken"), true);
        assertEquals("cc.talefun.SDKManager.payManager.getOwnedProductsCallBack()", ownedProductsCall());
    }

    /** The owned products are looked up three seconds after the call. */
    private static String ownedProductsCall() throws InterruptedException {
        ShadowLog.clear();
        GooglePayBridge.getOwnedProducts();
        // Up to 100 waits of 100 ms, ten seconds in all, cover the three-second delay; get(0)
        // below fails the test if nothing arrived.
        for (int i = 0; i < 100 && js().isEmpty(); i++) {
            Thread.sleep(100);
        }
        return js().get(0);
    }

    @Test
    public void shopConfigReachesJsAsOneStringAndSubscriptionsAreNotSupported() throws JSONException {
        GooglePayBridge.getShopMoneyLocal(PRODUCTS, "order-1");
        GooglePayBridge.getSeverShopConfig();

        String products = new JSONArray(PRODUCTS).toString();
        // The config goes to the scripts as one quoted string of the product array, not as raw
        // JSON.
        assertTrue(js().contains("cc.talefun.SDKManager.payManager.onSeverShopConfigCallback(" + JSONObject.quote(products) + ")"));
        assertFalse(GooglePayBridge.supportSubs());
    }
}
