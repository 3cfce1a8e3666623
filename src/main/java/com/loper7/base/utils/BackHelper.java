/*
 * Wraps one Activity for navigation. The forward variants start activities with or without a
 * request code; forwardAndFinish and backwardAndFinish also close the wrapped activity, and
 * backward only finishes it. Builder collects extras into a Bundle, build copies them into an
 * Intent for the chosen class, and Launcher starts that Intent through the outer helper. Builder
 * and Launcher are inner classes, so they always use the activity of the BackHelper that created
 * them.
 */
package com.loper7.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 描述：页面跳转与返回
 */
public class BackHelper {
    private final Activity activity;

    public BackHelper(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public void forward(Class<?> cls) {
        forward(new Intent(activity, cls));
    }

    public void forward(Class<?> cls, int requestCode) {
        forward(new Intent(activity, cls), requestCode);
    }

    public void forward(Intent intent) {
        activity.startActivity(intent);
    }

    public void forward(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void forwardAndFinish(Class<?> cls) {
        forwardAndFinish(new Intent(activity, cls));
    }

    public void forwardAndFinish(Intent intent) {
        activity.startActivity(intent);
        activity.finish();
    }

    public void backward() {
        activity.finish();
    }

    /**
     * 返回到栈中已有的页面（其上的页面一并关闭），并关闭当前页
     */
    public void backwardAndFinish(Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // CLEAR_TOP closes every activity above an existing instance of cls. SINGLE_TOP then
        // delivers the intent to that instance through onNewIntent instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public Builder builder() {
        return new Builder();
    }

    /**
     * 带参数跳转：builder().setCls(cls).addParams(key, value).build().forward([requestCode])
     */
    public class Builder {
        private Class<?> cls;
        private final Bundle params = new Bundle();

        public Builder setCls(Class<?> cls) {
            this.cls = cls;
            return this;
        }

        /**
         * 按值的类型放入Intent：String、int、long、double、float、boolean、Parcelable、Serializable
         */
        public Builder addParams(String key, Object value) {
            // Values of other types are dropped silently, and so is null, because it fails every
            // instanceof check.
            if (value instanceof String) {
                params.putString(key, (String) value);
            } else if (value instanceof Integer) {
                params.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                params.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                params.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                params.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                params.putBoolean(key, (Boolean) value);
            } else if (value instanceof Parcelable) {
                params.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                params.putSerializable(key, (Serializable) value);
            }
            return this;
        }

        public Launcher build() {
            // The Intent targets cls, so setCls must be called before build.
            Intent intent = new Intent(activity, cls);
            intent.putExtras(params);
            return new Launcher(intent);
        }
    }

    public class Launcher {
        private final Intent intent;

        Launcher(Intent intent) {
            this.intent = intent;
        }

        public void forward() {
            BackHelper.this.forward(intent);
        }

        public void forward(int requestCode) {
            BackHelper.this.forward(intent, requestCode);
        }
    }
}
