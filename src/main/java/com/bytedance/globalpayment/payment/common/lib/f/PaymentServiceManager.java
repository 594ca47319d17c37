/*
 * Process-wide holder for the payment services: getInstance builds one PaymentServiceManager
 * lazily, and each getter creates its default implementation on first call and caches it in a
 * public static volatile field. Because the fields are static and public, assigning one before its
 * getter first runs makes the getter return that object instead of the default. initialize builds
 * the settings manager, whose constructor may start a settings fetch on the IO executor, then
 * hands the app config's event logger, if any, to the tracker registry.
 */
package com.bytedance.globalpayment.payment.common.lib.f;

import com.bytedance.globalpayment.payment.common.lib.b.AppConfig;
import com.bytedance.globalpayment.payment.common.lib.f.a.DefaultAppSettingsProvider;
import com.bytedance.globalpayment.payment.common.lib.f.a.DefaultExecutorProvider;
import com.bytedance.globalpayment.payment.common.lib.f.a.DefaultHttpSender;
import com.bytedance.globalpayment.payment.common.lib.f.a.DefaultLogger;
import com.bytedance.globalpayment.payment.common.lib.f.a.DefaultNetworkClient;
import com.bytedance.globalpayment.payment.common.lib.f.a.DefaultSettingsManager;
import com.bytedance.globalpayment.payment.common.lib.f.a.DefaultTrackerRegistry;
import com.bytedance.globalpayment.payment.common.lib.f.b.AppSettingsProvider;
import com.bytedance.globalpayment.payment.common.lib.f.b.ExecutorProvider;
import com.bytedance.globalpayment.payment.common.lib.f.b.HttpSender;
import com.bytedance.globalpayment.payment.common.lib.f.b.Logger2;
import com.bytedance.globalpayment.payment.common.lib.f.b.NetworkClient;
import com.bytedance.globalpayment.payment.common.lib.f.b.SettingsManager;
import com.bytedance.globalpayment.payment.common.lib.f.b.TrackerRegistry;

public class PaymentServiceManager implements PaymentService {

    /**
     * Set by getInstance; volatile, so a thread that sees it non-null also sees the fully
     * constructed object.
     */
    public static volatile PaymentService instance;

    public static volatile HttpSender httpSender;

    public static volatile TrackerRegistry trackerRegistry;

    public static volatile SettingsManager settingsManager;

    public static volatile AppSettingsProvider appSettingsProvider;

    public static volatile Logger2 iapLogger;
    public static volatile Logger2 ecommerceLogger;

    public static volatile NetworkClient networkClient;

    public static volatile ExecutorProvider executorProvider;

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the class lock stops two threads that both saw null from creating two
     * instances.
     */
    public static PaymentService getInstance() {
        if (instance == null) {
            synchronized (PaymentServiceManager.class) {
                if (instance == null) {
                    instance = new PaymentServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Short alias for getInstance.
     */
    public static PaymentService get() {
        return getInstance();
    }

    @Override
    public void initialize() {
        // Called for its side effect: constructing DefaultSettingsManager runs fetchSettings,
        // which starts the fetch once if the config has a settings URL.
        getSettingsManager();
        AppConfig appConfig = getAppSettingsProvider().getAppConfig();
        // Without an app-supplied logger the registry keeps its default AppLogReporter.
        if (appConfig != null && appConfig.eventLogger != null) {
            getTrackerRegistry().setTracker(appConfig.eventLogger);
        }
    }

    @Override
    public ExecutorProvider getExecutorProvider() {
        // The second null check under the lock makes concurrent first calls create one provider;
        // the same pattern repeats in every getter below.
        if (executorProvider == null) {
            synchronized (this) {
                if (executorProvider == null) {
                    executorProvider = new DefaultExecutorProvider();
                }
            }
        }
        return executorProvider;
    }

    @Override
    public HttpSender getHttpSender() {
        if (httpSender == null) {
            synchronized (this) {
                if (httpSender == null) {
                    httpSender = new DefaultHttpSender();
                }
            }
        }
        return httpSender;
    }

    @Override
    public Logger2 getIapLogger() {
        if (iapLogger == null) {
            synchronized (this) {
                if (iapLogger == null) {
                    // The tag becomes GlobalPayment-IAP through DefaultLogger's constructor.
                    iapLogger = new DefaultLogger("IAP");
                }
            }
        }
        return iapLogger;
    }

    @Override
    public Logger2 getEcommerceLogger() {
        if (ecommerceLogger == null) {
            synchronized (this) {
                if (ecommerceLogger == null) {
                    // The tag becomes GlobalPayment-ECommerce.
                    ecommerceLogger = new DefaultLogger("ECommerce");
                }
            }
        }
        return ecommerceLogger;
    }

    @Override
    public NetworkClient getNetworkClient() {
        if (networkClient == null) {
            synchronized (this) {
                if (networkClient == null) {
                    networkClient = new DefaultNetworkClient();
                }
            }
        }
        return networkClient;
    }

    @Override
    public SettingsManager getSettingsManager() {
        if (settingsManager == null) {
            synchronized (this) {
                if (settingsManager == null) {
                    // The constructor calls back into getAppSettingsProvider and
                    // getExecutorProvider while this monitor is held, which works because Java
                    // monitors are reentrant for the same thread.
                    settingsManager = new DefaultSettingsManager();
                }
            }
        }
        return settingsManager;
    }

    @Override
    public AppSettingsProvider getAppSettingsProvider() {
        if (appSettingsProvider == null) {
            synchronized (this) {
                if (appSettingsProvider == null) {
                    appSettingsProvider = new DefaultAppSettingsProvider();
                }
            }
        }
        return appSettingsProvider;
    }

    @Override
    public TrackerRegistry getTrackerRegistry() {
        if (trackerRegistry == null) {
            synchronized (this) {
                if (trackerRegistry == null) {
                    trackerRegistry = new DefaultTrackerRegistry();
                }
            }
        }
        return trackerRegistry;
    }
}
