// Replacement for the analytics SDK: no analytics server is reached. Each event is logged with its
// sink, name and parameters; the user id and user properties are kept in SharedPreferences.
package com.plugin.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

public class AnalyticsControl {
    private static final String TAG = "AnalyticsControl";
    private static final String PROPERTY = "property.";

    public static void initAnalytics(Application application, String channel) {
        Log.i(TAG, "init, channel '" + channel + "'");
    }

    public static void activeThinkingData(Context context, String appId, boolean debug) {
        Log.i(TAG, "thinking data app " + appId);
    }

    public static void onResume() {
        Log.i(TAG, "resume");
    }

    public static void onPause() {
        Log.i(TAG, "pause");
    }

    public static void onDestroy() {
        Log.i(TAG, "destroy");
    }

    public static void sendEvent(String name, String params) {
        send("general", name, params);
    }

    public static void sendFirebaseEvent(String name, Bundle params) {
        send("firebase", name, params);
    }

    public static void sendFacebookEvent(String name, Bundle params) {
        send("facebook", name, params);
    }

    public static void sendAdjustEvent(String name, String params) {
        send("adjust", name, params);
    }

    public static void sendAdRevenueEvent(String name, String token, String params) {
        send("ad revenue", name, params);
    }

    public static void sendPurchaseEvent(Context context, String token, float price, String currency, String productId) {
        send("purchase", productId, price + " " + currency);
    }

    private static void send(String sink, String name, Object params) {
        Log.i(TAG, sink + " event " + name + " " + params);
    }

    public static void setUserId(Context context, String userId) {
        preferences(context).edit().putString("user_id", userId).apply();
        Log.i(TAG, "user id " + userId);
    }

    /** An id made on the first call and kept. */
    public static String getUserDistinctId(Context context) {
        SharedPreferences preferences = preferences(context);
        String id = preferences.getString("distinct_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("distinct_id", id).apply();
        }
        return id;
    }

    public static void setUserProperty(Context context, String key, String value) {
        setProperty(context, key, value);
    }

    public static void setUserProperties(Context context, JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            setProperty(context, key, properties.optString(key));
        }
    }

    /** Keeps the first value set. */
    public static void setOnceProperty(Context context, String key, String value) {
        if (!preferences(context).contains(PROPERTY + key)) {
            setProperty(context, key, value);
        }
    }

    /** Adds the value to the property's total. */
    public static void setAddedProperty(Context context, String key, Number value) {
        long total = Long.parseLong(preferences(context).getString(PROPERTY + key, "0")) + value.longValue();
        setProperty(context, key, String.valueOf(total));
    }

    private static void setProperty(Context context, String key, String value) {
        preferences(context).edit().putString(PROPERTY + key, value).apply();
        Log.i(TAG, "user property " + key + "=" + value);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("analytics_user", Context.MODE_PRIVATE);
    }
}
