// Stand-in for the Baidu search SDK's PoiSearch, a service that can't be had here: the app creates
// and destroys it and asks it nothing.
package com.baidu.mapapi.search.poi;

public class PoiSearch {
    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void destroy() {
    }
}
