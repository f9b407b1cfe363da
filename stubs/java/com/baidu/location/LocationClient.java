// Stand-in for Baidu Location SDK (com.baidu.location): while started, reports to its listeners on the main thread the
// device position this machine is given: setLocation(...), else the system properties cms.location.lat and
// cms.location.lng (taken in the requested coordinate system). It reports on start/restart, every scan span, and at
// once when setLocation changes it; with no position it reports a failed result.
package com.baidu.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final List<LocationClient> running = new ArrayList<>();
    private static Double latitude, longitude;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private int foregroundId = -1;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = current();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(location);
            if (running.contains(LocationClient.this) && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sets the device position (null, null clears it) and reports it at once to every started client. */
    public static void setLocation(Double lat, Double lng) {
        latitude = lat;
        longitude = lng;
        for (LocationClient client : new ArrayList<>(running)) {
            client.handler.removeCallbacks(client.report);
            client.handler.post(client.report);
        }
    }

    private BDLocation current() {
        Double lat = latitude, lng = longitude;
        if (lat == null || lng == null) {
            String latProp = System.getProperty("cms.location.lat"), lngProp = System.getProperty("cms.location.lng");
            if (latProp != null && lngProp != null) {
                lat = Double.valueOf(latProp);
                lng = Double.valueOf(lngProp);
            }
        }
        if (lat == null || lng == null) return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, BDLocation.TypeServerError);
        return new BDLocation(lat, lng, option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!running.contains(this)) running.add(this);
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        running.remove(this);
        handler.removeCallbacks(report);
    }

    public void restart() {
        stop();
        start();
    }

    // Indoor positioning needs floor data, which is never known here.
    public void startIndoorMode() {
    }

    public void enableLocInForeground(int id, Notification notification) {
        foregroundId = id;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    public void disableLocInForeground(boolean removeNotification) {
        if (removeNotification && foregroundId != -1) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(foregroundId);
        }
        foregroundId = -1;
    }
}
