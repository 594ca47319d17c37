package com.bytedance.i18n.business.framework.legacy.service.app;

import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceBinding;

/**
 * Bound as AppFlavorService: a build that names its flavor (a store build) answers through the
 * feedback contact; one that names none, the legal contact.
 */
@ServiceBinding(AppFlavorService.class)
public class AppFlavorServiceImpl implements AppFlavorService {
    @Override
    public boolean useFeedbackContact() {
        return !TextUtils.isEmpty(GlobalState.buildFlavor);
    }
}
