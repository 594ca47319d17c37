package com.bytedance.ug.sdk.luckycat.impl.core;

/**
 * LuckyCat's page urls by type (2: the task page, 3: the invite-friends page): the remote config's
 * ("page_url_<type>" of LuckyCat's settings) once fetched, else the task tab url for the task page.
 */
public class UrlConfigManager {
    public static final int TYPE_TASK = 2;
    public static final int TYPE_INVITE_FRIEND = 3;

    private static final UrlConfigManager INSTANCE = new UrlConfigManager();

    public static UrlConfigManager getInstance() {
        return INSTANCE;
    }

    public String getUrl(int type) {
        String url = LuckyCatSettings.getInstance().getStringValue("page_url_" + type, null);
        if (url == null && type == TYPE_TASK && LuckyCatManager.getInstance().settingsProvider != null) {
            url = LuckyCatManager.getInstance().getTaskTabUrl();
        }
        return url;
    }
}
