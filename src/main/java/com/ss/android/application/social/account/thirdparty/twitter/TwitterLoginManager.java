/*
 * Keeps one pending callback between login and onActivityResult. login stores it and opens
 * WebOAuthActivity on the account server's authorize url for "twitter" under REQUEST_CODE.
 * onActivityResult takes the callback once and answers it with success or with one of two
 * failures.
 */
package com.ss.android.application.social.account.thirdparty.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.i18n.social.twitter.TwitterAuthCallback;
import com.bytedance.i18n.social.twitter.TwitterAuthResult;
import com.ss.android.application.social.account.business.view.WebOAuthActivity;
import com.ss.android.application.social.account.tracking.url.OAuthUrlProvider;

/**
 * Twitter's authorization through its web page (WebOAuthActivity): the page's "snssdk" link
 * carries oauth_token, oauth_token_secret and user_id. No link: the request was cancelled.
 */
public class TwitterLoginManager {
    private static final TwitterLoginManager INSTANCE = new TwitterLoginManager();
    private static final int REQUEST_CODE = 140;

    /**
     * Only the latest login's callback is kept; a second login before the result replaces the
     * first.
     */
    private TwitterAuthCallback pendingCallback;

    public static TwitterLoginManager getInstance() {
        return INSTANCE;
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void login(Activity activity, TwitterAuthCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(activity, WebOAuthActivity.class);
        intent.setData(Uri.parse(OAuthUrlProvider.getInstance().buildAuthUrl("twitter")));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TwitterAuthCallback callback = pendingCallback;
        // Results for other request codes, or a result with no pending login, are left alone.
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // Cleared before answering, so a repeated result for the same code reaches no callback.
        pendingCallback = null;
        // A result other than RESULT_OK, or one with no data, is treated the same as a missing
        // link.
        String link = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("callback") : null;
        if (link == null) {
            callback.onFailure("Authorization failed, request was canceled.", null);
            return;
        }
        Uri uri = Uri.parse(link);
        String token = uri.getQueryParameter("oauth_token");
        String secret = uri.getQueryParameter("oauth_token_secret");
        if (token == null || secret == null) {
            callback.onFailure("Failed to get authorization, bundle incomplete", null);
            return;
        }
        long userId;
        // A missing or non-numeric user_id makes parseLong throw NumberFormatException, so the id
        // becomes 0. For example, a link holding only oauth_token=a and oauth_token_secret=b still
        // succeeds, with userId 0.
        try {
            userId = Long.parseLong(uri.getQueryParameter("user_id"));
        } catch (NumberFormatException e) {
            userId = 0;
        }
        callback.onSuccess(new TwitterAuthResult(token, secret, userId));
    }
}
