/*
 * Routing contract taking any Object target plus a boolean settings preference getter.
 */
package com.ss.android.buzz.router;

import com.ss.android.framework.settings.SettingsModel;

public interface BuzzRouter {
    void route(Object routingTarget);

    SettingsModel.BooleanPreference getRouteTarget();
}
