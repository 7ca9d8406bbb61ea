/*
 * Turns a scheduled broadcast into a status-bar notification. The intent's tag picks the text and
 * is passed on to NotificationBuilder. Tag 1 also schedules itself again through
 * Notification.resetNotic.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoticeReceiver extends BroadcastReceiver{
    public void onReceive(Context context, Intent intent) {
        // A missing tag gives -1, and getContentText returns empty text for it.
        int tag = intent.getIntExtra("tag", -1);

        NotificationBuilder builder = new NotificationBuilder(context, tag);
        builder.setIcon(R.mipmap.ic_small_icon)
                .setLargeIcon(context, R.mipmap.ic_launcher)
                .setColor("#be6b40")
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(getContentText(context, tag));
        builder.showNotification(new Intent(context, AppActivity.class), tag);
        // 一天后再次提醒
        if (tag == 1){
            // 24 * 3600 = 86400, which is passed to resetNotic as the string "86400" together with
            // "1".
            int day = 24 * 3600;
            Notification.resetNotic(context, day + "", "1");
        }
    }

    /**
     * Tags 0, 1, 3 and 7 all map to the same notification_content string. Any other tag gives an
     * empty string.
     */
    public String getContentText(Context context, int tag) {
        String result = "";
        if (tag == 0) {
            result = context.getString(R.string.notification_content);
        } else if (tag == 1) {
            result = context.getString(R.string.notification_content);
        }else if (tag == 3) {
            result = context.getString(R.string.notification_content);
        } else if (tag == 7) {
            result = context.getString(R.string.notification_content);
        } else {
            result = "";
        }
        return result;
    }
}
