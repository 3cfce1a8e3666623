/*
 * Immutable event object carrying one text message, set at construction and read back unchanged.
 */
package cn.net.eldatia.zjt.units.download_downloading.model;

/**
 * 缓存列表变化的事件，message为还在缓存中的视频数
 */
public class DownSuccessEvent {
    private final String message;

    public DownSuccessEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
