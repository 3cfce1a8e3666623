// Stand-in for the woblog downloader (cn.woblog.android.downloader): starts, pauses, resumes and forgets downloads.
package cn.woblog.android.downloader.callback;

import cn.woblog.android.downloader.domain.DownloadInfo;

public interface DownloadManager {
    /** Takes the download on and queues it. */
    void download(DownloadInfo downloadInfo);

    /** Stops a queued or running download, keeping what has been fetched. */
    void pause(DownloadInfo downloadInfo);

    /** Queues a new, paused or failed download again; it goes on from the bytes already in its file. */
    void resume(DownloadInfo downloadInfo);

    /** Stops the download and forgets it; the file stays. */
    void remove(DownloadInfo downloadInfo);

    /** The download taken on with this folder id, or null. */
    DownloadInfo getDownloadById(int id);
}
