/*
 * On application creation, stores the Application for permission handling, starts the start
 * protector and network monitoring, and then sets up routing. Routing setup covers both router
 * objects, the layer holder, debug mode (off in release builds), the schemes the Router accepts,
 * and a rewrite map from the old topic-detail routes to their v2 routes.
 */
package com.ss.android.article.pagenewark.boot.appname;

import android.app.Application;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.calloflayer.core.ApplicationHolder;
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager;
import com.bytedance.i18n.router.impl.RouterManager;
import com.bytedance.router.Router;
import com.ss.android.application.app.permission.AppPermissions;
import com.ss.android.application.config.AppConfigurer;
import com.ss.android.application.startprotector.StartProtector;
import com.ss.android.network.utils.NetworkStatusMonitor;

import java.util.HashMap;
import java.util.Map;

/**
 * App初始化，主要负责各个SDK、组件等初始化操作
 */
public class AppInitializer implements AppConfigurer.Callback {

    @Override
    public void onAppCreate(Application application) {
        AppPermissions.application = application;
        StartProtector.getInstance().init(application);
        // 初始化网络监听
        NetworkStatusMonitor.start();

        initSdks(application);
    }

    private void initSdks(Application application) {
        Router.init(application);
        RouterManager.INSTANCE.init(application);

        ApplicationHolder.INSTANCE.init(application, LayerConfigManager.INSTANCE);
        if (GlobalState.isRelease) {
            Router.setDebug(false);
        }
        // The main scheme is built from the app id: an appId of 3817 gives "snssdk3817", matching
        // the keys of the rewrite map below. "sslocal" and "snssdk" are added as other schemes.
        Router.setScheme("snssdk" + GlobalState.appId).setOtherSchemes(new String[]{"sslocal", "snssdk"});

        // 需要路由转换的路由
        Map<String, String> routerMap = new HashMap<>();
        // Each old topic_detail route, under both the snssdk3817 and sslocal schemes, maps to its
        // topic_detail_v2 counterpart.
        routerMap.put("snssdk3817://buzz/topic_detail", "snssdk3817://buzz/topic_detail_v2");
        routerMap.put("sslocal://buzz/topic_detail", "sslocal://buzz/topic_detail_v2");
        Router.setRewriteMap(routerMap);
    }
}
