/*
 * Passes a WeChat login result on to the app. onCreate gives the launching intent to the SDK,
 * which calls back onResp, and onResp posts any auth code on the LiveEventBus before finishing.
 */
package com.gallara.www.wxapi;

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
        api.handleIntent(getIntent(), this);
    }


    @Override
    public void onResp(BaseResp baseResp) {
        // Only auth responses yield a code; other response types skip posting but still close the
        // activity.
        if (baseResp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) baseResp).code;
            WechatRespEvent wechatRespEvent = new WechatRespEvent();
            wechatRespEvent.setLoginSuccess(code);
            LiveEventBus.get(WechatRespEvent.class).post(wechatRespEvent);

        }
        // No content view is set here, so the activity closes once each response is handled.
        if (!isFinishing()) {
            finish();
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }


}
