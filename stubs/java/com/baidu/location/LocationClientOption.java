// Stand-in for the Baidu location SDK's request options (location can't be had here; see
// LocationClient). Only the scan span changes what the stand-in does: there is one position source,
// one coordinate system, and a fix always carries the address that is set.
package com.baidu.location;

public class LocationClientOption {

    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; below 1000 a started client reports once. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
    }
}
