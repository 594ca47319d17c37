package com.bytedance.i18n.business.home.api;

/**
 * Home settings: a channel id, the login state, the follow count and the last category's stay time
 * in milliseconds.
 */
public interface HomeConfig {
    String getChannelId();

    void setLogin(boolean isLogin);

    void setFollowCount(long followCount);

    void setLastCategoryStayTime(long stayTime);
}
