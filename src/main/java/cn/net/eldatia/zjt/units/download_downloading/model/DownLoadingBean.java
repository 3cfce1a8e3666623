/*
 * Holds one cached-video download record: its id, title, paths, status, progress and a selection
 * flag. The download page finds each record's task by the hash of `folder`, which `toString` also
 * prints. `compareTo` orders records by descending `cache`.
 */
package cn.net.eldatia.zjt.units.download_downloading.model;

public class DownLoadingBean implements Comparable<DownLoadingBean>{
    public boolean check;//选择
    public String id;//视频id
    public String title;//视频title
    public String DownPath;//后台下载的备份文件路径
    public String url;//m3u8视频主体路径
    public String m3u8;//m3u8文件存储路径
    public String type; //文件后缀
    public String folder;//缓存目录
    public String dirPath; //存储根目录
    public int totalCount = 0;//总数
    public int size; //文件大小
    public int group;//章节编号
    public String status = "pause";//下载状态
    public int cache = 0;//下载进度
    public String time;//创建时间
    public String courseNo;

    @Override
    public int compareTo(DownLoadingBean o) {
        // Subtracting in this order sorts descending: with this.cache 30 and o.cache 70 the result
        // is 40, so the record at 70 comes first.
        return (o.cache - this.cache);
    }

    @Override
    public String toString() {
        return "folderhash:" + folder.hashCode() + "\n"
                + "url:" + url + "\n"
                + "DownPath:" + DownPath + "\n"
                + "dirPath:" + dirPath + "\n"
                + "folder:" + folder;
    }
}
