/*
 * Settings model stored under the privacy_model preferences name, holding four boolean items that
 * each default to false. The single INSTANCE is created first, and the static block then builds
 * each item as an inner Item of it. The items therefore exist once the class is initialised.
 */
package com.ss.android.buzz.privacy;

import com.ss.android.framework.settings.SettingsModel;

public final class PrivacySettings extends SettingsModel {
    public static final SettingsModel.Item appHasAuthorize;
    public static final SettingsModel.Item disableCommentRepost;
    public static final SettingsModel.Item enablePrivacyAccount;
    /**
     * This initializer must run before the static block, which dereferences INSTANCE; textual
     * order guarantees that it does.
     */
    public static final PrivacySettings INSTANCE = new PrivacySettings();
    public static final SettingsModel.Item notShowInNearby;

    @Override
    public void onUpgrade(int oldVersion) {
    }

    @Override
    public int getVersion() {
        // With version 0 and an empty onUpgrade, no stored value is ever migrated.
        return 0;
    }

    public final SettingsModel.Item getEnablePrivacyAccount() {
        return enablePrivacyAccount;
    }

    public final SettingsModel.Item getDisableCommentRepost() {
        return disableCommentRepost;
    }

    public final SettingsModel.Item getAppHasAuthorize() {
        return appHasAuthorize;
    }

    @Override
    public String getSpName() {
        return "privacy_model";
    }

    static {
        // One boxed false is shared as the default of all four items.
        Boolean bool = false;
        enablePrivacyAccount = INSTANCE.new Item("enable_privacy_account", bool);
        disableCommentRepost = INSTANCE.new Item("disable_comment_repost", bool);
        // This item has no getter and is reached only through the public field.
        notShowInNearby = INSTANCE.new Item("not_show_in_nearby", bool);
        appHasAuthorize = INSTANCE.new Item("app_has_authorize", bool);
    }
}
