/*
 * Checks the daily reminder at both ends: the alarm that Notification.resetNotic sets and the
 * notice NoticeReceiver posts when it fires. The tests fire alarms or call onReceive directly,
 * then read the shadowed alarm and notification services.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The daily reminder: the alarm that Notification sets, and the notice that NoticeReceiver shows. */
@RunWith(RobolectricTestRunner.class)
public class NoticeReceiverTest {
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Robolectric's application, whose system services are shadowed so alarms and notices can be
     * inspected.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void resetNoticReplacesTheAlarmOfItsTag() {
        long before = System.currentTimeMillis();
        Notification.resetNotic(context, "60", "3");
        // Same tag 3 twice: the second call cancels the first alarm, so one alarm stays, set 120 s
        // ahead.
        Notification.resetNotic(context, "120", "3");

        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertTrue(scheduled.get(0).getTriggerAtMs() - before >= 120_000);
        Intent broadcast = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(NoticeReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals(3, broadcast.getIntExtra("tag", -1));
        // resetNotic builds the PendingIntent with FLAG_IMMUTABLE.
        assertTrue(shadowOf(scheduled.get(0).operation).isImmutable());
    }

    @Test
    public void dailyAlarmShowsTheReminderAndSetsTheNextOne() {
        // A one-second alarm with tag 1, fired at once instead of waited for.
        Notification.resetNotic(context, "1", "1");
        long before = System.currentTimeMillis();
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        // Idled so the broadcast reaches NoticeReceiver before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Notification notice = shadowOf(notifications).getNotification(0);
        assertEquals(context.getString(R.string.app_name), notice.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.notification_content), notice.extras.getString(android.app.Notification.EXTRA_TEXT));
        // The channel id is the tag as text.
        assertEquals("1", notice.getChannelId());
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        // Tapping the notice opens AppActivity with the same tag.
        assertEquals(1, tap.getIntExtra("tag", -1));
        assertTrue(shadowOf(notice.contentIntent).isImmutable());
        long nextAlarm = shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() - before;
        // Tag 1 is the daily one: the receiver sets the next alarm a day ahead, within a minute's
        // leeway.
        assertTrue(nextAlarm >= DAY && nextAlarm < DAY + 60_000);
    }

    @Test
    public void tagZeroIsSilentAndUnknownTagsHaveNoText() {
        new NoticeReceiver().onReceive(context, new Intent(context, NoticeReceiver.class).putExtra("tag", 0));

        // Tag 0 uses channel "0" with low importance and no sound, and sets no follow-up alarm.
        NotificationChannel channel = notifications.getNotificationChannel("0");
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertNull(channel.getSound());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        new NoticeReceiver().onReceive(context, new Intent(context, NoticeReceiver.class).putExtra("tag", 5));
        // A tag without a text of its own still posts a notice, with an empty text.
        assertEquals("", shadowOf(notifications).getNotification(0).extras.getString(android.app.Notification.EXTRA_TEXT));
    }
}
