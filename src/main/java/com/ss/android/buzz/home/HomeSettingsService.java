/*
 * Serves home configuration through the HomeConfig service binding by delegating to the shared
 * LastCategoryModel singleton. The channel id is read from its category. Stay time, follow count
 * and login state are boxed and written into its value holders.
 */
package com.ss.android.buzz.home;

import com.bytedance.i18n.business.home.api.HomeConfig;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.category2.LastCategoryModel;

@ServiceBinding(HomeConfig.class)
public final class HomeSettingsService implements HomeConfig {
    @Override
    public String getChannelId() {
        return LastCategoryModel.INSTANCE.getCategory();
    }

    @Override
    public void setLastCategoryStayTime(long stayTime) {
        LastCategoryModel.INSTANCE.getLastCategoryStayTime().setValue(Long.valueOf(stayTime));
    }

    @Override
    public void setFollowCount(long followCount) {
        LastCategoryModel.INSTANCE.getFollowCount().setValue(Long.valueOf(followCount));
    }

    @Override
    public void setLogin(boolean isLogin) {
        LastCategoryModel.INSTANCE.isLogin().setValue(Boolean.valueOf(isLogin));
    }
}
