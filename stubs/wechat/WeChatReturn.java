package wechat;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.myjiedian.job.bean.event.WechatRespEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: plays the host's part under Robolectric. WeChat (the stand-in) returns a sign-in, or
 * a share result with -Dshare, to the app given by -Dapp; the activity that it starts is launched,
 * and one line tells what a LiveEventBus subscriber received.
 * mvn -q test -Dtest=WeChatReturn -Dapp=com.evnovo.www -Dcode=081Tn4Ga1 [-DerrCode=-2] [-Dshare]
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatReturn {

    @Test
    public void run() throws Exception {
        BaseResp resp;
        if (Boolean.getBoolean("share")) {
            resp = new SendMessageToWX.Resp();
        } else {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = System.getProperty("code");
            resp = auth;
        }
        resp.errCode = Integer.getInteger("errCode", BaseResp.ErrCode.ERR_OK);

        List<WechatRespEvent> received = new ArrayList<>();
        Observer<WechatRespEvent> observer = received::add;
        LiveEventBus.get(WechatRespEvent.class).observeForever(observer);
        try {
            Intent intent = WeChatApp.returnResponse(
                    RuntimeEnvironment.getApplication(), System.getProperty("app"), resp);
            Class<? extends Activity> entry = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(entry, intent).create().get();
            StringBuilder line = new StringBuilder(entry.getName()).append(": ");
            if (received.isEmpty()) {
                line.append("nothing was posted");
            }
            for (WechatRespEvent event : received) {
                line.append("received code ").append(event.getLoginSuccess());
            }
            System.out.println(line.append("; finishing: ").append(activity.isFinishing()));
        } finally {
            LiveEventBus.get(WechatRespEvent.class).removeObserver(observer);
        }
    }
}
