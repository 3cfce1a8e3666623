// Stand-in for the Baidu map SDK: options of a MapView made in code.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
}
