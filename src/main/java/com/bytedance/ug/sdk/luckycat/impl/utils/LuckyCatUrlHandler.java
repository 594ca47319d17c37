/*
 * Opens LuckyCat URLs of two kinds, polaris schema links and plain http links, each in
 * LuckyCatBrowserActivity. openUrl first decides trust from the host, checking trustedDomains and
 * then the manager's host list; only trusted URLs are rewritten by resolveUrl before launch.
 * Schema links go through UrlIntentUtils.buildBrowserIntent, which takes the target from their url
 * parameter, while http links build the intent here, and both copy query parameters into extras.
 * Reward JSON is parsed into RewardInfo with the same money-type mapping used elsewhere.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardInfo;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LuckyCatUrlHandler {

    /**
     * Public mutable list checked before the manager's hosts; each entry matches its own host and
     * any subdomain of it.
     */
    public static List<String> trustedDomains = new ArrayList<String>() {{
        add("sdk.example"); // Default
    }};

    /**
     * 处理URL：解析出目标url并进行初步标准化
     */
    public static String resolveUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        // A schema link has its inner target URL pulled out, fixed by fixUrl and substituted back;
        // an http link is fixed directly; any other URL comes back unchanged.
        Uri uri = Uri.parse(originUrl);
        boolean isHttp = UrlUtils.isHttpUrl(originUrl);
        if (isHttp || UrlUtils.isPolarisSchema(originUrl)) {
            String urlStr = (isHttp ? originUrl : UrlUtils.getTargetUrl(uri));
            urlStr = LuckyCatManager.getInstance().fixUrl(urlStr, true);
            if (isHttp) {
                return urlStr;
            } else {
                return UrlUtils.replaceTargetUrl(originUrl, urlStr);
            }
        }

        return originUrl;
    }

    public static boolean openUrl(Context context, String url) {
        // Trust is decided on the original string, before any rewriting, and only changes whether
        // resolveUrl runs.
        boolean isUrlTrusted = isTrustedUrl(url);
        return openUrlResolved(context, url, isUrlTrusted);
    }

    public static RewardInfo parseReward(JSONObject rewardJson) {
        if (rewardJson == null) {
            return null;
        }
        // A zero, negative or missing "reward_amount" falls back to "amount" (0 if that is also
        // missing), and an empty "reward_type" falls back to "amount_type". Example:
        // {"amount":50,"amount_type":"rmb"} yields amount 50 and RMB.
        int rewardAmount = rewardJson.optInt("reward_amount", 0);
        String rewardType = rewardJson.optString("reward_type");
        if (rewardAmount <= 0) {
            rewardAmount = rewardJson.optInt("amount");
        }
        if (TextUtils.isEmpty(rewardType)) {
            String rewardTypeBkp = rewardJson.optString("amount_type");
            rewardType = rewardTypeBkp;
        }
        MoneyType moneyType = parseMoneyType(rewardType);
        String content = rewardJson.optString("content");
        RewardInfo reward = new RewardInfo();
        reward.setMoneyType(moneyType);
        reward.setAmount(rewardAmount);
        reward.setContent(content);
        // The full original JSON is kept on the result so callers can read fields this parser
        // ignores.
        reward.setRawJson(rewardJson.toString());
        return reward;
    }

    public static MoneyType parseMoneyType(String rewardType) {
        // No type at all counts as GOLD, but an unrecognized one such as "coin" gives null.
        if (TextUtils.isEmpty(rewardType)) {
            return MoneyType.GOLD;
        }
        int typeIndex = -1;
        // Matching is exact and case-sensitive: "rmb" and "cash" map to RMB, "score" and "gold" to
        // GOLD, so "RMB" ends in the null default.
        switch (rewardType) {
            case "rmb":
                typeIndex = 0;
                break;
            case "cash":
                typeIndex = 1;
                break;
            case "gold":
                typeIndex = 3;
                break;
            case "score":
                typeIndex = 2;
                break;
            default:
                break;
        }

        switch (typeIndex) {
            case 0:
            case 1:
                return MoneyType.RMB;
            case 2:
            case 3:
                return MoneyType.GOLD;
            default:
                return null;
        }
    }

    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only http or polaris schema URLs can be trusted; for a schema link the host checked is
        // that of the inner target URL, not the link itself.
        boolean isHttp = UrlUtils.isHttpUrl(url);
        if (isHttp || UrlUtils.isPolarisSchema(url)) {
            Uri uri = Uri.parse(url);
            String urlStr = (isHttp ? url : UrlUtils.getTargetUrl(uri));
            Uri urlUri = Uri.parse(urlStr);
            String urlHost = urlUri.getHost();
            // A URL without a host, such as a malformed target, is never trusted.
            if (urlHost == null) {
                return false;
            }
            for (String trustedDomain : trustedDomains) {
                if (hostMatches(urlHost, trustedDomain)) {
                    return true;
                }
            }

            // The manager's host list is consulted only after trustedDomains fails, and a null
            // list just means no extra hosts.
            List<String> list = LuckyCatManager.getInstance().getHostList();
            if (list != null) {
                for (String domain : list) {
                    if (hostMatches(urlHost, domain)) {
                        return true;
                    }
                }
            }

            return false;
        }
        return false;
    }

    public static boolean hostMatches(String urlHost, String host) {
        if (TextUtils.isEmpty(urlHost)) {
            return false;
        }

        // The dot in the suffix test makes "a.b.sdk.example" match "sdk.example" while
        // "xsdk.example" does not.
        return TextUtils.equals(urlHost, host) || urlHost.endsWith("." + host);
    }

    public static boolean openUrlResolved(Context context, String originUrl, boolean isTrusted) {
        // Returns false, and starts nothing, for an empty URL, a null context or a URL that is
        // neither schema nor http.
        if (TextUtils.isEmpty(originUrl) || context == null) {
            return false;
        }
        LuckyCatLogger.info("===========start polaris===========");
        if (UrlUtils.isPolarisSchema(originUrl)) {
            LuckyCatLogger.info("handle polaris url : " + originUrl);
            String urlStr = originUrl;
            if (isTrusted) {
                urlStr = resolveUrl(urlStr);
            }
            Uri uri = Uri.parse(urlStr);
            LuckyCatLogger.debug("polaris", "handle url : " + uri.toString());
            // This branch reports true even when no intent could be built, for example when the
            // link lacks a url parameter, and then no activity is started.
            Intent intent = UrlIntentUtils.buildBrowserIntent(context, uri);

            if (intent != null) {
                // Android requires NEW_TASK when starting an activity from a context that is not
                // an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        } else if (UrlUtils.isHttpUrl(originUrl)) {
            String urlStr = originUrl;
            if (isTrusted) {
                urlStr = resolveUrl(urlStr);
            }
            final Uri uri = Uri.parse(urlStr);
            LuckyCatLogger.debug("polaris", "handle h5 url : " + uri.toString());
            Intent intent = new Intent(context, LuckyCatBrowserActivity.class);
            // The http branch sets NEW_TASK unconditionally, so the check below changes nothing
            // here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Display options such as hidden bars or colors come from the resolved URL's own query
            // parameters.
            UrlIntentUtils.copyUriParamsToIntent(intent, uri);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
