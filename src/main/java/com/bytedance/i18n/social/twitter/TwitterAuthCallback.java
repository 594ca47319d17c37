package com.bytedance.i18n.social.twitter;

/**
 * The end of a Twitter authorization: the account's token, or why there is none.
 */
public interface TwitterAuthCallback {
    void onSuccess(TwitterAuthResult result);

    void onFailure(String error, Throwable e);
}
