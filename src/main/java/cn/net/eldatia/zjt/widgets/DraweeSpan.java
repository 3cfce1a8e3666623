/*
 * Span that reserves a fixed box for an image inside text and paints the image there once a
 * Drawable has been handed in. The Builder collects the url, showAnim, the size (100x100 by
 * default) and left, bottom and right margins. DraweeTextView reads the url, loads it, and calls
 * setDrawable; from then on draw paints the image. Until then the space is reserved but left
 * blank.
 */
package cn.net.eldatia.zjt.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 文字中的网络图片：占width×height（加边距）的位置，图片由DraweeTextView加载后画出
 */
public class DraweeSpan extends ReplacementSpan {
    private final String url;
    private final boolean showAnim;
    private final int width;
    private final int height;
    private final int marginLeft;
    private final int marginBottom;
    private final int marginRight;
    /**
     * Null until setDrawable is called; draw paints nothing while it is null.
     */
    private Drawable drawable;

    private DraweeSpan(Builder builder) {
        url = builder.url;
        showAnim = builder.showAnim;
        width = builder.width;
        height = builder.height;
        marginLeft = builder.marginLeft;
        marginBottom = builder.marginBottom;
        marginRight = builder.marginRight;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    void setDrawable(Drawable drawable) {
        // Bounds are forced to width×height, so the loaded image is scaled to the span's box
        // whatever its own size.
        drawable.setBounds(0, 0, width, height);
        this.drawable = drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Setting ascent and top to -(height + marginBottom) makes the line tall enough for
            // the image plus its bottom margin above the baseline; descent and bottom are set to
            // 0.
            fm.ascent = fm.top = -(height + marginBottom);
            fm.descent = fm.bottom = 0;
        }
        // Horizontal space the span takes, e.g. width 100 with left and right margins of 5 gives
        // 110 pixels.
        return marginLeft + width + marginRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        if (drawable != null) {
            canvas.save();
            // The image's bottom edge sits marginBottom above the line bottom; e.g. bottom 200,
            // marginBottom 5 and height 100 put its top at 95.
            canvas.translate(x + marginLeft, bottom - marginBottom - height);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    public static class Builder {
        private final String url;
        private final boolean showAnim;
        private int width = 100;
        private int height = 100;
        private int marginLeft;
        private int marginBottom;
        private int marginRight;

        public Builder(String url, boolean showAnim) {
            this.url = url;
            this.showAnim = showAnim;
        }

        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Applies the same margin to left, bottom and right; there is no top margin.
         */
        public Builder setMargin(int margin) {
            return setMargin(margin, margin, margin);
        }

        public Builder setMargin(int left, int bottom, int right) {
            marginLeft = left;
            marginBottom = bottom;
            marginRight = right;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
