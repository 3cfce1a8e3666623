// Stand-in for the woblog downloader (cn.woblog.android.downloader): one download, its file, status and progress.
package cn.woblog.android.downloader.domain;

import cn.woblog.android.downloader.callback.DownloadListener;

/**
 * Made by the {@link Builder}: what to fetch, where to write it, and the folder id the manager
 * finds it by. The manager keeps its status and byte counts.
 */
public class DownloadInfo {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PREPARE_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_ERROR = 6;
    public static final int STATUS_REMOVED = 7;

    private final String url;
    private final String path;
    private final int folder;
    private volatile int status = STATUS_NONE;
    private volatile long progress;
    private volatile long size;
    private volatile DownloadListener downloadListener;

    private DownloadInfo(Builder builder) {
        url = builder.url;
        path = builder.path;
        folder = builder.folder;
    }

    public String getUrl() {
        return url;
    }

    /** The file the download is written to. */
    public String getPath() {
        return path;
    }

    /** The id the manager finds this download by. */
    public int getFolder() {
        return folder;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Bytes fetched so far. */
    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    /** Full size in bytes, 0 while unknown. */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public static class Builder {
        private String url;
        private String path;
        private int folder;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /** The id to find the download by. */
        public Builder setFolder(int folder) {
            this.folder = folder;
            return this;
        }

        public DownloadInfo build() {
            return new DownloadInfo(this);
        }
    }
}
