// Stand-in for com.kingja.loadsir.core.LoadSir: registers a view or an activity's content so that page states can be shown in its place.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    /** target is a View that has a parent, or an Activity (its content view). */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        View content;
        if (target instanceof Activity) {
            ViewGroup root = ((Activity) target).findViewById(android.R.id.content);
            content = root.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir target must be a View or an Activity: " + target);
        }
        if (!(content.getParent() instanceof ViewGroup)) {
            throw new IllegalStateException("LoadSir target has no parent: " + content);
        }
        return new LoadService<>(content, onReloadListener);
    }
}
