/*
 * A singleton list of live activities: BaseActivity adds itself in onCreate and removes itself in
 * onDestroy. Callers can finish activities by exact class, finish all of them, or exit on a second
 * back press.
 */
package com.loper7.base.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Activity栈管理，BaseActivity创建时入栈、销毁时出栈
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> stack = new ArrayList<>();
    private long lastBackTime;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        stack.add(activity);
    }

    public void removeActivity(Activity activity) {
        stack.remove(activity);
    }

    public int stackNumber() {
        return stack.size();
    }

    public void finishActivity(Class<?> cls) {
        // The loop runs over a copy, so changes to the stack during it don't break the iteration.
        for (Activity activity : new ArrayList<>(stack)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(stack)) {
            activity.finish();
        }
        // The stack is cleared right away; later removeActivity calls for these activities find
        // nothing to remove.
        stack.clear();
    }

    /**
     * 两秒内再按一次返回键退出应用
     */
    public void doubleClickExit(Context context) {
        long now = System.currentTimeMillis();
        // Example: the first press shows a toast and records the time. A second press 1500 ms
        // later finishes everything, while one 2500 ms later shows the toast again.
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            UIHelper.makeToast(context, "再按一次退出程序");
        } else {
            finishAllActivity();
        }
    }
}
