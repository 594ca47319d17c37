package com.bytedance.i18n.business.framework.legacy.service.challenge;

import android.content.Context;
import android.os.Handler;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient;
import com.bytedance.i18n.business.framework.legacy.service.url.SettingsUrls;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.network.api.AbsApiThread;

import org.json.JSONObject;

/**
 * The thread that uploads the user's settings: the request (the settings JSON the caller built)
 * is posted to the settings service, and the handler gets 10005 when the server took it, else
 * 10006.
 */
@ServiceBinding(ApiThreadFactory.class)
public class ApiThreadFactoryImpl implements ApiThreadFactory {
    static final int MSG_UPLOAD_OK = 10005;
    static final int MSG_UPLOAD_FAILED = 10006;

    @Override
    public AbsApiThread createApiThread(Context ctx, final Handler handler, final String url, final boolean forceLogin) {
        return new AbsApiThread("user-settings-upload") {
            @Override
            public void run() {
                boolean ok;
                try {
                    String response = ServiceFactory.getService(NetClient.class).post(SettingsUrls.SETTINGS_URL, url);
                    ok = isApiSuccess(new JSONObject(response));
                } catch (Exception e) {
                    ok = false;
                }
                handler.sendEmptyMessage(ok ? MSG_UPLOAD_OK : MSG_UPLOAD_FAILED);
            }
        };
    }
}
