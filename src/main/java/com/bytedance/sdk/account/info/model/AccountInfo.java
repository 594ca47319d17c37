package com.bytedance.sdk.account.info.model;

/**
 * The account last signed in on this device: how it signed in, its name and avatar, and for a
 * third-party sign-in the platform account's name and avatar.
 */
public class AccountInfo {
    /** Signed in with phone or e-mail. */
    public static final int LOGIN_TYPE_ACCOUNT = 1;
    /** Signed in through a third-party platform. */
    public static final int LOGIN_TYPE_PLATFORM = 6;

    private int loginType;
    private String userName;
    private String avatarUrl;
    private String platformName;
    private String platformAvatarUrl;

    public AccountInfo(int loginType, String userName, String avatarUrl, String platformName, String platformAvatarUrl) {
        this.loginType = loginType;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.platformName = platformName;
        this.platformAvatarUrl = platformAvatarUrl;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getPlatformAvatarUrl() {
        return platformAvatarUrl;
    }
}
