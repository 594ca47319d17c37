package id.co.sdk.base.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Facts about the device: its id (Android's id of the app on this device).
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
