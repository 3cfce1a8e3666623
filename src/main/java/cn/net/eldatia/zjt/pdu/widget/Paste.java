/*
 * Copies text to the system clipboard as a plain-text clip labeled link, then confirms with a
 * toast through Alert. The context is kept only to look up the clipboard service.
 */
package cn.net.eldatia.zjt.pdu.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 把文本（如分享链接）放到剪贴板
 */
public class Paste {
    private final Context context;

    public Paste(Context context) {
        this.context = context;
    }

    public void open(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
        Alert.open("已复制");
    }
}
