/*
 * Starts GcmTokenRegisterService whenever Firebase reports that the instance ID token has been
 * refreshed.
 */
package id.co.quavinia.service;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class GcmInstanceIDListenerService extends FirebaseInstanceIdService{

    @Override
    public void onTokenRefresh() {
        startService(new Intent(GcmInstanceIDListenerService.this, GcmTokenRegisterService.class));
    }

}
