package com.bytedance.news.common.service.manager;

import com.bytedance.i18n.service.ServiceFactory;

/**
 * Another name for ServiceFactory, kept for the callers that use it.
 */
public final class ServiceManager {
    private ServiceManager() {
    }

    // Null when the type has no implementation.
    public static <T> T getService(Class<T> clazz) {
        return ServiceFactory.getServiceOrNull(clazz);
    }
}
