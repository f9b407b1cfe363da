/*
 * Holds one drive's track: Baidu map LatLng points, their latitude and longitude bounds, the
 * distance and start time, and two string forms of the points.
 */
package com.velletec.cms.bean;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TryDrivePoint {
    public String driveId = "";
    public long startTime = 0;
    public int distance;
    public List<LatLng> points = new ArrayList<>();
    public double maxLat;
    public double minLat;
    public double maxLng;
    public double minLng;

    public String usefulPointStr = "";
    public String allPointStr = "";
}
