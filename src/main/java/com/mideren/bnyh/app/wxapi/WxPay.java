/*
 * Sets the shared appId, registers the app with WeChat's API under it, copies the order's fields
 * into a PayReq and sends it. The WeChat app then reports the outcome to WXPayEntryActivity. start
 * must run before that screen opens, because the screen creates its API object from appId.
 */
package com.mideren.bnyh.app.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a payment order to the WeChat app; WXPayEntryActivity gets its outcome.
 */
public class WxPay {
    /** The app id of the last order, with which WXPayEntryActivity reads the outcome. */
    static String appId;

    private final Context context;

    public WxPay(Context context) {
        this.context = context;
    }

    public void start(WxPayBean bean) {
        appId = bean.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        // Every field is copied unchanged, because the sign covers them and none may be altered.
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }
}
