/*
 * Bound as the NetworkInitService. init hands the application and a new NetworkClientConfig to the
 * networking facade, then schedules the rest of the startup on a network executor.
 * ensureInitialized is synchronized and checks the initialized flag, which is set only after every
 * step has finished. As a result, concurrent callers run the startup once: clearing request
 * options, creating the config service, installing Cronet and starting the facade, in that order.
 */
package com.ss.android.framework.retrofit;

import android.app.Application;

import com.bytedance.i18n.business.framework.legacy.service.config.ConfigService;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkInitService;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.ttnet_wrapper.TTNetFacade;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.statistics.RequestOptions;
import com.ss.android.framework.retrofit.cronet.CronetManager;
import com.ss.android.network.threadpool.NetworkExecutors;

@ServiceBinding(value = NetworkInitService.class)
public class NetworkInitializer implements NetworkInitService {
    /**
     * Set only inside ensureInitialized, once all the startup steps have completed.
     */
    public boolean initialized = false;

    private void initInBackground() {
        ensureInitialized();
    }

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public synchronized void ensureInitialized() {
        if (!this.initialized) {
            ServiceFactory.getService(RequestOptions.class).clear();
            // Only looked up so the service gets created.
            ServiceFactory.getServiceOrNull(ConfigService.class);
            // Cronet is installed before the facade is started.
            CronetManager.install();
            TTNetFacade.INSTANCE.startup();
            this.initialized = true;
        }
    }

    @Override
    public void init(Application application) {
        // Does nothing once startup has finished. Facade init runs on the calling thread and the
        // remaining startup runs in the background.
        if (!this.initialized) {
            TTNetFacade.INSTANCE.init(BaseApplication.getApplication(), new NetworkClientConfig());
            NetworkExecutors.execute(new Runnable() {
                @Override
                public void run() {
                    NetworkInitializer.this.initInBackground();
                }
            });
        }
    }
}
