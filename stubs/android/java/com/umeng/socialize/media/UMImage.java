// Stand-in for Umeng share: an image to share, by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * The context and URL are not kept.
     */
    public UMImage(Context context, String url) {
    }
}
