/*
 * Mutable bean for one group of cacheable videos. VodCacheActivity builds these from the server's
 * groups array with toJavaList.
 */
package cn.net.eldatia.zjt.units.download_prepare_coursevideo.model;

/**
 * 可缓存视频的一个分组（章节）；id为-2的分组是全部视频
 */
public class GroupsBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
