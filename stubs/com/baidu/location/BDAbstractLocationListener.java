// Stand-in for the Baidu Location SDK (com.baidu.location), backed by Android LocationManager; written from the app's calls, not the library source.
package com.baidu.location;

/**
 * Stand-in for Baidu's BDAbstractLocationListener: receives each location fix a
 * {@link LocationClient} reports, on the main thread.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
