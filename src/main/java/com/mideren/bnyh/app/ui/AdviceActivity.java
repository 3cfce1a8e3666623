/*
 * Shows a full-screen splash advert from a SplashAddBean passed under the "advice" extra, counts
 * down on a Timer, and then moves on to MainActivity. initData reads the bean and creates the
 * Timer, and initView then loads the image and starts the task, so initView depends on both being
 * set first. Tapping the image stops the countdown and opens a target chosen by the bean's type.
 * Tapping the skip text stops it and goes straight to MainActivity. Any result that comes back to
 * this screen also forwards to MainActivity and finishes.
 */
package com.mideren.bnyh.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.SplashAddBean;
import com.mideren.bnyh.app.ui.home.ui.notice.NoticeDetailsActivity;
import com.mideren.bnyh.app.ui.house.ui.BuyHouseDetailAty;
import com.mideren.bnyh.app.ui.nearby.ui.NearDetailAty;
import com.mideren.bnyh.app.ui.web.CommonWebActivity;
import com.loper7.base.ui.BaseActivity;
import com.loper7.base.ui.BestWebElement;
import com.loper7.base.utils.StatusBarHelper;
import com.loper7.base.utils.img.ImageLoad;

import java.util.Timer;
import java.util.TimerTask;

public class AdviceActivity extends BaseActivity {

    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.iv_advice)
    ImageView ivAdvice;
    @BindView(R.id.tv_ignore)
    TextView tvIgnore;

    private SplashAddBean imageBean;



    @Override
    protected int getContentViewId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void setStatusBar() {
        StatusBarHelper.setTranslucentBar(activity);
        StatusBarHelper.setStatusBarViewHeight(activity, viewStatusBar);
    }

    @Override
    protected void initData() {
        // initView and the click handler use imageBean without a null check, so the launching
        // intent must carry this extra.
        imageBean = (SplashAddBean) getIntent().getSerializableExtra("advice");
        timer = new Timer();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Seconds left on the countdown, starting at 6; each run of the task decrements it once.
     */
    int time = 6;
    Timer timer;
    /**
     * Runs on the Timer's own thread, so the label update and the finish check are posted to the
     * UI thread, while the decrement happens on the Timer thread right after posting. Once a
     * posted block sees time at 0 or below, it cancels the timer and forwards to MainActivity.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(() -> {
                if (time <= 0) {
                    timer.cancel();
                    backHelper.forwardAndFinish(MainActivity.class);
                }
                tvIgnore.setText("跳过  " +time);
            });
            time--;

        }
    };

    @Override
    protected void initView() {
        ImageLoad.load (context,ivAdvice, imageBean.getIcon(), R.mipmap.img_white);
        // A zero delay makes the first tick immediate, and later ticks follow every 1000 ms.
        timer.schedule(task, 0, 1000);

    }

    @Override
    public void fixedScreen() {

    }

    @OnClick({R.id.iv_advice, R.id.tv_ignore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_advice:
                // Cancelling first keeps the countdown from forwarding to MainActivity while the
                // chosen target is open. Type "1", or any type not listed, leaves the user on this
                // screen with the countdown stopped.
                timer.cancel();
                // Every navigating branch starts its target with request code 1, so returning from
                // it reaches onActivityResult, which moves on to MainActivity.
                switch (imageBean.getType()) {
                    case "1":
                        break;
                    case "2":
                        //1-不跳转，2-跳H5，3-跳资讯详情，4/5/6-跳详情页
                        BestWebElement.getBuilder(backHelper)
                                .setCls(CommonWebActivity.class)
                                .setUrl(imageBean.getParam())
                                .start(1);
                        break;
                    case "3":
                        backHelper.builder()
                                .setCls(NoticeDetailsActivity.class)
                                .addParams("id", imageBean.getParam())
                                .build()
                                .forward(1);
                        break;
                    // Type "4" passes an empty "type" string to NearDetailAty, while "5" and "6"
                    // open the same BuyHouseDetailAty with the integer type 1 or 2.
                    case "4":
                        backHelper.builder()
                                .setCls(NearDetailAty.class)
                                .addParams("id", imageBean.getParam())
                                .addParams("type", "")
                                .build()
                                .forward(1);
                        break;
                    case "5":
                        backHelper.builder()
                                .setCls(BuyHouseDetailAty.class)
                                .addParams("id", imageBean.getParam())
                                .addParams( "type", 1)
                                .build()
                                .forward(1);
                        break;
                    case "6":
                        backHelper.builder()
                                .setCls(BuyHouseDetailAty.class)
                                .addParams("id", imageBean.getParam())
                                .addParams( "type", 2)
                                .build()
                                .forward(1);
                        break;


                }

                break;
            case R.id.tv_ignore:
                timer.cancel();
                backHelper.forwardAndFinish(MainActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent(context,MainActivity.class);
        backHelper.forwardAndFinish(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the countdown after the default back handling, so a pending tick cannot later
        // forward to MainActivity.
        timer.cancel();
    }
}
