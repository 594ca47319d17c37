/*
 * Stands in for the maker's SmartRouter library's entry point (com.bytedance.router.SmartRouter),
 * which can't be had: buildRoute gives the stand-in RouteBuilder for a route URL, as Router.build.
 */
package com.bytedance.router;

import android.content.Context;

public class SmartRouter {
    public static RouteBuilder buildRoute(Context context, String url) {
        return Router.build(context, url);
    }
}
