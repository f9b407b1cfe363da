// Stand-in for Baidu Location SDK (com.baidu.location): one location result, its position, kind and accuracy.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    static final int TypeServerError = 167;
    private final double latitude, longitude;
    private final int locType;

    BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    // No compass or bearing is known here.
    public float getDirection() {
        return 0f;
    }

    // The supplied position is taken as exact.
    public float getRadius() {
        return 0f;
    }

    // Indoor floors are never known here.
    public String getFloor() {
        return null;
    }
}
