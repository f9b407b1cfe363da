// Stand-in for Baidu Map SDK (com.baidu.mapapi): a change of the map's centre and/or zoom (unset parts stay).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
