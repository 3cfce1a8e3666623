// Stand-in for the Baidu location SDK: the options of a LocationClient.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;
    int scanSpan;

    /** The stand-in has no GPS of its own; the place comes from a setting either way. */
    public void setOpenGps(boolean openGps) {
    }

    /** The set place is reported in whatever coordinate type is asked for. */
    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Below 1000 ms a started client reports once; otherwise again every scanSpan ms. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
