package com.ss.android.application.social.account.tracking.url;

import android.net.Uri;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;

/**
 * The account server's web sign-in page of a platform, which WebOAuthActivity loads; it ends on
 * an "snssdk" link with the platform's token.
 */
public class OAuthUrlProvider {
    private static final OAuthUrlProvider INSTANCE = new OAuthUrlProvider();

    public static OAuthUrlProvider getInstance() {
        return INSTANCE;
    }

    public String buildAuthUrl(String platform) {
        return Uri.parse(UrlConstants.I16TB_BASE_URL + "/passport/auth/authorize/").buildUpon()
                .appendQueryParameter("platform", platform)
                .build().toString();
    }
}
