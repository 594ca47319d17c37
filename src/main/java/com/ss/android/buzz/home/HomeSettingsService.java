package com.ss.android.buzz.home;

import com.bytedance.i18n.business.home.api.HomeConfig;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.category2.LastCategoryModel;

/**
 * Bound as the HomeConfig service. Every value here is read from or written to the shared
 * LastCategoryModel singleton.
 */
@ServiceBinding(HomeConfig.class)
public final class HomeSettingsService implements HomeConfig {
    @Override
    public String getChannelId() {
        return LastCategoryModel.INSTANCE.getCategory();
    }

    @Override
    public void setTimeoutMillis(long j) {
        LastCategoryModel.INSTANCE.getLastCategoryStayTime().setValue(Long.valueOf(j));
    }

    @Override
    public void setRetryDelayMillis(long j) {
        LastCategoryModel.INSTANCE.getFollowCount().setValue(Long.valueOf(j));
    }

    @Override
    public void setEnabled(boolean z) {
        LastCategoryModel.INSTANCE.isLogin().setValue(Boolean.valueOf(z));
    }
}
