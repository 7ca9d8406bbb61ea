package org.cocos2dx.javascript;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 定时提醒：到点后广播给 NoticeReceiver，由它显示通知
 */
public class Notification {
    /**
     * Cancels the alarm of this tag and sets a new one seconds from now; the tag is also the
     * request code, so each tag has one alarm.
     */
    public static void resetNotic(Context context, String seconds, String tag) {
        // A tag that is not a number throws NumberFormatException.
        int noticeTag = Integer.parseInt(tag);
        Intent intent = new Intent(context, NoticeReceiver.class);
        intent.putExtra("tag", noticeTag);
        // A PendingIntent with the FLAG_IMMUTABLE flag cannot be changed by whoever fires it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, noticeTag, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and intent match the earlier PendingIntent, so its alarm is
        // dropped.
        alarmManager.cancel(pendingIntent);
        // For example, "86400" gives 86,400,000 ms from now.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Long.parseLong(seconds) * 1000, pendingIntent);
    }
}
