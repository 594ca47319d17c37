package com.jalnelin.push.register;

import com.bytedance.i18n.business.framework.push.service.PushTokenService;
import com.bytedance.i18n.business.framework.push.service.TokenSendCallback;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.push.PushServiceStandIn;

/**
 * Undoes the push side's register (PushLifecycleListener): the push service stops handing the app
 * messages, and the token counts as not sent, so the next register sends it at once.
 */
public class PushRegistrar {
    private static final PushRegistrar INSTANCE = new PushRegistrar();

    public static PushRegistrar getInstance() {
        return INSTANCE;
    }

    public void unregister() {
        PushServiceStandIn.unregister();
        ServiceFactory.getService(PushTokenService.class).getTokenSentState().setValue(false);
        TokenSendCallback callback = ServiceFactory.getServiceOrNull(TokenSendCallback.class);
        if (callback != null) {
            callback.resetTokenSendTime();
        }
    }
}
