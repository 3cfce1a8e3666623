/*
 * Finds what a person could not use on a laid-out view tree and reports each problem as a readable
 * line. faults draws the tree once onto a white bitmap, then collect walks it depth first. For
 * each view that shows something it checks, in order, size, whether the view lies outside its
 * parent, text contrast against the drawn pixels, and, for enabled clickable views, whether a
 * centre touch reaches the view after scrolling it into place. hit, centre and within serve both
 * that last check and touch, which sends a real down/up pair; faults and touch idle the
 * Robolectric main looper first.
 */
package com.mideren.bnyh.app.ui;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * Test helper: what a person can't use on a laid-out screen. A view that shows something (a
 * control, a text, a picture) and has an id is at fault when it is 0 px, lies outside its parent
 * (the screen at the top) other than in the way the parent scrolls, or, being a control, is not
 * what a touch at its centre reaches.
 */
public final class ScreenCheck {
    private ScreenCheck() {
    }

    public static List<String> faults(View root) {
        // Idling first lets pending layout and posted work finish, so sizes and places are final.
        // The bitmap is at least 1 x 1 because createBitmap rejects a zero side. White underneath
        // makes transparent areas count as white in the contrast check.
        ShadowLooper.idleMainLooper();
        List<String> faults = new ArrayList<>();
        Bitmap screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        collect(root, faults, screen);
        return faults;
    }

    /** Fails on the first screen fault, naming each. */
    public static void check(View root) {
        List<String> faults = faults(root);
        // The assertion fails once, and its message lists every fault, one per line.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Only VISIBLE views are judged, and the whole subtree of an INVISIBLE or GONE view is
     * skipped. Each view gets at most one fault: the first failing check, from size to reach, is
     * the one reported. Children of a ViewPager are walked only while they overlap the page in
     * view.
     */
    private static void collect(View view, List<String> faults, Bitmap screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (shows(view)) {
            String name = name(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (outside(view)) {
                faults.add(name + " at " + place(view) + " lies outside " + name((View) view.getParent()) + " at " + place((View) view.getParent()));
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0 && faint((TextView) view, screen)) {
                faults.add(name + " is hard to read on its background");
            } else if (view.isClickable() && view.isEnabled() && !bringIntoView(view)) {
                faults.add(name + " at " + place(view) + " is not reached by a touch, " + name(hit(view.getRootView(), centre(view))) + " takes it");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!(group instanceof ViewPager) || onPage((ViewPager) group, child)) {
                    collect(child, faults, screen);
                }
            }
        }
    }

    /** Whether the text's colour is close to the colour most of its box shows on the drawn screen. */
    private static boolean faint(TextView text, Bitmap screen) {
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // The box is in window coordinates and is clipped to the bitmap; a box wholly off the
        // drawn area is never judged faint.
        Rect box = new Rect(at[0], at[1], at[0] + text.getWidth(), at[1] + text.getHeight());
        if (!box.intersect(0, 0, screen.getWidth(), screen.getHeight())) {
            return false;
        }
        List<Float> shades = new ArrayList<>();
        // Every second pixel each way is sampled. Glyph pixels are among them, but the median
        // shade follows the majority, which around text with room is the background.
        for (int x = box.left; x < box.right; x += 2) {
            for (int y = box.top; y < box.bottom; y += 2) {
                shades.add(Color.luminance(screen.getPixel(x, y)));
            }
        }
        Collections.sort(shades);
        // Both luminances get 0.05 added, so black never divides by zero; the lighter over the
        // darker below 1.5 counts as faint. Example: text of luminance 0.8 on white gives 1.05 /
        // 0.85 ≈ 1.24, so it is faint; black on white gives 1.05 / 0.05 = 21.
        double back = shades.get(shades.size() / 2) + 0.05;
        double front = Color.luminance(text.getCurrentTextColor()) + 0.05;
        return Math.max(back, front) / Math.min(back, front) < 1.5;
    }

    /**
     * For a 720 px pager scrolled to 720, page 0 (0 to 720) gives a right edge of 0 and is
     * skipped, while page 1 (720 to 1440) spans 0 to 720 and is walked.
     */
    private static boolean onPage(ViewPager pager, View page) {
        return page.getLeft() - pager.getScrollX() < pager.getWidth() && page.getRight() - pager.getScrollX() > 0;
    }

    private static boolean shows(View view) {
        // Views whose id is in the platform's own resource package (top byte 0x01) are skipped, so
        // only views the app gives ids count.
        if (view.getId() == View.NO_ID || view.getId() >>> 24 == 0x01) {
            return false;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0 || view.isClickable();
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null || view.isClickable();
        }
        // A clickable container with children and no background of its own is left to its
        // children; clickable leaves and containers with a background are judged.
        return view.isClickable() && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 && view.getBackground() == null);
    }

