// Stand-in for Umeng share (a share service): no platform client is here, so a share starts and then fails through the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public void share() {
        // Without a callback nothing happens, while the library would still open the platform's
        // share screen.
        if (callback == null) return;
        callback.onStart(platform);
        callback.onError(platform, new Throwable("sharing to " + platform + " is not available"));
    }
}
