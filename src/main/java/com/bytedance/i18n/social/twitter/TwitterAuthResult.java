package com.bytedance.i18n.social.twitter;

/**
 * A Twitter account's authorization: its OAuth token and secret and the user's id.
 */
public class TwitterAuthResult {
    private final String token;
    private final String tokenSecret;
    private final long userId;

    public TwitterAuthResult(String token, String tokenSecret, long userId) {
        this.token = token;
        this.tokenSecret = tokenSecret;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public long getUserId() {
        return userId;
    }
}
