/*
 * Stands in for the maker's mini-app SDK (BDP) runtime's manager. As the SDK does, it finds the
 * host's runtime provider by its fixed class name (BdpRuntimeProvider in this package) and hands
 * out the host's service implementations by their interface; no mini app is run. A service the
 * host declares without an implementation is null.
 */
package com.bytedance.bdp.bdpbase.manager;

import com.bytedance.bdp.bdpbase.service.BdpServiceInfo;
import com.bytedance.bdp.bdpbase.service.IBdpService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BdpManager {
    static final String HOST_PROVIDER = "com.bytedance.bdp.bdpbase.manager.BdpRuntimeProvider";
    private static volatile BdpManager instance;

    private final Map<String, IBdpService> services = new HashMap<>();
    private final List<BdpServiceInfo> declared;

    private BdpManager(IBdpHostRuntimeProvider provider) {
        if (provider != null && provider.getServiceMap() != null) {
            services.putAll(provider.getServiceMap());
        }
        declared = provider == null || provider.getServiceList() == null
                ? Collections.<BdpServiceInfo>emptyList() : provider.getServiceList();
    }

    public static BdpManager getInst() {
        if (instance == null) {
            synchronized (BdpManager.class) {
                if (instance == null) {
                    instance = new BdpManager(loadHostProvider());
                }
            }
        }
        return instance;
    }

    private static IBdpHostRuntimeProvider loadHostProvider() {
        try {
            return (IBdpHostRuntimeProvider) Class.forName(HOST_PROVIDER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends IBdpService> T getService(Class<T> type) {
        return (T) services.get(type.getName());
    }

    /** The service interfaces the host declares. */
    public List<BdpServiceInfo> getDeclaredServices() {
        return declared;
    }
}
