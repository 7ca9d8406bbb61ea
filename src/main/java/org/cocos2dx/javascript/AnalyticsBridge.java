/*
 * Routes analytics calls from the game's script layer to AnalyticsControl, using the Activity that
 * init keeps in a static field. init has to run first: the lifecycle hooks skip their work while
 * no activity is stored, and the setters pass the stored activity straight through. onEvent sends
 * every event to the generic sink and also sends a fixed set of names to the Firebase path and the
 * standard-event path. Both of those paths turn the JSON payload string into a Bundle.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.plugin.analytics.AnalyticsControl;
import com.plugins.lib.base.SharedPreferencesUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据分析的公共接口
 */
public class AnalyticsBridge {
    /**
     * Set only by init. The lifecycle hooks below treat null as not yet initialised.
     */
    public static Activity activity;

    public static void init(Activity _activity) {
        activity = _activity;
        // Reads installTime from the "app_data" preference store, with 0L as the fallback value.
        SharedPreferencesUtils sp = new SharedPreferencesUtils(activity, "app_data");
        AnalyticsControl.initAnalytics(activity.getApplication(), "");
        // When installTime reads as 0, first_time_open is sent through sendAdRevenueEvent with two
        // empty extra arguments.
        if (sp.get("installTime", 0L) == 0L) {
            AnalyticsControl.sendAdRevenueEvent("first_time_open", "", "");
        }
        // Activates the second data service with GameConstants.thinking_key and false.
        // AnalyticsBridgeExtend is then initialised with the same activity.
        AnalyticsControl.activeThinkingData(activity, GameConstants.thinking_key, false);
        AnalyticsBridgeExtend.init(activity);
    }

    /**
     * Forwards resume to both AnalyticsControl and AnalyticsBridgeExtend, but only once init has
     * stored an activity.
     */
    public static void onResume() {
        if (activity != null) {
            AnalyticsControl.onResume();
            AnalyticsBridgeExtend.onResume(activity);
        }
    }

    public static void onPause() {
        if (activity != null) {
            AnalyticsControl.onPause();
            AnalyticsBridgeExtend.onPause(activity);
        }
    }

    /**
     * Unlike onResume and onPause, destroy is not forwarded to AnalyticsBridgeExtend.
     */
    public static void onDestroy() {
        if (activity != null) {
            AnalyticsControl.onDestroy();
        }
    }

    public static void setAddedProperty(String key, int value) {
        AnalyticsControl.setAddedProperty(activity, key, value);
    }

    public static void setOnceProperty(String key, String value) {
        AnalyticsControl.setOnceProperty(activity, key, value);
    }

    public static void setAccount(String value) {
        Log.i("==================", "setAccount: " + value);
        AnalyticsControl.setUserId(activity, value);
    }

    public static String getUserDistinctId() {
        return AnalyticsControl.getUserDistinctId(activity);
    }

    /**
     * Every event goes to sendEvent with the raw JSON string. Names in the list below also go
     * through sendFirebaseEvent. The four subscription names 3DaysFree, 1Month, 12Month and
     * SubscribeSuc also reach onStandardEvent, so they are reported three times. Matching is exact
     * and case-sensitive: "CompleteBattle" only reaches sendEvent. A null name throws
     * NullPointerException.
     */
    public static void onEvent(String name, String stringFromJS) {
        AnalyticsControl.sendEvent(name, stringFromJS);
        if (name.equals("adsRewardVideo")
                || name.equals("completeBattle")
                || name.equals("login_d3")
                || name.equals("login_totle_d3")
                || name.equals("completebattle_10_h24")
                || name.equals("adsReward_5_h24")
                || name.equals("adsInterval_10_h24")
                || name.equals("completebattle_10_d1")
                || name.equals("adsReward_5_d1")
                || name.equals("adsInterval_10_d1")
                || name.equals("completebattle_6_h24")
                || name.equals("adsReward_2_h24")
                || name.equals("adsInterval_5_h24")
                || name.equals("completebattle_6_d1")
                || name.equals("adsReward_2_d1")
                || name.equals("adsInterval_5_d1")
                || name.equals("completebattle_daily")
                || name.equals("3DaysFree")
                || name.equals("1Month")
                || name.equals("12Month")
                || name.equals("SubscribeSuc")
        ){
            sendFirebaseEvent(name,stringFromJS);
        }
        if (name.equals("3DaysFree") || name.equals("1Month") || name.equals("12Month") || name.equals("SubscribeSuc")){
            onStandardEvent(name,stringFromJS);
        }
    }
    /**
     * Uses the literal payload "{}", so callers cannot attach parameters to this event.
     */
    public static void onAdjustEvent(String name){
            AnalyticsControl.sendAdjustEvent(name,"{}");
    }

