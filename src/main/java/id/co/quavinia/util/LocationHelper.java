package id.co.quavinia.util;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The reader's location for the local news: started, it keeps the network provider's last
 * location (the GPS provider's when only that one is on) in the app's shared preferences
 * ("location": lat and lon) until released.
 */
public class LocationHelper implements LocationListener {

    private final Context context;
    private final LocationManager manager;

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationHelper create(Context context) {
        return new LocationHelper(context);
    }

    /** A location provider is switched on. */
    public boolean isEnabled() {
        return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void start(Context context) throws SecurityException {
        if (isEnabled()) {
            String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            manager.requestLocationUpdates(provider, 600000L, 1000f, this);
        }
    }

    /** Asks the reader to switch a provider on (the system's location settings). */
    public void request() {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void release() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        context.getSharedPreferences("location", Context.MODE_PRIVATE).edit()
                .putString("lat", String.valueOf(location.getLatitude()))
                .putString("lon", String.valueOf(location.getLongitude())).apply();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
