/*
 * Builds and posts one notification. The constructor chooses between the compat builder below
 * Android 8.0 (API 26) and the platform builder plus a NotificationChannel from 8.0 on. Only one
 * builder is non-null, so each setter writes to whichever exists and returns this for chaining.
 * showNotification repeats the same SDK test to find it. The tag sets the channel id and the
 * sound: tag 0 is quiet, and other tags use the default sound.
 */
package org.cocos2dx.javascript;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

/**
 * 通知栏管理，Android 8.0 起使用通知渠道
 * String channelID = "" + tag;
 * String channelName = "notice";
 */
public class NotificationBuilder {
    private android.app.Notification.Builder mBuilder = null;
    private NotificationCompat.Builder mCompatBuilder = null;
    private Context mContext = null;
    /**
     * Created only on 8.0 and later. showNotification registers it with the system just before
     * posting.
     */
    private NotificationChannel mChannel = null;

    public NotificationBuilder(Context context, int tag) {
        mContext = context;

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            // The single-argument compat constructor takes no channel. Here tag 0 gets no default
            // sound and any other tag gets DEFAULT_SOUND.
            mCompatBuilder = new NotificationCompat.Builder(context);
            // 使用系统默认提示音
            if(tag != 0){
                mCompatBuilder.setDefaults(android.app.Notification.DEFAULT_SOUND);
            }
            mCompatBuilder.setAutoCancel(true);
        } else {
            // 8.0 之后是渠道管理，注意通知栏是否显示是通知管理里面设置
            String channelID = "" + tag;
            mBuilder = new android.app.Notification.Builder(context, channelID);
            mBuilder.setAutoCancel(true);
            // From 8.0 on, the channel's sound applies rather than this builder default.
            mBuilder.setDefaults(android.app.Notification.DEFAULT_SOUND);
            // Non-zero tags get IMPORTANCE_DEFAULT and the system notification sound. Tag 0 gets
            // IMPORTANCE_LOW and no sound.
            if(tag != 0){
                String channelName = "notice";
                mChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                // 系统默认通知声音
                mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, android.app.Notification.AUDIO_ATTRIBUTES_DEFAULT);
            } else {
                String channelName = "notice";
                mChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_LOW);
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                // 静音
                mChannel.setSound(null, null);
            }
        }
    }

    public NotificationBuilder setIcon(int drawableInt) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setSmallIcon(drawableInt);
        }

        if (mBuilder != null) {
            mBuilder.setSmallIcon(drawableInt);
        }
        return this;
    }

    public NotificationBuilder setLargeIcon(Context context, int drawableInt) {
        if (mCompatBuilder != null) {
            // The resource is decoded into a new bitmap on every call.
            mCompatBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), drawableInt));
        }

        if (mBuilder != null) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), drawableInt));
        }
        return this;
    }

    public NotificationBuilder setColor(String rgb) {
        if (mCompatBuilder != null) {
            // parseColor accepts #RRGGBB or #AARRGGBB, such as "#be6b40" from NoticeReceiver, and
            // throws IllegalArgumentException on other text.
            mCompatBuilder.setColor(Color.parseColor(rgb));
        }

        if (mBuilder != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(Color.parseColor(rgb));
        }
        return this;
    }


    public NotificationBuilder setContentTitle(String title) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentTitle(title);
        }

        if (mBuilder != null) {
            mBuilder.setContentTitle(title);
        }
        return this;
    }


    public NotificationBuilder setContentText(String contentText) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentText(contentText);
        }

        if (mBuilder != null) {
            mBuilder.setContentText(contentText);
        }
        return this;
    }

    /**
     * 显示通知
     */
    public void showNotification(Intent intent, int tag) {
        // A null intent means nothing is posted.
        if (intent == null) {
            return;
        }

        // The activity launched from the notification receives the tag under the "tag" extra.
        intent.putExtra("tag", tag);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the newest. A tap therefore delivers the tag of the last
        // notification built.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {

            // Uses the same SDK test as the constructor, so the builder used here is the one that
            // was created.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mBuilder.setContentIntent(pendingIntent);
                notificationManager.createNotificationChannel(mChannel);
                // Notification id 0 is fixed, so each new notification replaces the one already
                // shown instead of stacking.
                notificationManager.notify(0, mBuilder.build());
            } else {
                mCompatBuilder.setContentIntent(pendingIntent);
                notificationManager.notify(0, mCompatBuilder.build());
            }
        }
    }
}
