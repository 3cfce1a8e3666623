/*
 * Item layout whose first child is slid left by translationX to uncover the children after it,
 * which are laid out right-aligned beneath it. open shifts the content by the total width of those
 * menus, close resets the shift, and isOpen checks for any shift. OnSwipeItemTouchListener, added
 * to the RecyclerView, decides for each gesture which item to open or close and keeps at most one
 * item open.
 */
package cn.net.eldatia.zjt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 左滑露出菜单的列表项：第一个子视图是内容，其后的子视图是靠右的菜单；
 * 列表加上OnSwipeItemTouchListener即可左滑打开、右滑关闭
 */
public class SwipeItemLayout extends FrameLayout {
    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sums laid-out widths, so before the first layout it returns 0 and open does not move the
     * content.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getWidth();
        }
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places all children first; the menus are then moved to the right edge.
        super.onLayout(changed, left, top, right, bottom);
        int x = right - left;
        // Goes from the last child leftward, e.g. width 300 with child 1 at 60 wide and child 2 at
        // 80 wide puts child 2 at 220-300 and child 1 at 160-220.
        for (int i = getChildCount() - 1; i >= 1; i--) {
            View menu = getChildAt(i);
            x -= menu.getMeasuredWidth();
            menu.layout(x, 0, x + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
        if (getChildCount() > 0) {
            // bringToFront makes the content draw above the menus, so they stay hidden until it
            // slides.
            getChildAt(0).bringToFront();
        }
    }

    public boolean isOpen() {
        // Any nonzero shift counts as open.
        return getChildCount() > 0 && getChildAt(0).getTranslationX() != 0;
    }

    public void open() {
        if (getChildCount() > 0) {
            // e.g. menus 60 and 80 wide shift the content to -140.
            getChildAt(0).setTranslationX(-menuWidth());
        }
    }

    public void close() {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationX(0);
        }
    }

    /**
     * 列表的触摸监听：横向滑动一项时打开或关闭它，同时关闭别的已打开项
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Smallest movement in pixels that counts as a swipe, taken from the system's view
         * configuration.
         */
        private final int touchSlop;
        /**
         * Item under the current gesture's down event; cleared once the gesture opens or closes
         * it, so a gesture acts only once.
         */
        private SwipeItemLayout touched;
        /**
         * The one item left open, closed as soon as a gesture starts on another item or on empty
         * space.
         */
        private SwipeItemLayout opened;
        private float downX;
        private float downY;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // Only direct children of the RecyclerView that are SwipeItemLayouts count;
                    // anything else gives null and the gesture is ignored.
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // A gesture starting on the open item itself leaves it open.
                    if (opened != null && opened != touched) {
                        opened.close();
                        opened = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // Only a horizontal move counts: it must pass the slop and be wider than tall,
                    // e.g. dx -20 with dy 5 and slop 8 opens the item.
                    if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        if (dx < 0) {
                            touched.open();
                            opened = touched;
                        } else {
                            touched.close();
                            opened = null;
                        }
                        touched = null;
                        // Returning true takes the gesture away from the RecyclerView's children;
                        // the rest of it goes to onTouchEvent, which ignores it.
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
