package cn.net.eldatia.zjt.units.probe_unit;

import android.app.Activity;

/** Test-only unit entry class: records how UnitLauncher opened it. */
public class Probe_unit {
    public static String param;
    public static Activity from;
    public static int opened;

    public void open(String p, Activity activity) {
        param = p;
        from = activity;
        opened++;
    }
}
