/*
 * Each getService call passes the requested class straight to ServiceFactory and returns its
 * answer unchanged; one shared instance, made when the class loads and reached through instance(),
 * serves all callers.
 */
package com.ss.android.article.pagenewark.boot.services;

import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.lego.init.ServiceProvider;

/**
 * Gives the init framework the app's services, from ServiceFactory.
 */
public class ServiceManagerProxy implements ServiceProvider {
    private static final ServiceManagerProxy INSTANCE = new ServiceManagerProxy();

    public static ServiceManagerProxy instance() {
        return INSTANCE;
    }

    @Override
    public <T> T getService(Class<T> clazz) {
        return ServiceFactory.getServiceOrNull(clazz);
    }
}
