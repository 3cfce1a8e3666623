/*
 * Immutable record of one download as stored in the my_download table, one field per column, with
 * id as the primary key.
 */
package cn.net.eldatia.zjt.units.download_downloading.domain;

/**
 * 本地记下的一个下载任务（id为缓存目录的hash）
 */
public class MyBusinessInfLocal {
    public final int id;
    public final String name;
    public final String icon;
    public final String url;

    public MyBusinessInfLocal(int id, String name, String icon, String url) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.url = url;
    }
}
