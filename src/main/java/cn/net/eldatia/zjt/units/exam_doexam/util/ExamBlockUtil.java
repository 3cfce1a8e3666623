/*
 * Keeps a process-wide set of se_id strings in the private "exam_block" preferences. Callers
 * check, add or remove an id, and each change rewrites the whole set asynchronously through
 * apply().
 */
package cn.net.eldatia.zjt.units.exam_doexam.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.net.eldatia.zjt.SkbApp;

import java.util.HashSet;
import java.util.Set;

/**
 * 记下已在日历里加了提醒的专项考试（se_id），存于 SharedPreferences
 */
public class ExamBlockUtil {
    private static ExamBlockUtil instance;
    private final SharedPreferences prefs;

    private ExamBlockUtil() {
        prefs = SkbApp.getmContext().getSharedPreferences("exam_block", Context.MODE_PRIVATE);
    }

    public static synchronized ExamBlockUtil getInstance() {
        if (instance == null) {
            instance = new ExamBlockUtil();
        }
        return instance;
    }

    public boolean isCheck(String seId) {
        // The empty default means an unknown id reads as unchecked.
        return prefs.getStringSet("se_ids", new HashSet<String>()).contains(seId);
    }

    public void add(String seId) {
        // Copies the stored set before changing it, because the set returned by getStringSet must
        // not be modified in place; writing the same instance back may not be persisted.
        Set<String> ids = new HashSet<>(prefs.getStringSet("se_ids", new HashSet<String>()));
        ids.add(seId);
        prefs.edit().putStringSet("se_ids", ids).apply();
    }

    public void delete(String seId) {
        Set<String> ids = new HashSet<>(prefs.getStringSet("se_ids", new HashSet<String>()));
        ids.remove(seId);
        prefs.edit().putStringSet("se_ids", ids).apply();
    }
}
