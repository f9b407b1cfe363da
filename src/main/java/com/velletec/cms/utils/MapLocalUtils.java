/*
 * Tracks a route with the Baidu location client and, when built with a map view, draws it live.
 * Each fix arrives in MyLocationListener.onReceiveLocation, which drops invalid fixes, settles on
 * a start point, then filters later fixes by distance and speed. Each accepted fix is added to
 * points, distance and the point strings, widens the min/max bounding box, and redraws the start
 * marker and polyline. Callers drive it with start, pause, restart, stopLocation or
 * startByPageReCreate, and the flags these set (isStarted, isFirstLoc, isPause, isFromSavedData)
 * decide which branch the listener takes. scaleMap then fits the camera to the bounding box.
 */
package com.velletec.cms.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.velletec.cms.R;

import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MapLocalUtils {

    TextureMapView mMapView;
    BaiduMap mBaiduMap;
    Context mContext;

    /**
     * 上一个定位点
     */
    private LatLng last;
    /**
     * Previous raw fix, updated on every tracked fix even when that fix is rejected; the speed
     * check measures from here, while last is the last accepted point.
     */
    public LatLng tempLast;
    /**
     * 上次定位的时间
     */
    public long lastLocalTime = 0;
    /**
     * 是否是首次定位
     */
    boolean isFirstLoc = true;
    /**
     * False means the map only follows the user and nothing is recorded; set from start's
     * argument.
     */
    private boolean isStarted;
    /**
     * While true, every incoming fix is ignored, including the MapLocalListener callback.
     */
    public boolean isPause;
    /**
     * 路径点集合
     */
    private List<LatLng> points = new ArrayList<LatLng>();
    MapListener mapListener;
    /**
     * 路程
     */
    private int distance;
    /**
     * Heading of the latest valid fix, passed to the my-location marker by locateAndZoom.
     */
    private float mCurrentDirection;
    MyLocationData locData;
    private MapStatus.Builder builder;
    /**
     * Accepted points as "lat,lon;" pairs, in the same order as points.
     */
    private String usefulPointStr = "";
    /**
     * Every fix received while recording, accepted or not, as "{time:..., point:lat,lon},"
     * entries.
     */
    private String allPointStr = "";
    private BitmapDescriptor startBD;
    private BitmapDescriptor endBD;
    /**
     * Bounding box of accepted points, kept by getMinMaxValue and read by scaleMap and getZoom.
     */
    public double minLat, minLng, maxLat, maxLng;
    /**
     * Time in ms of the last valid fix or the last restart; invalid fixes trigger a restart only
     * once errorSpaceTime (30,000 ms, i.e. 30 s) has passed since it.
     */
    public long errorCurrentTime = 0;
    public long errorSpaceTime = 30 * 1000;
    LocationClient mLocationClient;
    MapLocalListener mapLocalListener;
    /**
     * Set by startByPageReCreate so the first fix afterwards bypasses the distance and speed
     * filters once.
     */
    public boolean isFromSavedData;

    public LocationClient getLocationClient() {
        return mLocationClient;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * Restores a recorded track; the list is stored as given, and later fixes append to it.
     */
    public void setPoints(List<LatLng> points, String allPointStr, String usefulPointStr) {
        this.points = points;
        this.allPointStr = allPointStr;
        this.usefulPointStr = usefulPointStr;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public LatLng getLast() {
        return last;
    }

    public void setLast(LatLng last) {
        this.last = last;
    }

    public String getUsefulPointStr() {
        return usefulPointStr;
    }

    public String getAllPointStr() {
        return allPointStr;
    }

    public void addMapListenr(MapListener mapListener) {
        this.mapListener = mapListener;
    }

    public void addMapLocalListenr(MapLocalListener mapListener) {
        this.mapLocalListener = mapListener;
    }


    /**
     * Location-only mode: mMapView and mBaiduMap stay null, so fixes reach only the
     * MapLocalListener and nothing is drawn.
     */
    public MapLocalUtils(Context context) {
        mContext = context;
        initLocalConfig(18f, 15 * 1000);
    }

    public MapLocalUtils(Context context, TextureMapView mMapView, float zoom, int scanSpan) {
        this.mMapView = mMapView;
        mContext = context;
        mBaiduMap = mMapView.getMap();
        initLocalConfig(zoom, scanSpan);
    }

    public void initBaiMap(float zoom) {
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //设置地图类型
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setTrafficEnabled(true);
        MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(zoom);
        mBaiduMap.setMapStatus(msu1);
    }


    /**
     * Builds the location client (high accuracy, 2,000 ms scan span, bd09ll coordinates, address
     * and GPS on) and registers the listener; with a map it also applies the zoom, loads the
     * marker icons and sets the following location mode.
     */
    public void initLocalConfig(float zoom, int scanSpan) {
        MyLocationConfiguration.LocationMode mCurrentMode;
        // 地图初始化
        if (mBaiduMap != null)
            initBaiMap(zoom);
        // 定位初始化
        mLocationClient = new LocationClient(mContext);

        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setScanSpan(2000);
        mOption.setCoorType("bd09ll");
        mOption.setIsNeedAddress(true);
        mOption.setOpenGps(true);
        mLocationClient.setLocOption(mOption);
        mLocationClient.registerLocationListener(new MyLocationListener());


        // Everything below configures the map, so location-only instances stop here.
        if (mBaiduMap == null) return;
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoom);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setMyLocationEnabled(true);
        startBD = BitmapDescriptorFactory.fromResource(R.drawable.ic_start);
        endBD = BitmapDescriptorFactory.fromResource(R.drawable.ic_position);
        mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, null));
    }

    /**
     * Unlike pause, this also clears isFirstLoc, so a later restart continues the track without
     * choosing a new start point.
     */
    public void stopLocation() {
        isPause = true;
        mLocationClient.stop();
        isFirstLoc = false;
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (isPause) return;
            // The raw fix is reported before any validity check or map handling, so location-only
            // instances still get every fix.
            if (mapLocalListener != null && location != null) {
                mapLocalListener.getResult(new LatLng(location.getLatitude(), location.getLongitude()));
            }
            if (location == null || mMapView == null) return;
            if (location.getFloor() != null)
                mLocationClient.startIndoorMode();
            //判断一下经纬度的值
            double lon = location.getLongitude();
            double lat = location.getLatitude();
            // Logged before validation, so allPointStr also holds fixes that are rejected below.
            if (isStarted)
                allPointStr += "{time:" + TimeUtils.getCurrentTime_Str() + ", point:" + lat + "," + lon + "},";

            // A fix is valid only if it comes from GPS, network or offline positioning and neither
            // coordinate equals Double.MIN_VALUE or prints with "E" or "-"; for example, a
            // negative longitude or a value printed as 1.0E-5 is rejected.
            if ((location.getLocType() == BDLocation.TypeGpsLocation ||
                    location.getLocType() == BDLocation.TypeNetWorkLocation ||
                    location.getLocType() == BDLocation.TypeOffLineLocation) && lon != Double.MIN_VALUE && lat != Double.MIN_VALUE &&
                    !("" + lon).toUpperCase().contains("E") && !("" + lat).toUpperCase().contains("E") &&
                    !("" + lon).toUpperCase().contains("-") && !("" + lat).toUpperCase().contains("-")
            ) {
                errorCurrentTime = System.currentTimeMillis();
            } else {
                // Invalid fixes are dropped; once 30 s have passed since errorCurrentTime, the
                // MapListener is told through getGps, the client restarts and the timer resets, so
                // this fires at most once per 30 s.
                if (System.currentTimeMillis() - errorCurrentTime >= errorSpaceTime) {
                    if (mapListener != null)
                        mapListener.getGps();
                    mLocationClient.restart();
                    errorCurrentTime = System.currentTimeMillis();
                }
                return;
            }

            mCurrentDirection = location.getDirection();
            // Not recording: centre on the fix and reset the bounding box to it (isFirstLoc is
            // still true from start), without adding points.
            if (!isStarted) {
                last = new LatLng(location.getLatitude(), location.getLongitude());
                if (mBaiduMap == null) return;
                mMapView.getMap().clear();
                getMinMaxValue();
                LatLng ln = new LatLng(location.getLatitude(),
                        location.getLongitude());
                locateAndZoom(location, ln);
                return;
            }
            if (isFirstLoc) {
                // Returns null until a fix lies within 10 m of the previous one, so the start
                // point is taken only once the position has settled.
                LatLng ll = getMostAccuracyLocation(location);
                if (ll == null) return;
                points.add(ll);
                last = ll;
                tempLast = ll;
                // getMostAccuracyLocation emptied points and usefulPointStr, so the track restarts
                // with this single start point.
                usefulPointStr = "";
                usefulPointStr += ll.latitude + "," + ll.longitude + ";";
                getMinMaxValue();
                isFirstLoc = false;
                lastLocalTime = System.currentTimeMillis();
                mMapView.getMap().clear();
                locateAndZoom(location, ll);
                MarkerOptions oStart = new MarkerOptions();// 地图标记覆盖物参数配置类
                oStart.position(points.get(0));// 覆盖物位置点，第一个点为起点
                oStart.icon(startBD);// 设置覆盖物图片
                mBaiduMap.addOverlay(oStart); // 在地图上添加此图层
                return;
            }
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

            double currentDistance = DistanceUtil.getDistance(last, ll);
            double tempDistance = tempLast == null ? 0 : DistanceUtil.getDistance(tempLast, ll);
            // Whole seconds, truncated: 1,999 ms gives 1. Under 1 s it is 0, and tempDistance / 0
            // gives Infinity, which is rejected, or NaN when tempDistance is also 0, which passes
            // the check.
            long spaceTime = (System.currentTimeMillis() - lastLocalTime) / 1000;
            lastLocalTime = System.currentTimeMillis();
            tempLast = ll;
            // After a page re-creation, the first fix is kept unconditionally so the restored
            // track joins up with the live one.
            if (isFromSavedData) isFromSavedData = false;
            else {
                // Filters, in order: a move under 8 m from the last accepted point is dropped; a
                // speed over 25 m/s from the previous raw fix is dropped (60 m in 2 s is 30 m/s);
                // with more than 5 points, a jump over 10,000 m is dropped.
                if (currentDistance < 8) {
                    return;
                }
                if (lastLocalTime != 0 && tempDistance / spaceTime > 25) return;
                else if (points != null && points.size() > 5) {
                    if (currentDistance > 10000) return;
                }
            }
            // The compound assignment casts back to int, so each step loses its fraction: 0 + 12.7
            // gives 12.
            distance += currentDistance;
            //获取当前gps点
            points.add(ll);
            last = ll;
            usefulPointStr += ll.latitude + "," + ll.longitude + ";";
            getMinMaxValue();
            locateAndZoom(location, ll);
            // The listener receives the live points list itself.
            if (mapListener != null) mapListener.getResult(points, distance);
            // The map is cleared and redrawn in full on each accepted fix: a start marker at
            // points.get(0) and one 8-pixel polyline through all points.
            mMapView.getMap().clear();
            MarkerOptions oStart = new MarkerOptions();// 地图标记覆盖物参数配置类
            oStart.position(points.get(0));// 覆盖物位置点，第一个点为起点
            oStart.icon(startBD);// 设置覆盖物图片
            mBaiduMap.addOverlay(oStart); // 在地图上添加此图层
            OverlayOptions ooPolyline = new PolylineOptions().width(8)
                    .color(0xFF136BFB).points(points);
            mBaiduMap.addOverlay(ooPolyline);
        }
    }

    /**
     * Centres on the bounding-box midpoint; for example, latitudes 30.0 to 30.2 give 30.1. The
     * zoom comes from the box's diagonal.
     */
    public void scaleMap() {
        double cenLng = (maxLng + minLng) / 2;
        double cenLat = (maxLat + minLat) / 2;
        Log.e("zjun1", String.format("%.6f", cenLat));
        Log.e("zjun2", String.format("%.6f", cenLng));
        LatLng cenpt = new LatLng(cenLat, cenLng);
        builder = new MapStatus.Builder();
        builder.target(cenpt);
        builder.zoom(getZoom());
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 根据轨迹范围的对角线距离选取缩放级别
     */
    private int getZoom() {
        // Thresholds in metres; the first one larger than the diagonal at index i gives zoom 21 -
        // i. A 300 m diagonal first fits under 500 at i = 3, giving 18; a 30 m diagonal gives 21;
        // 2,000,000 m or more falls through to 18.
        int[] zoom = {50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000,
                2000000};
        LatLng latLng = new LatLng(maxLat, maxLng);
        LatLng latLng1 = new LatLng(minLat, minLng);
        double distance = DistanceUtil.getDistance(latLng, latLng1);
        for (int i = 0; i < zoom.length; i++) {
            if (zoom[i] - distance > 0) {
                return 18 - i + 3;
            }
        }
        return 18;
    }


    /**
     * While isFirstLoc is true, collapses the box onto last; otherwise widens it by last. Since
     * min never exceeds max, else-if is enough on each axis.
     */
    private void getMinMaxValue() {
        if (isFirstLoc) {
            minLng = maxLng = last.longitude;
            minLat = maxLat = last.latitude;
        } else {
            if (last.latitude > maxLat) {
                maxLat = last.latitude;
            } else if (last.latitude < minLat) {
                minLat = last.latitude;
            }
            if (last.longitude > maxLng) {
                maxLng = last.longitude;
            } else if (last.longitude < minLng) {
                minLng = last.longitude;
            }
        }
    }

    /**
     * Keeps all track state, so restart resumes the same track.
     */
    public void pause() {
        isPause = true;
        mLocationClient.stop();
    }

    public void restart() {
        mLocationClient.start();
        isPause = false;
    }

    /**
     * Recording with isStartDriving true picks a new start point on the first settled fix; with
     * false, fixes only move the map.
     */
    public void start(boolean isStartDriving) {
        isFirstLoc = true;
        isStarted = isStartDriving;
        isPause = false;
        errorCurrentTime = System.currentTimeMillis();
        mLocationClient.start();
    }


    /**
     * Resumes recording into the track restored with setPoints, setDistance and setLast;
     * isFirstLoc is false, so no new start point is chosen.
     */
    public void startByPageReCreate() {
        isFromSavedData = true;
        isFirstLoc = false;
        isStarted = true;
        isPause = false;
        errorCurrentTime = System.currentTimeMillis();
        mLocationClient.start();
    }

    /**
     * Pans to the given point without changing the zoom.
     */
    public void setPosition(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Moves the my-location marker to the fix with its heading and recentres the camera on ll; the
     * builder sets no zoom, so the current zoom stays.
     */
    private void locateAndZoom(final BDLocation location, LatLng ll) {
        locData = new MyLocationData.Builder()// 定位数据建造器
                .accuracy(0)// 设置定位数据的精度信息，单位：米
                .direction(mCurrentDirection)// 此处设置开发者获取到的方向信息，顺时针0-360
                .latitude(location.getLatitude())// 设置定位数据的纬度
                .longitude(location.getLongitude())// 设置定位数据的经度
                .build();
        mBaiduMap.setMyLocationData(locData);// 设置定位数据
        builder = new MapStatus.Builder();// 地图状态构造器
        builder.target(ll);// 设置地图中心点的坐标
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));// 以动画方式来更新地图状态
    }


    /**
     * With last at A, a fix 15 m away becomes the new last and returns null; the next fix, 4 m
     * away, is returned. Points and usefulPointStr are emptied either way.
     */
    private LatLng getMostAccuracyLocation(final BDLocation location) {
        final float MIN_RADIUS = 25;
        final double MIN_DISTANCE = 10;
        // 判断此坐标的数值可不可以使用
        if (isFirstLoc || location.getRadius() <= MIN_RADIUS) {
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            if (DistanceUtil.getDistance(last, ll) > MIN_DISTANCE) {// 当两个点之间的距离大于10米时
                last = ll;
                tempLast = ll;
                usefulPointStr = "";
                points.clear();
                return null;
            }
            points.add(ll);
            last = ll;
            // points has just received ll, so this is always true: the list is emptied again and
            // ll is returned for the caller to add.
            if (points.size() >= 1) {
                points.clear();
                usefulPointStr = "";
                return ll;
            }
        }
        return null;
    }

    /**
     * getResult reports each accepted fix with the whole track and total metres; getGps reports
     * that invalid fixes have lasted 30 s.
     */
    public interface MapListener {
        void getResult(List<LatLng> points, int distance);

        void getGps();
    }

    public interface MapLocalListener {
        void getResult(LatLng latLng);
    }

    /**
     * The bitmap is delivered asynchronously through the callback once the map has rendered it.
     */
    public void getSnapShot(final SnapShotCallBack shotCallBack) {
        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                shotCallBack.imageResult(bitmap);
            }
        });
    }

    public interface SnapShotCallBack {
        void imageResult(Bitmap bitmap);
    }
}
