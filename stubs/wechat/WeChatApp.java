package wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat app, a sign-in service that is not rebuilt here. It returns a response
 * that its caller built to an app as WeChat does, through the SDK's own channel, which starts
 * {@code <app package>.wxapi.WXEntryActivity}; it answers nothing by itself.
 */
public class WeChatApp {

    /** Returns resp to appPackage and hands back the intent that was started. */
    public static Intent returnResponse(Context context, String appPackage, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = appPackage;
        args.bundle = bundle;
        MMessageActV2.send(context, args);
        return shadowOf((Application) context.getApplicationContext()).getNextStartedActivity();
    }
}