    private static boolean outside(View view) {
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) parent;
        // The place is taken relative to what the parent shows after its scroll.
        int left = view.getLeft() - group.getScrollX();
        int top = view.getTop() - group.getScrollY();
        // `|` binds tighter than `&&`, so a RecyclerView is exempt sideways only while it can
        // scroll left or right. Every RecyclerView is exempt downward.
        boolean across = !(group instanceof HorizontalScrollView || group instanceof ViewPager || group instanceof RecyclerView && group.canScrollHorizontally(1) | group.canScrollHorizontally(-1));
        boolean down = !(group instanceof ScrollView || group instanceof NestedScrollView || group instanceof AbsListView || group instanceof RecyclerView);
        // In a 720 px wide parent, a child at 0 that is 721 px wide passes and one 722 px wide
        // fails.
        int slack = 1;
        return across && (left < -slack || left + view.getWidth() > group.getWidth() + slack)
                || down && (top < -slack || top + view.getHeight() > group.getHeight() + slack);
    }

    /** Scrolls what holds the view, as a person would, till the view shows; answers whether a touch then reaches it. */
    private static boolean bringIntoView(View view) {
        // Immediate scrolling, not animated, so the new positions hold when the hit test runs.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect shown = new Rect();
        int[] point = centre(view);
        // An app bar's content scrolls with the coordinator's gesture, which a scroll request can't start.
        return reached(view) || !(view.getGlobalVisibleRect(shown) && shown.contains(point[0], point[1])) && within(view, AppBarLayout.class::isInstance);
    }

    private static boolean reached(View view) {
        View hit = hit(view.getRootView(), centre(view));
        // A control inside the view that the touch reaches also takes it for the whole.
        return hit == view || hit != null && within(hit, parent -> parent == view);
    }

    private static boolean within(View view, Predicate<ViewParent> holder) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (holder.test(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Half sizes round down: a 101 x 40 view at 10,20 gives 60,40.
     */
    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** The clickable view that a touch at the point reaches: the topmost one drawn there. */
    private static View hit(View view, int[] point) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        Rect rect = new Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        rect.set(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        if (!rect.contains(point[0], point[1])) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Later children are tried first, being drawn over earlier ones by default. A child
            // holding the point with nothing clickable in it yields null, so the search falls
            // through to siblings beneath and then to the group itself.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = hit(group.getChildAt(i), point);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** Touches the view at its centre, as a finger would, after checking that the touch reaches it. */
    public static void touch(View view) {
        ShadowLooper.idleMainLooper();
        assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0 && view.isShown());
        // bringIntoView always runs first and scrolls the view into place; only clickable views
        // must also be reached.
        assertTrue(name(view) + " at " + place(view) + " is not reached by a touch", bringIntoView(view) || !view.isClickable());
        int[] point = centre(view);
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // The two events share one point and come 50 ms apart, well short of a long press, so the
        // view sees a tap.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0);
        // Sending the events to the root lets them take the normal dispatch path, where any view
        // covering the target gets them first.
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Idling again runs what the tap posted, the click among it, before returning.
        ShadowLooper.idleMainLooper();
    }

    private static String place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
    }

    public static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        // The name is the resource entry name, or the hex id when resources hold no entry for it;
        // a TextView adds its text in quotes.
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                id = "#" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + text;
    }

    /** Every shown view with its place, for a person looking for a fault. */
    public static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        // A GONE view is left out with its subtree; an INVISIBLE one is listed, marked, and its
        // children are listed too.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        out.append(indent).append(name(view)).append(' ').append(place(view))
                .append(view.getVisibility() == View.INVISIBLE ? " invisible" : "")
                .append(view.isClickable() ? " clickable" : "").append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
