/*
 * Application class that installs MultiDex as soon as the base context is attached, before
 * onCreate runs.
 */
package cn.net.eldatia.zjt;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class ZJTApp extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
