/*
 * Tracks open BaseUnitActivity pages in opening order; the activities add and remove themselves in
 * their own lifecycle calls. Closing a unit or a single page works the same way: it sets RESULT_OK
 * with the result Intent, finishes the pages, drops them from the list, and then, if the Intent's
 * action is reload, passes its options to the topmost page still listed.
 */
package cn.net.eldatia.zjt.pdu.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的单元页面（按打开顺序）；关闭单元时把结果（Intent的action为reload时的options）
 * 交给其下方页面的reload
 */
public class AtyManager {
    private static AtyManager instance;
    private final List<BaseUnitActivity> activities = new ArrayList<>();

    private AtyManager() {
    }

    public static synchronized AtyManager getInstance() {
        if (instance == null) {
            instance = new AtyManager();
        }
        return instance;
    }

    void add(BaseUnitActivity activity) {
        activities.add(activity);
    }

    void remove(BaseUnitActivity activity) {
        activities.remove(activity);
    }

    public boolean containsActivity(String unitKey) {
        for (BaseUnitActivity activity : activities) {
            if (unitKey.equals(activity.unit.unitKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭单元unitKey的所有页面，再把结果交给下方的页面
     */
    public void removeUnitActivity(String unitKey, Intent intent) {
        // Matching pages are collected first, so the list is not changed while it is being
        // iterated.
        List<BaseUnitActivity> closing = new ArrayList<>();
        for (BaseUnitActivity activity : activities) {
            if (unitKey.equals(activity.unit.unitKey)) {
                closing.add(activity);
            }
        }
        for (BaseUnitActivity activity : closing) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        // Removing them here, and not waiting for onDestroy, makes the last entry the page below
        // by the time handOn runs.
        activities.removeAll(closing);
        handOn(intent);
    }

    /**
     * 关闭一个页面，再把结果交给下方的页面
     */
    void finish(Activity activity, Intent intent) {
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        activities.remove(activity);
        handOn(intent);
    }

    private void handOn(Intent intent) {
        if (intent != null && "reload".equals(intent.getStringExtra("action")) && !activities.isEmpty()) {
            // Example: with pages A, B, C listed, closing C with action reload leaves A, B, and
            // B.reload receives the options.
            activities.get(activities.size() - 1).reload(intent.getStringExtra("options"));
        }
    }
}
