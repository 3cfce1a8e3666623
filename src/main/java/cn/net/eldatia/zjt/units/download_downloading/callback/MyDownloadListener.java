/*
 * Download listener base that funnels every state callback from the downloader into the single
 * abstract onRefresh: start, waiting, progress, pause, removal, success and failure. Subclasses
 * redraw from the download's current state, because neither the progress values nor the exception
 * are passed on.
 */
package cn.net.eldatia.zjt.units.download_downloading.callback;

import java.lang.ref.SoftReference;

import cn.woblog.android.downloader.callback.AbsDownloadListener;
import cn.woblog.android.downloader.exception.DownloadException;

/**
 * 下载状态的每次变化都交给onRefresh，由它按DownloadInfo的状态刷新界面
 */
public abstract class MyDownloadListener extends AbsDownloadListener {

    public MyDownloadListener(SoftReference<Object> userTag) {
        super(userTag);
    }

    public abstract void onRefresh();

    @Override
    public void onStart() {
        onRefresh();
    }

    @Override
    public void onWaited() {
        onRefresh();
    }

    @Override
    public void onPaused() {
        onRefresh();
    }

    @Override
    public void onDownloading(long progress, long size) {
        onRefresh();
    }

    @Override
    public void onRemoved() {
        onRefresh();
    }

    @Override
    public void onDownloadSuccess() {
        onRefresh();
    }

    @Override
    public void onDownloadFailed(DownloadException e) {
        onRefresh();
    }
}
