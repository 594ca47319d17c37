package id.co.quavinia.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import id.co.quavinia.R;

/**
 * Whether the device is online; when it is not, the user is told so.
 */
public class ConnectionChecker {

    public static boolean check(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        if (!connected) {
            Toast.makeText(context, R.string.connection_none, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
