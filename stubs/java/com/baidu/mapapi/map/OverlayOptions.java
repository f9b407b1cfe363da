// Stand-in for Baidu Map SDK (com.baidu.mapapi): something drawn over the map (marker, polyline).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
