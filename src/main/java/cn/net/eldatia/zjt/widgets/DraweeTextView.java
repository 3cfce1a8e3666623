/*
 * TextView that shows text containing DraweeSpan images and reports taps on them. setContent sets
 * the text, keeps its DraweeSpans in text order, and starts a Glide load for each one; every
 * finished load hands its Drawable to the span and redraws the view. onTouchEvent turns the
 * position of a lifted finger into a character offset, and if a DraweeSpan is there, passes its
 * url, all the urls and the span's index to the listener.
 */
package cn.net.eldatia.zjt.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 可含DraweeSpan网络图片的文字：setContent后加载其中的图片，点击图片时报告它的地址
 */
public class DraweeTextView extends AppCompatTextView {
    public interface ImageClickListener {
        /**
         * urls holds every image url of the current text in order, and curImgPos is the tapped
         * image's index in it.
         */
        void onImageClick(View view, String imageUrl, String[] urls, int curImgPos);
    }

    private ImageClickListener imageClickListener;
    /**
     * Spans from the last setContent in text order; it starts empty, so onTouchEvent's length
     * check holds before any content is set.
     */
    private DraweeSpan[] spans = new DraweeSpan[0];

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    public void setContent(CharSequence text) {
        setText(text);
        // A plain String has no spans, so no images load and taps fall through to the normal
        // TextView handling.
        spans = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), DraweeSpan.class) : new DraweeSpan[0];
        for (final DraweeSpan span : spans) {
            // Glide is given the application context, so the loads follow the application's
            // lifecycle rather than a screen's.
            Glide.with(getContext().getApplicationContext()).load(span.getUrl()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    span.setDrawable(resource);
                    // Redraw so the span, which draws nothing while its drawable is null, now
                    // paints the image.
                    invalidate();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && imageClickListener != null && spans.length > 0
                && getText() instanceof Spanned && getLayout() != null) {
            Layout layout = getLayout();
            // Touch coordinates become layout coordinates by removing the total padding and adding
            // the scroll offset.
            int line = layout.getLineForVertical((int) event.getY() - getTotalPaddingTop() + getScrollY());
            int offset = layout.getOffsetForHorizontal(line, event.getX() - getTotalPaddingLeft() + getScrollX());
            DraweeSpan[] hit = ((Spanned) getText()).getSpans(offset, offset, DraweeSpan.class);
            if (hit.length > 0) {
                String[] urls = new String[spans.length];
                int pos = 0;
                // The tapped span's index is found by identity, e.g. a tap on the second of three
                // images gives pos 1 and urls of length 3.
                for (int i = 0; i < spans.length; i++) {
                    urls[i] = spans[i].getUrl();
                    if (spans[i] == hit[0]) {
                        pos = i;
                    }
                }
                imageClickListener.onImageClick(this, hit[0].getUrl(), urls, pos);
                // Returning true consumes the up event, so super.onTouchEvent and the TextView's
                // own click handling do not run for it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
