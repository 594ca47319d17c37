package id.co.quavinia.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.net.URLEncoder;

import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.api.NewsApi;
import id.co.quavinia.util.AppLogger;

/**
 * Sends the app's push token to the news server (POST /kilat/register_token) and keeps it, once
 * the server took it, in the preferences.
 */
public class GcmTokenRegisterService extends IntentService {

    public GcmTokenRegisterService() {
        super("GcmTokenRegisterService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppManager.init(this);
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token == null) {
            return;
        }
        try {
            NewsApi.post("/kilat/register_token", "token=" + URLEncoder.encode(token, "UTF-8"));
            AppManager.getPreferences().setGcmId(token);
        } catch (IOException e) {
            AppLogger.log("GcmTokenRegisterService", "token not registered: " + e.getMessage());
        }
    }
}
