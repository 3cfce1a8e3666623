/*
 * Drives a splash screen that shows either a first-run guide or a timed splash view. initView
 * finds the views and calls processLogic. initListener then requests any permissions from
 * usePermission() that are missing. start runs at once when all are granted, or when the
 * permission result arrives, whatever that result is. start calls init() and then picks guide or
 * splash: the guide waits for the enter button, while the splash posts next() after SPLASH_MILLIS
 * on a main-thread Handler that onDestroy clears.
 */
package com.loper7.base.ui;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.loper7.base.R;
import com.loper7.base.utils.SharedPreferencesUtils;
import com.loper7.base.utils.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * 描述：启动页基类。先申请usePermission()中的权限（结果不论），再调用init()；
 * 首次启动且showGuide()时显示引导页，点“立即体验”后记下"first"为false并调用next()；
 * 否则显示view_shape中的启动画面，两秒后调用next()。
 */
public abstract class BaseSplashActivity extends BaseActivity {
    /**
     * onRequestPermissionsResult matches on this code, so other permission requests don't trigger
     * start.
     */
    private static final int PERMISSION_REQUEST = 7;
    private static final long SPLASH_MILLIS = 2000;

    protected BGABanner mBackgroundBanner;
    protected BGABanner mForegroundBanner;
    protected FrameLayout view_shape;
    private View btnEnter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 是否显示引导页
     */
    protected abstract boolean showGuide();

    /**
     * 权限申请结束后调用
     */
    protected abstract void init();

    /**
     * 进入下一页
     */
    protected abstract void next();

    /**
     * 设置引导图与启动画面
     */
    protected abstract void processLogic();

    protected abstract String[] usePermission();

    @Override
    protected int getContentViewId() {
        return R.layout.base_activity_splash;
    }

    @Override
    protected void setStatusBar() {
        StatusBarHelper.setTranslucentBar(this);
    }

    @Override
    protected void initView() {
        mBackgroundBanner = findViewById(R.id.base_splash_background);
        mForegroundBanner = findViewById(R.id.base_splash_foreground);
        view_shape = findViewById(R.id.base_splash_shape);
        btnEnter = findViewById(R.id.base_splash_enter);
        processLogic();
    }

    @Override
    protected void initListener() {
        btnEnter.setOnClickListener(v -> {
            // Storing false makes later launches skip the guide.
            SharedPreferencesUtils.setParam("first", false);
            next();
        });
        List<String> missing = new ArrayList<>();
        for (String permission : usePermission()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            start();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            start();
        }
    }

    private void start() {
        init();
        // The flag defaults to true when it was never stored. Example: with showGuide true, a
        // first launch shows the guide and starts no timer. After the button has been pressed
        // once, the splash view shows and next() runs two seconds later.
        boolean guide = showGuide() && (Boolean) SharedPreferencesUtils.getParam("first", true);
        int guideVisibility = guide ? View.VISIBLE : View.GONE;
        mBackgroundBanner.setVisibility(guideVisibility);
        mForegroundBanner.setVisibility(guideVisibility);
        btnEnter.setVisibility(guideVisibility);
        view_shape.setVisibility(guide ? View.GONE : View.VISIBLE);
        if (!guide) {
            handler.postDelayed(() -> {
                // Stops next() from running if the activity was already finished during the delay.
                if (!isFinishing()) {
                    next();
                }
            }, SPLASH_MILLIS);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing all pending posts keeps a delayed next() from firing after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
