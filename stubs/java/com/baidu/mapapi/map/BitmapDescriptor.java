// Stand-in for Baidu Map SDK (com.baidu.mapapi): an image to draw on the map, taken from a drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
