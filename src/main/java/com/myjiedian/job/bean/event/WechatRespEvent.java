package com.myjiedian.job.bean.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Posted on LiveEventBus by each app's WXEntryActivity when WeChat returns a sign-in; carries its
 * login code.
 */
public class WechatRespEvent implements LiveEvent {
    private String loginSuccess;

    public String getLoginSuccess() {
        return loginSuccess;
    }

    public void setLoginSuccess(String loginSuccess) {
        this.loginSuccess = loginSuccess;
    }
}
