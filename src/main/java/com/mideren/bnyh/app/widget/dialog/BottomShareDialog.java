/*
 * Shows a bottom sheet with four share targets and a cancel button, and shares one web link
 * described by a SystemConfig.ShareConfigBean. Each target button passes the same url, title,
 * description and icon to ShareUtils; only the SHARE_MEDIA platform differs. The dialog closes as
 * soon as the share starts. When the share library reports a result, the listener asks the server
 * for share points. If an id was given at construction, it also asks for a reward tied to that id.
 */
package com.mideren.bnyh.app.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.api.FactoryInters;
import com.mideren.bnyh.app.bean.SystemConfig;
import com.mideren.bnyh.app.utils.ShareUtils;
import com.loper7.base.utils.DisplayUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ixvirel.http.ServiceFactory;
import com.ixvirel.subscribers.CommonSubscriber;
import com.ixvirel.transformer.ExceptionDisposeTransformer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class BottomShareDialog extends BottomPopupView {

    /**
     * Kept as an Activity, apart from the base view's context, because ShareUtils.getInstance is
     * called with it.
     */
    Activity activity;
    SystemConfig.ShareConfigBean share;
    /**
     * Stays null with the two-argument constructor, which turns off the reward request in
     * onResult. When set, it must parse as a decimal int there.
     */
    String mId;
    TextView btnQq, btnQzone, btnWechat, btnPyq;
    TextView tvCancel;

    /**
     * With this constructor a successful share only triggers the points request.
     */
    public BottomShareDialog(Activity context, SystemConfig.ShareConfigBean share) {
        super(context);
        this.activity = context;
        this.share = share;
    }

    public BottomShareDialog(Activity context, SystemConfig.ShareConfigBean share, String id) {
        super(context);
        this.activity = context;
        this.share = share;
        this.mId = id;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The views are looked up in onCreate, where the layout from getImplLayoutId is available.
        btnQq = findViewById(R.id.btn_qq);
        btnQzone = findViewById(R.id.btn_qzone);
        btnWechat = findViewById(R.id.btn_wx);
        btnPyq = findViewById(R.id.btn_pyq);
        tvCancel = findViewById(R.id.tv_cancel);
        // Each button gets its own listener instance, but all four run the same switch on the
        // clicked view's id.
        btnQq.setOnClickListener(clickListener());
        btnQzone.setOnClickListener(clickListener());
        btnWechat.setOnClickListener(clickListener());
        btnPyq.setOnClickListener(clickListener());
        tvCancel.setOnClickListener(view -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_share;
    }

    @Override
    protected int getPopupWidth() {
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getMaxWidth() {
        return DisplayUtil.getWindowWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        // Caps the height at half the window height, e.g. a 1920-pixel-tall window gives at most
        // 960.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.5f);
    }

    private View.OnClickListener clickListener() {
        return v -> {

            // All four cases build identical content from the same config bean and differ only in
            // the platform passed to share(): QQ, QZONE, WEIXIN or WEIXIN_CIRCLE.
            switch (v.getId()) {
                case R.id.btn_qq:
                    ShareUtils.getInstance(activity)
                            .setWeb(share.getUrl())
                            .setTitle(share.getTitle())
                            .setDescription(share.getDecription())
                            .setThumb(share.getIcon())
                            .ready()
                            .setUMShareListener(getShareListener())
                            .share(SHARE_MEDIA.QQ);
                    break;
                case R.id.btn_qzone:
                    ShareUtils.getInstance(activity)
                            .setWeb(share.getUrl())
                            .setTitle(share.getTitle())
                            .setDescription(share.getDecription())
                            .setThumb(share.getIcon())
                            .ready()
                            .setUMShareListener(getShareListener())
                            .share(SHARE_MEDIA.QZONE);
                    break;
                case R.id.btn_wx:
                    ShareUtils.getInstance(activity)
                            .setWeb(share.getUrl())
                            .setTitle(share.getTitle())
                            .setDescription(share.getDecription())
                            .setThumb(share.getIcon())
                            .ready()
                            .setUMShareListener(getShareListener())
                            .share(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.btn_pyq:
                    ShareUtils.getInstance(activity)
                            .setWeb(share.getUrl())
                            .setTitle(share.getTitle())
                            .setDescription(share.getDecription())
                            .setThumb(share.getIcon())
                            .ready()
                            .setUMShareListener(getShareListener())
                            .share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
            }
            // Closes without waiting for the share result. The listener still runs later and reads
            // mId from this dialog instance. A click on any other id also just closes the sheet.
            dismiss();
        };
    }

    /**
     * A new listener is created for every share. Only onResult does any work; onStart, onError and
     * onCancel are left empty.
     */
    public UMShareListener getShareListener() {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // This request is sent on every result, whatever mId holds.
                // ExceptionDisposeTransformer handles request errors and onNext discards the
                // response, so nothing reaches the user here.
                ServiceFactory.createService(FactoryInters.class)
                        .shareIntegral()
                        .compose(ExceptionDisposeTransformer.getInstance())
                        .subscribe(new CommonSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {

                            }
                        });

                // A dialog built with id "42" sends {"id": 42} as an Integer. A non-numeric id
                // makes Integer.valueOf throw NumberFormatException inside this callback.
                if (mId != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", Integer.valueOf(mId));
                    ServiceFactory.createService(FactoryInters.class)
                            .getShareReward(map)
                            .compose(ExceptionDisposeTransformer.getInstance())
                            .subscribe(new CommonSubscriber<Object>() {
                                @Override
                                public void onNext(Object o) {
                                }
                            });
                }


            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
    }

}
