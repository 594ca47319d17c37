/*
 * Filters request strings for the gzip path and compares two Uris by endpoint. isAllowedUrl runs a
 * fixed chain of rejection checks across several services. It returns false at the first match and
 * true only if every check passes.
 */
package com.ss.android.framework.retrofit.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService;
import com.bytedance.i18n.business.framework.web.url.filter.UrlFilterService;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.feedback.FeedbackManager;
import com.ss.android.application.article.share.common.ShareUrlUtils;
import com.ss.android.application.common.lookup.StringLookup;
import com.ss.android.application.social.account.client.url.AccountUrlMatcher;
import com.ss.android.article.ugc.service.VideoMakerService;
import com.ss.android.buzz.block.BlockUserApi;
import com.ss.android.buzz.login.CaptchaRepository;

public class UrlUtils {
    public static boolean isAllowedUrl(String rawUrl) {
        // Empty or null input is rejected before any service is consulted.
        if (TextUtils.isEmpty(rawUrl)) return false;
        if (ServiceFactory.getServiceOrNull(AccountInfoService.class).matchesUrl(rawUrl)) {
            return false;
        }
        if (ServiceFactory.getServiceOrNull(UrlFilterService.class).matchesUrl(rawUrl)) {
            return false;
        }
        if (ShareUrlUtils.isShortUrlCreate(rawUrl)) {
            return false;
        }

        // Only this lookup is wrapped: any Exception from getting or querying StringLookup is
        // ignored, and checking continues.
        try {
            if (ServiceFactory.getService(StringLookup.class).matchesUrl(rawUrl)) {
                return false;
            }
        } catch (Exception ignored) {
        }
        CaptchaRepository captchaRepository = ServiceFactory.getServiceOrNull(CaptchaRepository.class);
        // The captcha repository may be absent, and then its check is skipped.
        if (captchaRepository != null) {
            if (captchaRepository.hasRequested(rawUrl)) {
                return false;
            }
        }
        if (ServiceFactory.getService(BlockUserApi.class).isUserBlocked(rawUrl)){
            return false;
        }
        // A plain substring match, so any string containing block/block anywhere, in the path or
        // the query, is rejected.
        if(rawUrl.contains("block/block")){
            return false;
        }
        // Unlike its neighbours, this check rejects when acceptsUrl returns false.
        if(!FeedbackManager.getInstance().acceptsUrl(rawUrl)){
            return false;
        }

        if (ServiceFactory.getService(VideoMakerService.class).isValidUrl(rawUrl)){
            return false;
        }

        // Eight AccountUrlMatcher checks follow, and a match on any of them rejects the string.
        if (AccountUrlMatcher.getInstance().isLoginUrl(rawUrl)) {
            return false;
        }
        if (AccountUrlMatcher.getInstance().isLogoutUrl(rawUrl)) {
            return false;
        }
        if (AccountUrlMatcher.getInstance().isRegisterUrl(rawUrl)) {
            return false;
        }
        if (AccountUrlMatcher.getInstance().isProfileUrl(rawUrl)) {
            return false;
        }
        if (AccountUrlMatcher.getInstance().isTokenUrl(rawUrl)) {
            return false;
        }
        if (AccountUrlMatcher.getInstance().isPasswordUrl(rawUrl)) {
            return false;
        }
        if (AccountUrlMatcher.getInstance().isBindUrl(rawUrl)) {
            return false;
        }
        if (AccountUrlMatcher.getInstance().isUnbindUrl(rawUrl)) {
            return false;
        }

        return true;
    }

    /**
     * Compares host and path only, case-sensitively, ignoring scheme, port, query and fragment.
     * Example: two Uris that differ only in scheme and query give true, while hosts that differ
     * only in letter case give false.
     */
    public static boolean isSameEndpoint(Uri src, Uri dst) {
        return src.getHost().equals(dst.getHost()) && src.getPath().equals(dst.getPath());
    }
}
