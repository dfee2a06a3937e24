/*
 * Handles WeChat OpenSDK callbacks: onCreate passes the launching intent to the SDK, which calls
 * onResp or onReq here; an authorization code is broadcast on LiveEventBus and the screen closes.
 */
package com.dorvarix.nodetechinc.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.myjiedian.job.bean.event.WechatRespEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The SDK reports the parsed request or response back through this instance's onReq or
        // onResp.
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) resp).code;
            WechatRespEvent event = new WechatRespEvent();
            event.setLoginSuccess(code);
            // Subscribers to WechatRespEvent receive the code; other response types post nothing.
            LiveEventBus.get(WechatRespEvent.class).post(event);
        }
        // Every response, whether authorization or not, closes this activity.
        if(!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }
}
