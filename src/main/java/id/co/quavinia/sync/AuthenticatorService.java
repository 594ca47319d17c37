/*
 * Bound service that creates one Authenticator when the service starts and returns that
 * authenticator's binder to each client that binds.
 */
package id.co.quavinia.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import id.co.quavinia.util.AppLogger;

public class AuthenticatorService extends Service{

    private Authenticator authenticator;

    @Override
    public void onCreate() {
        AppLogger.log("AuthenticatorService", "onCreate");
        // Built in onCreate, which Android runs before onBind, so onBind never finds it null.
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.log("AuthenticatorService", "onBind");
        return authenticator.getIBinder();
    }
}
