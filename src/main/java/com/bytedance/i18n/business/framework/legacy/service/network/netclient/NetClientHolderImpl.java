/*
 * The client counts as usable only when a NetClient service is bound in the service factory and
 * the device has a network; both are checked on every call.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.framework.AppInit;
import com.ss.android.network.utils.NetworkUtils;

@ServiceBinding(NetClientHolder.class)
public class NetClientHolderImpl implements NetClientHolder {
    @Override
    public boolean isAvailable() {
        return ServiceFactory.getServiceOrNull(NetClient.class) != null
            && NetworkUtils.isNetworkAvailable(AppInit.appContext);
    }
}
