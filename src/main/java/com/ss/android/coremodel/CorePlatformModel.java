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

    /**
     * Whether the platform is bound to the signed-in account; unbinding clears it with the token
     * and secret.
     */
    public boolean isBound;

    public String token;

    public String secret;

    /**
     * The bound number, on the phone platform.
     */
    public String mPhoneNum;

    public static final CorePlatformModel PHONE = new CorePlatformModel("mobile", 0, 0);

    public static final CorePlatformModel PLATFORM_A = new CorePlatformModel("google", 0, 0);

    public static final CorePlatformModel PLATFORM_B = new CorePlatformModel("facebook", 0, 0);

    public static final CorePlatformModel PLATFORM_C = new CorePlatformModel("twitter", 0, 0);

    public static final CorePlatformModel PLATFORM_E = PHONE;

    public static final CorePlatformModel PHONE_PLATFORM = PHONE;

    /**
     * The platforms the account management page lists, in order.
     */
    public static final CorePlatformModel FIRST_PLATFORM = PHONE;

    public static final CorePlatformModel SECOND_PLATFORM = PLATFORM_A;

    private static final CorePlatformModel[] ALL = {PHONE, PLATFORM_A, PLATFORM_B, PLATFORM_C};

    /**
     * The shared models of all platforms, each with its bound state.
     */
    public static CorePlatformModel[] all() {
        return ALL.clone();
    }

    /**
     * The shared model of a platform by its id ("google", "mobile"...), null for an unknown one.
     */
    public static CorePlatformModel fromPlatformId(String platformId) {
        for (CorePlatformModel model : ALL) {
            if (model.platformId.equals(platformId)) {
                return model;
            }
        }
        return null;
    }

    public static CorePlatformModel fromOpenId(String openId) {
        return fromPlatformId(openId);
    }

    /**
     * The id the account events and requests name the platform by.
     */
    public String getOpenId() {
        return platformId;
    }

    public boolean isConnected() {
        return connected || isBound;
    }

    /**
     * The account's name on the platform.
     */
    public String getDescription() {
        return platformScreenName != null && !platformScreenName.isEmpty() ? platformScreenName : userName;
    }

    public String getSubtitle() {
        return mPhoneNum;
    }

}
