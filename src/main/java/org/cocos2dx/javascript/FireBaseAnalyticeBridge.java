/*
 * Sends events and the user id straight to FirebaseAnalytics rather than through AnalyticsControl.
 * init must run first, because the other methods use the instance it stores.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FireBaseAnalyticeBridge {
	public static Activity activity;

	private static FirebaseAnalytics m_firebaseAnalytics;
	public static void init(Activity _activity){
		activity = _activity;
		m_firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
	}

	public static void setAccount(String stringFromJS) {
		m_firebaseAnalytics.setUserId(stringFromJS);
	}

	/**
	 * Builds the Bundle like AnalyticsBridge.sendFirebaseEvent: each field as text, dropping only
	 * timed="true". Unparsable JSON is printed and an event with no parameters is logged.
	 */
	public static void onEvent(final String name, final String stringFromJS) {
		Bundle b = new Bundle();
		try {
			JSONObject json = new JSONObject(stringFromJS);
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				String key = it.next();
				String value = json.getString(key);
				if (key.equals("timed") && value.equals("true")) {
					continue;
				} else {
					b.putString(key,value);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		m_firebaseAnalytics.logEvent(name,b);
	}

}
