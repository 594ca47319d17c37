/*
 * Starts the TTNet networking stack, drawing every dependency from the NetConfigProvider given to
 * the constructor. init runs the optional wrapper initializer, registers the TTNet dependency,
 * turns on debug mode in debug builds, preloads the Cronet kernel, starts TTNet, and then enables
 * network config and HttpManager interceptors. The Cronet preload and the final enabling run only
 * when NetFeature reports networking as supported.
 */
package com.bytedance.ttnet_wrapper;

import android.app.Application;
import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.debug.DebugSettings;
import com.bytedance.ttnet_wrapper.provider.NetConfigProvider;
import com.bytedance.ttnet_wrapper.depend.AppInfoAdapter;
import com.bytedance.ttnet_wrapper.depend.WrapperInitializer;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.utils.NetFeature;

public class NetBootstrapImpl implements NetBootstrap {
    @Override
    public boolean isInitialized() {
        return initialized;
    }

    public boolean initialized = false;
    public boolean started = false;

    //依赖配置
    public NetConfigProvider config;

    /**
     * 构造函数
     *
     * @param netConfig
     */
    public NetBootstrapImpl(NetConfigProvider netConfig) {
        config = netConfig;
    }

    /**
     *  net bootstrap init
     */
    @Override
    public void init(Context context) {
        // The cast requires the application context to be an Application; any other Context type
        // throws ClassCastException here.
        Application applicationContext = (Application) context.getApplicationContext();
        WrapperInitializer wrapperInitializer = config.getWrapperInitializer();
        if (wrapperInitializer != null) {
            // Stays false when no wrapper initializer is configured or when it fails. TTNet's own
            // startup below never changes it.
            initialized = AppInfoAdapter.tryInit(config.getAppSettings(), wrapperInitializer);
        }
        com.bytedance.ttnet.TTNetInit.setTTNetDepend(config.getTTNetDepend());
        //debug
        if (GlobalState.DEBUG) {
            TTNetInit.setEnv(TTNetInit.ENV.DEBUG);
            DebugSettings.setDebugMode(context, true);
        }
        if (NetFeature.INSTANCE.isNetSupported()) {
            try {
                //预加载cronet内核
                TTNetInit.preInitCronetKernel();
            } catch (Exception e) {
                // A failed kernel preload is reported and swallowed, so the TTNet initialization
                // below still runs.
                ErrorReporter.report(e);
            }
        }
        TTNetInit.tryInitTTNet(context, applicationContext,
                config.getApiProvider(),
                config.getInterceptors(),
                config.getDnsProvider(),
                config.getCronetConfig()
        );
        if (NetFeature.INSTANCE.isNetSupported()) {
            com.bytedance.ttnet.config.NetworkConfig.getInstance(applicationContext).setEnabled(true);
            // Uses the same interceptor list passed to tryInitTTNet, so both request paths share
            // one configuration.
            com.bytedance.frameworks.baselib.network.http.HttpManager.configure(config.getInterceptors());
        }
        // Set only after every step above returns without throwing.
        started = true;
    }
}
