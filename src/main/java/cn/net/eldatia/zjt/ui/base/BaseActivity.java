/*
 * Gives screens a common start-up order: read the intent extras, inflate and bind the layout,
 * style the status bar, set up views, then run the screen's own work. It applies the saved
 * dark-mode setting on every resume. doConstruct calls constructUnitData either at once or, if
 * ZJTManager's DP_UPDATA flag is still false, after a background thread sees the flag turn true
 * and posts to a main-thread handler.
 */
package cn.net.eldatia.zjt.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.zjt.utils.ScreenUtils;
import cn.net.eldatia.zjt.utils.StatusBarDarkUtil;

import com.jaeger.library.StatusBarUtil;

public abstract class BaseActivity extends BaseUnitActivity implements IBaseView {
    private static final String TAG = "BaseActivity";
    protected View contentView;
    public Context context;
    public Activity activity;
    public FrameLayout fl_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        activity=this;
        // initData runs before the layout is inflated, so subclasses must not touch views there; a
        // launch with no extras passes null.
        initData(getIntent().getExtras());
        // The layout id comes from the subclass's bindLayout; contentView must be set here before
        // initView receives it.
        setBaseView(bindLayout());
        setStatusBar();
        initView(savedInstanceState, contentView);
        // Only the screen whose inherited unit key is "coupon_my" gets fl_progress; on every other
        // screen it stays null.
        if(unit.unitKey.equals("coupon_my")){
            fl_progress= (FrameLayout)findViewById(R.id.fl_progress);
        }
        doBusiness();
    }

    public void doConstruct(){
        // When the flag is already true, constructUnitData runs on the calling thread; otherwise
        // it runs later through handler.
        if (!ZJTManager.getInstance().DP_UPDATA) {
            Log.e(TAG, "onConstructUnitData:数据没万   异步等待");
            Thread thread = new Thread(runnable);
            thread.start();
        } else {
            Log.e(TAG, "onConstructUnitData:数据完成  准备构造");
            constructUnitData();
        }
    }

    protected void setBaseView(@LayoutRes int layoutId) {
        contentView = LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(contentView);
        ButterKnife.bind(this);
    }

    protected void setStatusBar() {
        // The white bar with dark icons is used only from API 23, the first level where dark
        // status-bar icons are available; older devices get colorPrimary.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
            StatusBarDarkUtil.setStatusBarDarkFont(this, true);
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
        }

    }



    @Override
    protected void onResume() {
        // A missing "isDark" key counts as false, so the light mode is the default.
        SharedPreferences pref = getSharedPreferences("config", MODE_PRIVATE);
        boolean isDark = pref.getBoolean("isDark", false);
        ScreenUtils.setDarkMode(this,isDark);
        super.onResume();
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 轮询状态，直到数据加载完成
            while (!ZJTManager.getInstance().DP_UPDATA) {
            }
            Message message = new Message();
            handler.sendMessage(message);
        }
    };

    /**
     * Created with no Looper argument while the activity is being built on the main thread, so
     * handleMessage and constructUnitData run there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            constructUnitData();
        }
    };
}
