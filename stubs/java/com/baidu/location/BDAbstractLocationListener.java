// Stand-in for Baidu Location SDK (com.baidu.location): receives the location results of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
