// Stand-in for the Baidu search SDK: a sub-place of a suggestion (the stand-in sends none).
package com.baidu.mapapi.search.core;

public class PoiChildrenInfo {
    public String getAddress() {
        return null;
    }
}
