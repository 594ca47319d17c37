package com.fcm.util;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient;
import com.bytedance.i18n.business.framework.push.service.TokenSendCallback;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.push.PushServiceStandIn;
import com.ss.android.pushmanager.PushUrls;

import org.json.JSONObject;

/**
 * Stands in for the FCM helper library's token send: the push service's token for this install
 * (PushServiceStandIn) goes to the app's push server (PushUrls' update_token) on a worker thread,
 * and the app's TokenSendCallback hears how it went (code 11 sent, 10 not; error -1 the server
 * said no, -2 the post failed, -4 no token).
 */
public class FcmPushUtil {

    public static void sendToken(final Context context, final int triggerBy) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(context.getApplicationContext(), triggerBy);
            }
        }, "fcm-token-send").start();
    }

    private static void send(Context context, int triggerBy) {
        String token = PushServiceStandIn.getToken(context);
        String params = "";
        int code = 10;
        int errorCode = 0;
        String errorMessage = null;
        try {
            if (token == null || token.isEmpty()) {
                errorCode = -4;
            } else {
                params = new JSONObject().put("token", token).put("push_type", "fcm").put("trigger", triggerBy).toString();
                NetClient client = ServiceFactory.getService(NetClient.class);
                JSONObject answer;
                try {
                    answer = new JSONObject(client.post(client.addCommonParams(PushUrls.getUpdateTokenUrl()), params));
                } catch (Exception e) {
                    errorCode = -2;
                    errorMessage = e.toString();
                    answer = null;
                }
                if (answer != null) {
                    if ("success".equals(answer.optString("message"))) {
                        code = 11;
                    } else {
                        errorCode = -1;
                        errorMessage = answer.toString();
                    }
                }
            }
        } catch (Exception e) {
            errorCode = -1;
            errorMessage = e.toString();
        }
        TokenSendCallback callback = ServiceFactory.getServiceOrNull(TokenSendCallback.class);
        if (callback != null) {
            callback.handleTokenSendResponse(code, errorCode, errorMessage, triggerBy, params);
        }
    }
}
