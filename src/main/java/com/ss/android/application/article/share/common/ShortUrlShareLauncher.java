package com.ss.android.application.article.share.common;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.network.utils.NetworkHelper;

import org.json.JSONObject;

/**
 * Bound as ShareLauncher: asks the server for a short link of the url on the network pool, and
 * hands it to the listener's onShortUrl (from that thread); without one (a failed request, no
 * link in the answer) the listener's onComplete has the url used as it is.
 */
@ServiceBinding(ShareLauncher.class)
public class ShortUrlShareLauncher implements ShareLauncher {
    @Override
    public void launch(Activity activity, final String url, final ShareResultListener listener, boolean isCopyUrl) {
        NetworkExecutors.execute(new Runnable() {
            @Override
            public void run() {
                String shortUrl = null;
                try {
                    String body = "long_url=" + Uri.encode(url);
                    String response = ServiceFactory.getServiceOrNull(NetClient.class)
                            .post(NetworkHelper.buildUrl(UrlConstants.SHORT_URL_CREATE_URL), body);
                    JSONObject data = new JSONObject(response).optJSONObject("data");
                    shortUrl = data == null ? null : data.optString("short_url", null);
                } catch (Exception e) {
                    // no short link: the url is used as it is
                }
                if (TextUtils.isEmpty(shortUrl)) {
                    listener.onComplete();
                } else {
                    listener.onShortUrl(shortUrl);
                }
            }
        });
    }
}
