// Stand-in for Baidu Map SDK (com.baidu.mapapi): how the user's own position is shown; FOLLOWING keeps it centred.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {FOLLOWING}

    final LocationMode mode;
    final boolean enableDirection;
    final BitmapDescriptor marker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
        this.mode = mode;
        this.enableDirection = enableDirection;
        this.marker = marker;
    }
}
