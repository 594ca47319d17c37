package com.ss.android.coremodel;

/**
 * One third-party platform an account is connected to (google, facebook, mobile...): the platform's
 * id, its icon and name resources, and what the server reports about the connection.
 */
public class CorePlatformModel {
    public final String platformId;

    public final int iconRes;

    /**
     * String resource id of the platform's name, 0 when there is none.
     */
    public final int displayName;

    public String platformScreenName;

    public String platformAvatarUrl;

    public String platformUid;

    /**
     * Absolute expiry time in milliseconds, 0 when the server gave none.
     */
    public long expiredTime;

    /**
     * The raw expires_in value from the server, in seconds.
     */
    public long expiredIn;

    public boolean connected;

    public boolean authorized;

    public String userName;

    public CorePlatformModel(String platformId, int iconRes, int displayName) {
        this.platformId = platformId;
        this.iconRes = iconRes;
        this.displayName = displayName;
    }

    public boolean isConnected() {
        return connected;
    }

}
