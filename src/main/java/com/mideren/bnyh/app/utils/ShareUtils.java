/*
 * Collects a page's address, title, description and thumbnail through chained setters, turns them
 * into a UMWeb in ready, and sends it to the chosen platform with Umeng's ShareAction, reporting
 * through the given UMShareListener. The order is getInstance, the setters, ready, an optional
 * listener, then share. ready copies the fields at that moment, so setters called after it change
 * nothing, and calling share before ready passes null media.
 */
package com.mideren.bnyh.app.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page (address, title, description, thumbnail) to a platform through Umeng.
 */
public class ShareUtils {
    private final Activity activity;
    private String url;
    private String title;
    private String description;
    private String thumb;
    /**
     * Only ready fills this field, and share sends whatever it holds at that time.
     */
    private UMWeb web;
    private UMShareListener listener;

    private ShareUtils(Activity activity) {
        this.activity = activity;
    }

    public static ShareUtils getInstance(Activity activity) {
        return new ShareUtils(activity);
    }

    public ShareUtils setWeb(String url) {
        this.url = url;
        return this;
    }

    public ShareUtils setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareUtils setDescription(String description) {
        this.description = description;
        return this;
    }

    public ShareUtils setThumb(String thumb) {
        this.thumb = thumb;
        return this;
    }

    /** Builds the page to share from what was set. */
    public ShareUtils ready() {
        web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // UMImage loads the thumbnail from the thumb string.
        web.setThumb(new UMImage(activity, thumb));
        return this;
    }

    public ShareUtils setUMShareListener(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share(SHARE_MEDIA platform) {
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }
}
