/*
 * Wraps one GoogleApiClient for the credentials API across a page's life. connect must run first,
 * since requestPhoneNumberHint does nothing while the client is null. release disconnects and
 * clears it, after which another connect is needed before the next hint request.
 */
package com.ss.android.application.social.account.google.credential;

import android.app.PendingIntent;
import android.content.IntentSender;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google's credential client for the phone-number hint: connect() builds the client on the page,
 * requestPhoneNumberHint() opens the picker, whose answer comes to the page's onActivityResult.
 */
public class GoogleCredentialHelper {

    private final FragmentActivity activity;
    private GoogleApiClient apiClient;

    public GoogleCredentialHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void connect(FragmentActivity host, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The client is built on the activity given to the constructor.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity).addApi(Auth.CREDENTIALS_API);
        if (callbacks != null) {
            builder.addConnectionCallbacks(callbacks);
        }
        if (failedListener != null) {
            builder.addOnConnectionFailedListener(failedListener);
        }
        apiClient = builder.build();
        // Connecting is asynchronous; the outcome arrives through the optional callbacks added
        // above.
        apiClient.connect();
    }

    public void requestPhoneNumberHint(FragmentActivity host, int requestCode) {
        // Before connect or after release, no picker opens and no result will come back.
        if (apiClient == null) {
            return;
        }
        // Asks only for phone-number hints.
        HintRequest hintRequest = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(apiClient, hintRequest);
        try {
            host.startIntentSenderForResult(intent.getIntentSender(), requestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // When the picker cannot be started, the host page is closed.
            host.finish();
        }
    }

    public void release(FragmentActivity host) {
        if (apiClient != null) {
            apiClient.disconnect();
            // Clearing the field makes a second release do nothing and blocks hint requests until
            // connect runs again.
            apiClient = null;
        }
    }
}