    /**
     * Copies each top-level JSON field into the Bundle as text through getString. For example,
     * {"level":3,"score":"10"} gives level="3" and score="10". If the string does not parse, the
     * error is printed and the event is still sent with an empty Bundle.
     */
    public static void sendFirebaseEvent(String name, String stringFromJS) {
        Bundle b = new Bundle();
        try {
            JSONObject json = new JSONObject(stringFromJS);
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = json.getString(key);
                // Only the exact pair timed/"true" is dropped. A boolean true also reads as "true"
                // here; a timed key with any other value is kept.
                if (key.equals("timed") && value.equals("true")) {
                    continue;
                } else {
                    b.putString(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsControl.sendFirebaseEvent(name,b);
    }

    /**
     * Sends the same event as sendFirebaseEvent.
     */
    public static void onFireBaseEvent(String name, String stringFromJS) {
        sendFirebaseEvent(name, stringFromJS);
    }

    public static void endTimedEvent(String stringFromJS) {
    }

    public static void logPurchaseEvent(float price, String currency, String productId) {
        AnalyticsControl.sendPurchaseEvent(activity, "", price, currency, productId);
    }

    public static void onCompleted(String stringFromJS) {
    }

    public static void onFailed(String eventName, String error) {
    }

    public static void onBegin(String stringFromJS) {
    }

    public static void setAccountName(String stringFromJS) {
    }

    public static void setLevel(int level) {
    }

    public static void setGender(int value) {
    }

    public static void setAge(int value) {
    }

    public static void setAccountType(int stringFromJS) {
    }

    public static void setGameServer(String stringFromJS) {
    }

    public static void onChargeRequest(String orderId, String productId, int amount, String currencyType, int virtualCurrencyAmount, String paymentType) {
    }

    public static void onChargeSuccess(String orderId) {
    }

    public static void onReward(int amount, String reason) {
    }

    public static void onPurchase(String item, int amount, int price) {
    }

    public static void onUse(String item, int amount) {
    }


    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void setUserProperty(String key, String value) {
        AnalyticsControl.setUserProperty(activity,key,value);
    }

    /**
     * Parses the whole string into one JSONObject and hands it over. Malformed JSON is printed and
     * no properties are sent.
     */
    public static void setUserProperties(String value) {
        try {
            JSONObject json = new JSONObject(value);
            AnalyticsControl.setUserProperties(activity, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Facebook receives the parsed fields as strings under the event name.
     */
    public static void onStandardEvent(String name, String stringFromJS) {
        // The TreeMap orders keys alphabetically before they are copied. Unlike sendFirebaseEvent,
        // a timed key is kept here.
        Map<String,Object> map = new TreeMap<String,Object>();
        try {
            JSONObject json = new JSONObject(stringFromJS);
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = json.get(key);
                map.put(key,value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Values keep their JSON type until String.valueOf, so a nested object becomes its JSON
        // text. A payload that failed to parse still sends an empty Bundle.
        Bundle b = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            b.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        AnalyticsControl.sendFacebookEvent(name,b);
    }
}
