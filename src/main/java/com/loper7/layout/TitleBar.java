/*
 * A frame layout that builds its three children in code: a back icon pinned to the start, a title
 * centred over the whole bar, and a menu item at the end that stays hidden until it has text or an
 * icon. Title and menu text can come from XML attributes or from the setters. The click handlers
 * read the listener fields at tap time, so a listener set after construction takes effect
 * immediately.
 */
package com.loper7.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.loper7.base.utils.DisplayUtil;

/**
 * 描述：标题栏：左返回键、居中标题、右菜单（文字或图标）。未设返回监听时返回键关闭所在Activity。
 */
public class TitleBar extends FrameLayout {
    private final ImageView btnBack;
    private final TextView tvTitle;
    private final TextView tvMenu;
    private OnBackListener onBackListener;
    private OnMenuListener onMenuListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels pads the back icon on all sides and the menu on both sides, which
        // enlarges their touch targets.
        int padding = DisplayUtil.dip2px(context, 12);
        btnBack = new ImageView(context);
        btnBack.setImageResource(com.loper7.base.R.drawable.abc_ic_ab_back_material);
        btnBack.setPadding(padding, padding, padding, padding);
        addView(btnBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // The title is centred in the whole bar, not in the space between the buttons, so a long
        // title can run under them.
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tvMenu = new TextView(context);
        tvMenu.setGravity(Gravity.CENTER);
        tvMenu.setPadding(padding, 0, padding, 0);
        // The menu starts hidden and becomes visible only through setMenuText or
        // setMenuImageDrawable.
        tvMenu.setVisibility(GONE);
        addView(tvMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        // The layout may give the title and the menu text (app:titleText, app:menuText).
        TypedArray a = context.obtainStyledAttributes(attrs, com.loper7.base.R.styleable.TitleBar);
        // A missing titleText attribute gives null, which the TextView shows as empty.
        tvTitle.setText(a.getString(com.loper7.base.R.styleable.TitleBar_titleText));
        // hasValue keeps the menu hidden when no menuText is given, because setMenuText always
        // makes it visible.
        if (a.hasValue(com.loper7.base.R.styleable.TitleBar_menuText)) {
            setMenuText(a.getString(com.loper7.base.R.styleable.TitleBar_menuText));
        }
        // recycle returns the TypedArray to a shared pool, so it must not be read afterwards.
        a.recycle();

        btnBack.setOnClickListener(v -> {
            // A listener replaces the default action; without one, the bar finishes its context
            // only when that context is an Activity.
            if (onBackListener != null) {
                onBackListener.onBackClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        tvMenu.setOnClickListener(v -> {
            if (onMenuListener != null) {
                onMenuListener.onMenuClick();
            }
        });
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public String getTitleText() {
        return tvTitle.getText().toString();
    }

    public void setMenuText(String text) {
        tvMenu.setText(text);
        // Setting any text, even an empty string, shows the menu.
        tvMenu.setVisibility(VISIBLE);
    }

    public void setMenuTextColor(int color) {
        tvMenu.setTextColor(color);
    }

    public void setMenuImageResource(int res) {
        // Resolves the drawable with the context's theme and then behaves like
        // setMenuImageDrawable.
        setMenuImageDrawable(getContext().getDrawable(res));
    }

    /**
     * null清除图标
     */
    public void setMenuImageDrawable(Drawable drawable) {
        // The icon goes to the right of the menu text and is sized to its intrinsic bounds.
        tvMenu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // The menu hides only when it has neither an icon nor text; for example, clearing the icon
        // with null while the text is "Save" keeps the menu visible.
        tvMenu.setVisibility(drawable == null && tvMenu.length() == 0 ? GONE : VISIBLE);
    }

    public void setOnBackListener(OnBackListener listener) {
        this.onBackListener = listener;
    }

    public void setOnMenuListener(OnMenuListener listener) {
        this.onMenuListener = listener;
    }

    public interface OnBackListener {
        void onBackClick();
    }

    public interface OnMenuListener {
        void onMenuClick();
    }
}
