/*
 * Launches AppActivity through Robolectric and checks what its start leaves behind: the static
 * activity field, all three ad formats ready with the banner present but hidden, the daily
 * reminder alarm aimed at NoticeReceiver with tag 1, and the first_time_open event.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.adControler.view.DDBannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

/** The start: AppActivity, launched as Android launches it, starts every bridge. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startLeavesEveryBridgeStarted() {
        // Taken before the launch, so the trigger time minus this is at least the 86,400,000 ms
        // delay.
        long before = System.currentTimeMillis();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, AppActivity.app);
        assertTrue(AdsBridge.isBannerReady());
        assertTrue(AdsBridge.isInterstitialReady());
        assertTrue(AdsBridge.isRewardVideoReady());
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // The bar is the SDK's banner view, hidden until the game asks for it.
        assertTrue(banner instanceof DDBannerAdView);
        assertEquals(View.GONE, banner.getVisibility());

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        long dayLater = alarm.getTriggerAtMs() - before;
        // The extra minute allows for time spent launching between this reading and the alarm
        // being set.
        assertTrue(dayLater >= 24 * 3600 * 1000L && dayLater < 24 * 3600 * 1000L + 60_000);
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NoticeReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals(1, broadcast.getIntExtra("tag", -1));

        assertTrue(ShadowLog.getLogsForTag("AnalyticsControl").stream().anyMatch(log -> log.msg.equals("ad revenue event first_time_open ")));
    }
}
