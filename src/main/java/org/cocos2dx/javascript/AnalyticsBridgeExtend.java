package org.cocos2dx.javascript;

import android.app.Activity;

import com.plugins.lib.base.SharedPreferencesUtils;

public class AnalyticsBridgeExtend {
    /**
     * Records the install time once, so AnalyticsBridge.init sends "first_time_open" on the first
     * start only.
     */
    public static void init(Activity activity) {
        SharedPreferencesUtils sp = new SharedPreferencesUtils(activity, "app_data");
        // A stored 0 means no install time yet, so only the first start writes one.
        if (sp.get("installTime", 0L) == 0L) {
            sp.put("installTime", System.currentTimeMillis());
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
