/*
 * Formats a byte count as a readable size with two decimals, using the largest of B, KB, MB or GB
 * that keeps the number at least 1.
 */
package cn.net.eldatia.zjt.utils.file;

import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtil {
    private FileUtil() {
    }

    /**
     * 字节数的可读形式，如 1536 为 "1.50KB"
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            // Bytes are shown as a whole number with no decimals, e.g. 512 gives "512B"; negative
            // sizes also end up in this branch.
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        // Anything from 1024^3 bytes upward is shown in GB, e.g. 3221225472 gives "3.00GB".
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
