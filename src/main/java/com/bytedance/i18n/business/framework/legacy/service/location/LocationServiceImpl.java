/*
 * Gives the newest last-known location of all enabled providers. It gives null when there is no
 * app context, when neither coarse nor fine location permission is held, or when there is no
 * location manager. With refresh it also asks the network provider for one update, whose callback
 * does nothing. That newer location only shows up through getLastKnownLocation on a later call.
 */
package com.bytedance.i18n.business.framework.legacy.service.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.framework.AppInit;

/**
 * The newest last-known fix of the device's location providers, when the app holds a location
 * permission. A refresh asks the network provider for one update; its fix is read the next time.
 */
@ServiceBinding(LocationService.class)
public final class LocationServiceImpl implements LocationService {
    @Override
    public Location getLocation(boolean refresh) {
        Context context = AppInit.appContext;
        // Either permission is enough; null comes back only when both are missing.
        if (context == null
                || (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest location by time wins: readings at times 100 and 250 give the one at
                // 250, and on a tie the first one found is kept.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (refresh && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, location -> { }, context.getMainLooper());
            }
        } catch (SecurityException e) {
            // A SecurityException returns whatever location was found before it was thrown,
            // possibly null.
            return best;
        }
        return best;
    }
}
