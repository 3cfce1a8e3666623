// Stand-in for VasSonic (a web cache engine): the web view's side of a session, which the app implements; nothing is cached, so resources come from the network.
package com.tencent.sonic.sdk;

import android.os.Bundle;

public abstract class SonicSessionClient {
    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public SonicSession getSession() {
        return session;
    }

    /** The session calls this to have the web view load its URL. */
    public abstract void loadUrl(String url, Bundle extraData);

    public void pageFinish(String url) {
    }

    public Object requestResource(String url) {
        // Always null, so the web view fetches from the network; the library may return cached
        // data.
        return null;
    }
}
