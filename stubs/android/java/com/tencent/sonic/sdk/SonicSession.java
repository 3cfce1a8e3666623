// Stand-in for VasSonic (a web cache engine): a session that caches nothing; once its client is ready it has the client load the URL.
package com.tencent.sonic.sdk;

public class SonicSession {
    private final String url;
    private SonicSessionClient client;

    SonicSession(String url) {
        this.url = url;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null) return false;
        this.client = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    /** Called by the client when its web view can load: the URL goes straight to it. */
    public boolean onClientReady() {
        if (client == null) return false;
        // Always loads the plain URL, where the library may load cached page data instead.
        client.loadUrl(url, null);
        return true;
    }

    public boolean refresh() {
        return onClientReady();
    }

    public void destroy() {
        client = null;
    }
}
