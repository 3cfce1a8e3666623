// Stand-in for the woblog downloader (cn.woblog.android.downloader): settings of the download manager.
package cn.woblog.android.downloader.config;

public class Config {
    private int downloadThread = 2;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    /** How many downloads run at once; the others wait. */
    public void setDownloadThread(int downloadThread) {
        this.downloadThread = Math.max(1, downloadThread);
    }

    public int getDownloadThread() {
        return downloadThread;
    }

    /** Accepted; in this stand-in each download uses one connection. */
    public void setEachDownloadThread(int eachDownloadThread) {
    }

    /** Connect timeout in milliseconds. */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** Read timeout in milliseconds. */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
