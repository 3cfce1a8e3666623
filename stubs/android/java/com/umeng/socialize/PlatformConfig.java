// Stand-in for Umeng share (a share and sign-in service): platform keys, unused as nothing signs in.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
