package app.guard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

public final class NetworkStateChecker extends CallRouter.Handler {

    @Override
    public Object execute(int arg0, long arg1, String arg2, Object arg3) throws Throwable {
        Context context = AppContextHolder.instance().context();
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                        (String) NativeBridge.a(16777217, 0, 0L, "", new byte[0]));
                Method getActiveNetworkInfo = connectivityManager.getClass().getDeclaredMethod(
                        (String) NativeBridge.a(16777217, 0, 0L, "", new byte[0]));
                getActiveNetworkInfo.setAccessible(true);

                NetworkInfo networkInfo = (NetworkInfo) getActiveNetworkInfo.invoke(connectivityManager);
                if (networkInfo != null) {
                    Method isConnected = networkInfo.getClass().getDeclaredMethod(
                            (String) NativeBridge.a(16777217, 0, 0L, "", new byte[0]));
                    isConnected.setAccessible(true);
                    return ((Boolean) isConnected.invoke(networkInfo)).booleanValue();
                }
            } catch (Throwable t) {
                // ignore
            }
        }
        return Boolean.FALSE;
    }
}
