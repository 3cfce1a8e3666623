// Stand-in for Umeng share: a web card to share.
package com.umeng.socialize.media;

public class UMWeb {
    /**
     * Nothing given to this card is kept.
     */
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
