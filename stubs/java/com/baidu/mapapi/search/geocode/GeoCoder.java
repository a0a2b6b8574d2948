// Stand-in for the Baidu search SDK's GeoCoder, a service that can't be had here: the app creates
// and destroys it and asks it nothing.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void destroy() {
    }
}
