/*
 * A HomeConfig whose setters discard their arguments and whose getChannelId always returns the
 * same fixed string, so values set here are never read back.
 */
package com.bytedance.i18n.business.home.api;

public final class DefaultHomeConfig implements HomeConfig {
    @Override // com.bytedance.i18n.business.home.api.HomeConfig
    public void setLogin(boolean isLogin) {
    }

    @Override // com.bytedance.i18n.business.home.api.HomeConfig
    public void setFollowCount(long followCount) {
    }

    @Override // com.bytedance.i18n.business.home.api.HomeConfig
    public void setLastCategoryStayTime(long stayTime) {
    }

    @Override // com.bytedance.i18n.business.home.api.HomeConfig
    public String getChannelId() {
        return "391";
    }
}
