/*
 * WeChat opens this screen with the payment result in its intent. handleIntent passes the result
 * to onResp, which records and broadcasts the outcome and then closes the screen. The same
 * handling runs for a new intent when the activity already exists. The API object is made with
 * WxPay.appId, which WxPay.start sets.
 */
package com.mideren.bnyh.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.loper7.base.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with a payment's outcome. It tells the waiting screens: the education
 * module's by the "WXPayCallBack" broadcast (extra "code": 0 done, -1 error, -2 cancelled), the
 * recharge screen by the "wx_pay_result" preference when the payment was done.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String ACTION = "WXPayCallBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WxPay.appId).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest result.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, WxPay.appId).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Only a completed payment sets the preference; errors and cancellations leave it
                // as it was.
                SharedPreferencesUtils.init(this);
                SharedPreferencesUtils.setParam("wx_pay_result", true);
            }
            // Sent for every payment outcome, with errCode as the code extra.
            sendBroadcast(new Intent(ACTION).putExtra("code", resp.errCode));
        }
        // The screen closes after every response, whether or not it is a payment.
        finish();
    }
}
