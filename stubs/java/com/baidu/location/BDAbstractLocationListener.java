// Stand-in for the Baidu location SDK's listener base (location can't be had here; see LocationClient).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
