/*
 * Writes a one-entry HLS playlist that points at a cached media file, and removes cache files
 * afterwards. creatM3U8File creates the directory and writes the playlist. deleteFile removes only
 * .m3u8 files from a directory, while deleteDir removes the whole directory tree.
 */
package cn.net.eldatia.zjt.units.user_course_vod.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import cn.net.eldatia.zjt.utils.LogUtil;

/**
 * 本地缓存视频的文件：为缓存好的视频文件生成播放列表，删除缓存目录与生成的播放列表
 */
public class VideoPlayerUtil {

    /**
     * 生成m3u8播放列表
     *
     * @param m3u8 缓存好的视频文件
     * @param dir  缓存目录
     * @param path 播放列表的路径
     */
    public void creatM3U8File(String m3u8, String dir, String path) {
        File media = new File(m3u8);
        // Lists a single 10-second segment whose URI is the file's absolute path; the duration is
        // fixed, not read from the file.
        String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:10.0,\n" + media.getAbsolutePath() + "\n#EXT-X-ENDLIST\n";
        new File(dir).mkdirs();
        // If the playlist cannot be written, for example because path lies outside an existing
        // directory, the IOException is only logged.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(playlist.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.e("creatM3U8File: " + e);
        }
    }

    /**
     * 删除目录及其中的全部文件
     */
    public void deleteDir(String dir) {
        delete(new File(dir));
    }

    /**
     * 删除目录中生成的播放列表，缓存的视频文件保留
     */
    public void deleteFile(String dir) {
        File[] files = new File(dir).listFiles((d, name) -> name.endsWith(".m3u8"));
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Deletes depth first, removing children before their directory, since a non-empty directory
     * cannot be deleted. Failures are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
