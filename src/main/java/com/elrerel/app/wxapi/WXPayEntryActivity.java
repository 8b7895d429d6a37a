/*
 * Receives the intent that the WeChat SDK sends back with a payment result. IWXAPI parses the
 * intent and calls onResp, which broadcasts the WX_PAY action for a payment response and then
 * closes the activity.
 */
package com.elrerel.app.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.utils.http.Url;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付的回应：广播 WX_PAY 交给等着它的 PaymentActivity，然后关闭。
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per instance, and onNewIntent reuses it for later callbacks.
        api = WXAPIFactory.createWXAPI(this, Url.WX_APPID);
        // 不是微信发来的就直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the latest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The broadcast carries no fields from resp, so receivers learn only that a payment
            // response arrived.
            sendBroadcast(new Intent("android.intent.action.WX_PAY"));
        }
        // The activity finishes on every response type, payment or not.
        finish();
    }
}
