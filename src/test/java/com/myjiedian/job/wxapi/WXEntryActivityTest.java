/*
 * Launches each app's WeChat entry activity under Robolectric the way a return from WeChat would
 * start it, and checks what a LiveEventBus subscriber receives. returnFromWeChat sends a response
 * through the SDK channel and yields the started intent, and launch builds and creates the
 * activity that intent names. The observer is added before each test and removed after, and the
 * shared received list collects every posted WechatRespEvent.
 */
package com.myjiedian.job.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.myjiedian.job.bean.event.WechatRespEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import wechat.WeChatApp;

/** Each app's WXEntryActivity as WeChat starts it, with a LiveEventBus subscriber. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Package names, each expected to hold its own wxapi.WXEntryActivity.
     */
    private static final String[] APPS = {
            "com.calnenex.job", "com.dorvarix.nodetechinc", "com.evnovo.www", "com.gallara.www",
            "com.galmeren.job", "com.hs168.job", "com.peldabex.www", "com.ph66.job",
            "com.prisatro.job", "com.selnelia.www", "com.solbetro.job", "com.telsano.www",
            "com.tormelix.job", "com.torsatro.job", "com.vallabex.job", "com.welritia.yc"};

    private final List<WechatRespEvent> received = new ArrayList<>();
    /**
     * Kept in a field so unsubscribe removes the same instance that subscribe added.
     */
    private final Observer<WechatRespEvent> observer = received::add;

    @Before
    public void subscribe() {
        // observeForever needs no lifecycle owner, which this test class lacks.
        LiveEventBus.get(WechatRespEvent.class).observeForever(observer);
    }

    @After
    public void unsubscribe() {
        LiveEventBus.get(WechatRespEvent.class).removeObserver(observer);
    }

    private static Intent returnFromWeChat(String app, BaseResp resp) {
        return WeChatApp.returnResponse(RuntimeEnvironment.getApplication(), app, resp);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The started component's class name picks the activity class, so each app's own entry is
        // built; asSubclass throws ClassCastException if it is not an Activity.
        Class<? extends Activity> entry = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(entry, intent).create().get();
    }

    @Test
    public void signInCodeReachesSubscriberInEveryApp() throws Exception {
        for (String app : APPS) {
            // Cleared per app so the count of one covers only this launch.
            received.clear();
            SendAuth.Resp resp = new SendAuth.Resp();
            // A distinct code per app, such as "code-of-com.ph66.job", ties the received event to
            // this app.
            resp.code = "code-of-" + app;
            Activity activity = launch(returnFromWeChat(app, resp));
            assertEquals(app + ".wxapi.WXEntryActivity", activity.getClass().getName());
            assertEquals(app, 1, received.size());
            assertEquals(resp.code, received.get(0).getLoginSuccess());
            assertTrue(app, activity.isFinishing());
        }
    }

    @Test
    public void shareResultPostsNothingAndFinishes() throws Exception {
        Activity activity = launch(returnFromWeChat("com.hs168.job", new SendMessageToWX.Resp()));
        assertEquals(0, received.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void intentNotFromWeChatPostsNothing() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "forged";
        Intent intent = returnFromWeChat("com.evnovo.www", resp);
        // With this extra removed, the test expects no event to be posted.
        intent.removeExtra("wx_token_key");
        launch(intent);
        assertEquals(0, received.size());
    }
}
