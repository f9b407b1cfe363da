/*
 * Wraps a context to create the local notification channel on construction and build notifications
 * on it; needs Android O, where channels exist.
 */
package com.velletec.cms.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import com.velletec.cms.R;

/**
 * Notification channel (Android O+) for the app's own local notifications.
 */
@TargetApi(Build.VERSION_CODES.O)
public class LocalNotificationUtils extends ContextWrapper {
    private static final String CHANNEL_ID = "cms_local";
    private static final String CHANNEL_NAME = "CMS销售助手";

    public LocalNotificationUtils(Context base) {
        super(base);
        // Created on every construction; creating an existing channel id again does not add a
        // second channel.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    // Tapping the notification brings back the activity that built it.
    public Notification.Builder getAndroidChannelNotification(String title, String body) {
        // Targets the base context's own class, so a tap opens that activity when the base is an
        // Activity.
        Intent intent = new Intent(getBaseContext(), getBaseContext().getClass());
        // Returns the builder; the caller builds and posts the notification.
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE))
                .setWhen(System.currentTimeMillis());
    }
}
