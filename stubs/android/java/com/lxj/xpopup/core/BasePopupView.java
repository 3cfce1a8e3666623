// Stand-in for XPopup (com.lxj.xpopup): a popup laid over the activity's content, built from the subclass's layout.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * A full-screen shade over the activity's content holding one box with the layout of
 * {@link #getImplLayoutId()}. The layout is inflated, and {@link #onCreate()} runs, on the first
 * {@link #show()}; {@link #dismiss()} takes the popup off the screen and a later show puts the same
 * views back. Subclasses place the box ({@link #placeBox}) and may size it with the getters.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADE_COLOR = Color.argb(127, 0, 0, 0);

    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private View atView;
    private SimpleCallback callback;
    private final FrameLayout box;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(SHADE_COLOR);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                dismiss();
            }
        });
        box = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(cap(widthMeasureSpec, getMaxWidth()), cap(heightMeasureSpec, getMaxHeight()));
            }
        };
        // A tap inside the box must not reach the shade behind it.
        box.setClickable(true);
    }

    private static int cap(int spec, int max) {
        int size = MeasureSpec.getSize(spec);
        int mode = MeasureSpec.getMode(spec);
        if (max <= 0 || (mode != MeasureSpec.UNSPECIFIED && size <= max)) {
            return spec;
        }
        return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    /** Called by the builder with its options. */
    public void setup(boolean dismissOnBackPressed, boolean dismissOnTouchOutside, View atView, SimpleCallback callback) {
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.atView = atView;
        this.callback = callback;
    }

    /** The layout shown inside the popup. */
    protected abstract int getImplLayoutId();

    /** Runs once, right after the layout has been inflated, so views can be looked up. */
    protected void onCreate() {
    }

    /** Largest width of the box in pixels, 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height of the box in pixels, 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Width of the box in pixels, 0 to let the popup kind decide. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Height of the box in pixels, 0 to fit the content. */
    protected int getPopupHeight() {
        return 0;
    }

    /** The view given to the builder's atView, or null. */
    protected View getAtView() {
        return atView;
    }

    /**
     * Positions the box (gravity, default size) and this view (margins) inside the content view.
     * The size getters are applied afterwards.
     */
    protected abstract void placeBox(ViewGroup content, FrameLayout.LayoutParams self, FrameLayout.LayoutParams boxParams);

    /** Puts the popup over the activity's content; does nothing while it is already shown. */
    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("A popup needs an Activity context");
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (!created) {
            created = true;
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), box, true);
            addView(box);
            onCreate();
        }
        FrameLayout.LayoutParams self = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        placeBox(content, self, boxParams);
        if (getPopupWidth() > 0) {
            boxParams.width = getPopupWidth();
        }
        if (getPopupHeight() > 0) {
            boxParams.height = getPopupHeight();
        }
        box.setLayoutParams(boxParams);
        // The popup appears at once here, unlike XPopup, which animates the shade and the popup
        // in.
        content.addView(this, self);
        requestFocus();
        if (callback != null) {
            callback.onShow();
        }
        return this;
    }

    /** Takes the popup off the screen; does nothing when it is not shown. */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // The popup is removed at once here, unlike XPopup, which animates it out first.
        parent.removeView(this);
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /** The back key is consumed while the popup is shown, and closes it when allowed. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
