// Stand-in for Umeng share: the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only six platforms are listed; the library's enum has many more.
     */
    SINA, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE
}
