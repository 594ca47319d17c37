package com.bytedance.sdk.account.user;

/**
 * The user a sign-in answer carries: the account the session now belongs to.
 */
public class UserInfo {
    public long userId;
    public String sessionKey;
    public String screenName;
    public String avatarUrl;
    public boolean isNewUser;
    /** The account's phone number, empty when none is bound. */
    public String mobile;
    /** The platforms linked to the account (its "connects"). */
    public java.util.List<String> platforms = new java.util.ArrayList<>();
}
