// Stand-in for the woblog downloader (cn.woblog.android.downloader): told of each change of a download, on the main thread.
package cn.woblog.android.downloader.callback;

import cn.woblog.android.downloader.exception.DownloadException;

public interface DownloadListener {
    /** The download is connecting. */
    void onStart();

    /** The download waits for a free slot. */
    void onWaited();

    void onPaused();

    /** Bytes done so far and the full size (0 while unknown). */
    void onDownloading(long progress, long size);

    void onRemoved();

    void onDownloadSuccess();

    void onDownloadFailed(DownloadException e);
}
