/*
 * Plain mutable bean for one cacheable video, read and written only through getters and setters.
 * The int fields size and group stay 0 until set, and the string fields stay null.
 */
package cn.net.eldatia.zjt.units.download_prepare_coursevideo.model;

/**
 * 一个可缓存的视频：size以K计，group为所属分组的id
 */
public class CachePrepareBean {
    private String id;
    private String title;
    private String time;
    private int size;
    private int group;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }
}
