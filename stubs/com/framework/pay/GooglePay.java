// Stand-in for the billing library: no store is reached and nothing is paid, so a purchase fails.
// Only a test's own call to setPaidForTest makes purchases succeed; paid orders stay owned until
// they are consumed.
package com.framework.pay;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class GooglePay {
    private static final String TAG = "GooglePay";
    private static final ArrayList<JSONObject> ownedOrders = new ArrayList<>();
    private static OnPayListener listener;
    private static ArrayList products = new ArrayList();
    private static boolean paid;
    private static int orderCount;

    public static void initPaySDK(Activity activity) {
        Log.i(TAG, "billing stand-in ready, unpaid");
    }

    public static void setPayListener(OnPayListener payListener) {
        listener = payListener;
    }

    public static void useCnServer() {
        Log.i(TAG, "CN server");
    }

    public static boolean supportSubs() {
        return false;
    }

    /** For tests only. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public static void payForProductWithId(String shopItemId, String scene) {
        if (!paid) {
            listener.onPayFailed("not paid: " + shopItemId);
            return;
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", "order." + (++orderCount));
        order.put("shopItemId", shopItemId);
        order.put("purchaseToken", UUID.randomUUID().toString());
        JSONObject orderJson = new JSONObject(order);
        synchronized (ownedOrders) {
            ownedOrders.add(orderJson);
        }
        listener.onPaySuccess(orderJson.toString());
    }

    public static ArrayList getOwnedProducts() {
        synchronized (ownedOrders) {
            return new ArrayList<>(ownedOrders);
        }
    }

    public static void consumePurchase(String token) {
        synchronized (ownedOrders) {
            ownedOrders.removeIf(order -> token.equals(order.optString("purchaseToken")));
        }
        Log.i(TAG, "consumed " + token);
    }

    public static void requestGoogleProducts(ArrayList productList, String orderId) {
        products = productList;
        listener.onRequestProducts(productList);
    }

    public static void requestServerData() {
        listener.onSeverConfigDataSuccess(products.toString());
    }
}
