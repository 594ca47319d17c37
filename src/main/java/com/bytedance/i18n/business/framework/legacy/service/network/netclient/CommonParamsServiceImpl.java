package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.common.applog.AppLog;

/**
 * The app log's common parameters, as every API request carries them.
 */
@ServiceBinding(CommonParamsService.class)
public final class CommonParamsServiceImpl implements CommonParamsService {
    @Override
    public String appendCommonParams(String url) {
        return AppLog.addCommonParams(url, true);
    }
}
