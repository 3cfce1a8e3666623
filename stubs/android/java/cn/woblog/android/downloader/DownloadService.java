// Stand-in for the woblog downloader (cn.woblog.android.downloader): the download service and its manager, fetching over HTTP into the given path.
package cn.woblog.android.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.woblog.android.downloader.callback.DownloadListener;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;
import cn.woblog.android.downloader.domain.DownloadInfo;
import cn.woblog.android.downloader.exception.DownloadException;

/**
 * Holds the one download manager of the process. Stopping the service pauses every download. The
 * manager runs {@link Config#getDownloadThread()} downloads at once on background threads and
 * tells each download's listener of its changes on the main thread. Downloads live as long as
 * the process.
 */
public class DownloadService extends Service {
    private static Manager manager;

    /** The manager, made with the default settings when there is none yet. */
    public static synchronized DownloadManager getDownloadManager(Context context) {
        return getDownloadManager(context, new Config());
    }

    /** The manager, made with these settings when there is none yet. */
    public static synchronized DownloadManager getDownloadManager(Context context, Config config) {
        // The context goes unused in this stub, which never starts DownloadService, unlike the
        // library, whose getDownloadManager starts the service before handing out its manager.
        if (manager == null) {
            manager = new Manager(config);
        }
        return manager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        synchronized (DownloadService.class) {
            if (manager != null) {
                manager.pauseAll();
            }
        }
        super.onDestroy();
    }

    private static final class Manager implements DownloadManager {
        private static final long NOTIFY_EVERY_MS = 300;

        private final Config config;
        private final ExecutorService executor;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Map<Integer, DownloadInfo> downloads = new LinkedHashMap<>();

        Manager(Config config) {
            this.config = config;
            executor = Executors.newFixedThreadPool(config.getDownloadThread(), runnable -> {
                Thread thread = new Thread(runnable, "download");
                thread.setDaemon(true);
                return thread;
            });
        }

        @Override
        public synchronized void download(DownloadInfo info) {
            downloads.put(info.getFolder(), info);
            enqueue(info);
        }

        @Override
        public synchronized void resume(DownloadInfo info) {
            int status = info.getStatus();
            if (status == DownloadInfo.STATUS_NONE || status == DownloadInfo.STATUS_PAUSED
                    || status == DownloadInfo.STATUS_ERROR) {
                downloads.put(info.getFolder(), info);
                enqueue(info);
            }
        }

        private void enqueue(DownloadInfo info) {
            info.setStatus(DownloadInfo.STATUS_WAIT);
            tell(info, DownloadListener::onWaited);
            executor.execute(() -> run(info));
        }

        @Override
        public synchronized void pause(DownloadInfo info) {
            int status = info.getStatus();
            if (status == DownloadInfo.STATUS_WAIT || status == DownloadInfo.STATUS_PREPARE_DOWNLOAD
                    || status == DownloadInfo.STATUS_DOWNLOADING) {
                info.setStatus(DownloadInfo.STATUS_PAUSED);
                tell(info, DownloadListener::onPaused);
            }
        }

        synchronized void pauseAll() {
            for (DownloadInfo info : new ArrayList<>(downloads.values())) {
                pause(info);
            }
        }

        @Override
        public synchronized void remove(DownloadInfo info) {
            info.setStatus(DownloadInfo.STATUS_REMOVED);
            downloads.remove(info.getFolder());
            tell(info, DownloadListener::onRemoved);
        }

        @Override
        public synchronized DownloadInfo getDownloadById(int id) {
            return downloads.get(id);
        }

        /** Moves the status on unless a pause or remove has changed it meanwhile. */
        private synchronized boolean advance(DownloadInfo info, int from, int to) {
            if (info.getStatus() != from) {
                return false;
            }
            info.setStatus(to);
            return true;
        }

        /** Fetches the URL into the path, going on from the bytes already in the file. */
        private void run(DownloadInfo info) {
            if (!advance(info, DownloadInfo.STATUS_WAIT, DownloadInfo.STATUS_PREPARE_DOWNLOAD)) {
                return;
            }
            tell(info, DownloadListener::onStart);
            HttpURLConnection connection = null;
            try {
                File file = new File(info.getPath());
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot make " + dir);
                }
                long done = file.length();
                connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                connection.setConnectTimeout(config.getConnectTimeout());
                connection.setReadTimeout(config.getReadTimeout());
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                if (code == 416 && done > 0) {
                    // The file already holds every byte.
                    info.setProgress(done);
                    info.setSize(done);
                    finish(info);
                    return;
                }
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code);
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    done = 0;
                }
                long length = connection.getContentLengthLong();
                info.setProgress(done);
                info.setSize(length < 0 ? 0 : done + length);
                if (!advance(info, DownloadInfo.STATUS_PREPARE_DOWNLOAD, DownloadInfo.STATUS_DOWNLOADING)) {
                    return;
                }
                try (InputStream in = connection.getInputStream();
                     RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(done);
                    out.seek(done);
                    byte[] buffer = new byte[16 * 1024];
                    long told = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (info.getStatus() != DownloadInfo.STATUS_DOWNLOADING) {
                            return;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        info.setProgress(done);
                        long now = SystemClock.uptimeMillis();
                        if (now - told >= NOTIFY_EVERY_MS) {
                            told = now;
                            long progress = done;
                            long size = info.getSize();
                            tell(info, listener -> listener.onDownloading(progress, size));
                        }
                    }
                }
                if (info.getSize() == 0) {
                    info.setSize(done);
                }
                finish(info);
            } catch (IOException e) {
                if (advance(info, DownloadInfo.STATUS_PREPARE_DOWNLOAD, DownloadInfo.STATUS_ERROR)
                        || advance(info, DownloadInfo.STATUS_DOWNLOADING, DownloadInfo.STATUS_ERROR)) {
                    DownloadException error = new DownloadException("Download of " + info.getUrl() + " failed", e);
                    tell(info, listener -> listener.onDownloadFailed(error));
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void finish(DownloadInfo info) {
            if (advance(info, DownloadInfo.STATUS_DOWNLOADING, DownloadInfo.STATUS_COMPLETED)
                    || advance(info, DownloadInfo.STATUS_PREPARE_DOWNLOAD, DownloadInfo.STATUS_COMPLETED)) {
                tell(info, DownloadListener::onDownloadSuccess);
            }
        }

        private interface Event {
            void send(DownloadListener listener);
        }

        /** Tells the download's listener on the main thread. */
        private void tell(DownloadInfo info, Event event) {
            main.post(() -> {
                DownloadListener listener = info.getDownloadListener();
                if (listener != null) {
                    event.send(listener);
                }
            });
        }
    }
}
