package com.ss.android.buzz.watermark;

import com.ss.android.buzz.BzImage;

/**
 * Who a shared picture is from, as its header shows it: the author's avatar (a picture or a url)
 * and name, with the app's name and icon.
 */
public class ShareUserInfo {
    private final BzImage avatar;
    private final String avatarUrl;
    private final String userName;
    private final String appName;
    private final int appIconRes;

    public ShareUserInfo(BzImage avatar, String avatarUrl, String userName, String appName, int appIconRes) {
        this.avatar = avatar;
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.appName = appName;
        this.appIconRes = appIconRes;
    }

    public BzImage getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppIconRes() {
        return appIconRes;
    }
}
