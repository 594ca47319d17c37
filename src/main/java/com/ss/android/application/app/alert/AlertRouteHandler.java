/*
 * Claims sslocal alert and rate links from the router and passes the whole link to one
 * AlertHandler shared by the process.
 */
package com.ss.android.application.app.alert;

import android.content.Context;

import com.bytedance.i18n.router.RouteParam;
import com.bytedance.i18n.router.impl.RouteHandler;
import com.bytedance.i18n.service.ServiceBinding;

/**
 * sslocal://alert and sslocal://rate links: the alert or the star rating over the current page.
 */
@ServiceBinding(RouteHandler.class)
public class AlertRouteHandler implements RouteHandler {
    private static AlertHandler alertHandler;

    /**
     * Made on the first call and kept after that; synchronized so that two threads make only one
     * handler, and the contexts of later calls are not used.
     */
    public static synchronized AlertHandler getAlertHandler(Context context) {
        if (alertHandler == null) {
            alertHandler = new AlertHandler(context);
        }
        return alertHandler;
    }

    @Override
    public boolean canHandle(RouteParam routeParam) {
        return "sslocal".equals(routeParam.getScheme2())
                && ("alert".equals(routeParam.getHost2()) || "rate".equals(routeParam.getHost2()));
    }

    @Override
    public boolean openPackage(Context context, RouteParam routeParam) {
        getAlertHandler(context).openUrl(routeParam.getUri().toString());
        // True: the link counts as handled whatever openUrl does with it.
        return true;
    }
}
