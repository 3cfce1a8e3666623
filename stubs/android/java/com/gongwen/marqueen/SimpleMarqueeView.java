// Stand-in for MarqueeView (com.gongwen.marqueen): flips through lines of text one after another.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

/**
 * A ViewFlipper over the text views of its factory; {@link #startFlipping()} and
 * {@link #stopFlipping()} come from the flipper. A tap reports the line shown.
 */
public class SimpleMarqueeView<E extends CharSequence> extends ViewFlipper {
    private SimpleMF<E> factory;
    private OnItemClickListener<TextView, E> onItemClickListener;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(v -> {
            int position = getDisplayedChild();
            if (onItemClickListener != null && factory != null && position < factory.getData().size()) {
                onItemClickListener.onItemClickListener((TextView) getCurrentView(), factory.getData().get(position), position);
            }
        });
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /** Shows the factory's lines, replacing any shown before. */
    public void setMarqueeFactory(SimpleMF<E> factory) {
        this.factory = factory;
        removeAllViews();
        List<TextView> views = factory.makeViews();
        for (TextView view : views) {
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<TextView, E> listener) {
        onItemClickListener = listener;
    }
}
