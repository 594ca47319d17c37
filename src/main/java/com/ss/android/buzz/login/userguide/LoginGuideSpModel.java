/*
 * Singleton settings model stored under "login_guide_model" that keeps three timestamps of when
 * the forced-login guide was last shown, one each for download, follow and launch. Each defaults
 * to 0, meaning never shown.
 */
package com.ss.android.buzz.login.userguide;

import com.ss.android.framework.settings.SettingsModel;

public final class LoginGuideSpModel extends SettingsModel {
    /**
     * Must stay above the preferences: they are created with INSTANCE.new, so a later INSTANCE
     * would still be null when they initialise.
     */
    public static final LoginGuideSpModel INSTANCE = new LoginGuideSpModel();
    /**
     * 用户在条目产生下载行为是展示最后一次展示强制登录时间
     **/
    public static final LongPreference lastShowTimeWhenDownload = INSTANCE.new LongPreference("last_show_time_when_download", Long.valueOf(0L));
    /** 用户在条目产生关注行为是展示最后一次展示强制登录时间**/
    public static final LongPreference lastShowTimeWhenFollow = INSTANCE.new LongPreference("last_show_time_when_follow", Long.valueOf(0L));

    /** 启动展示最后一次展示强制登录时间**/
    public static final LongPreference lastShowTimeWhenLaunch = INSTANCE.new LongPreference("last_show_time_when_launch", Long.valueOf(0L));

    /**
     * The getters return the same static preference objects as the fields, so reads and writes
     * through either share one stored value.
     */
    public final LongPreference getLastShowTimeWhenDownload() {
        return lastShowTimeWhenDownload;
    }

    public final LongPreference getLastShowTimeWhenFollow() {
        return lastShowTimeWhenFollow;
    }

    public final LongPreference getLastShowTimeWhenLaunch() {
        return lastShowTimeWhenLaunch;
    }

    /**
     * Version is fixed at 0 and setVersion below ignores its input.
     */
    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void setVersion(int version) {
    }

    @Override
    public String getPrefName() {
        return "login_guide_model";
    }

}
