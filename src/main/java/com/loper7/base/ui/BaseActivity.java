/*
 * Base for app activities that fixes the startup order and provides shared helpers. onCreate fills
 * the context fields and the BackHelper, initialises preferences, registers the activity with
 * ActivityManager, locks portrait and inflates getContentViewId(). onPostCreate then runs the
 * subclass hooks. onDestroy hides the loading dialog and unregisters the activity. Subclasses
 * supply the layout id and the three init hooks.
 */
package com.loper7.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.loper7.base.R;
import com.loper7.base.utils.ActivityManager;
import com.loper7.base.utils.BackHelper;
import com.loper7.base.utils.KeyboardUtil;
import com.loper7.base.utils.SharedPreferencesUtils;
import com.loper7.base.utils.StatusBarHelper;

/**
 * 描述：Activity基类。onCreate设置布局；子类的onCreate返回后依次调用
 * setStatusBar、initData、initView、initListener，所以子类在onCreate里绑定的控件在这些方法中可用。
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Activity activity;
    public Context context;
    public BackHelper backHelper;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        backHelper = new BackHelper(this);
        // Preferences are initialised before any subclass hook runs, so the hooks can read them.
        SharedPreferencesUtils.init(this);
        ActivityManager.getInstance().addActivity(this);
        fixedScreen();
        setContentView(getContentViewId());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // These run in onPostCreate, after the subclass onCreate has returned, so anything it set
        // up is already available.
        setStatusBar();
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a destroyed
        // window.
        hideLoading();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected void setStatusBar() {
        StatusBarHelper.setStatusBar(this, ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * 默认竖屏
     */
    public void fixedScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // The dialog is built once and then reused; a bare ProgressBar is its only content.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.alert_dialog);
            loadingDialog.setContentView(new ProgressBar(this));
        }
        // Nothing is shown while the activity is finishing, and repeated calls don't open a second
        // dialog.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        KeyboardUtil.closeKeyboard(this);
    }
}
