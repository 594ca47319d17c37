/*
 * Wraps a GoogleSignInClient. init builds the client, asking for the e-mail and, when a server
 * client id is found, an id token. signIn starts the account chooser and calls init with no id
 * itself if no client exists yet. handleActivityResult turns the chooser's answer into a result or
 * a cancel. The client field is the state the steps share: disconnect clears it, and signOut with
 * no client reports success at once.
 */
package com.ss.android.application.social.account.thirdparty.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

/**
 * The Google sign-in through Play services: each step first checks that Play services are on the
 * device (else GooglePlayServicesNotAvailableException). The account chooser answers on request
 * code 64207; backing out of it is a cancel.
 */
public class GoogleCredentialHelper {
    /**
     * Both signIn and handleActivityResult use this code, and handleActivityResult ignores every
     * other code, so a page can pass all of its results through.
     */
    public static final int REQUEST_CODE_SIGN_IN = 64207;

    public interface GoogleLoginCallback {
        void onSignInResult(GoogleSignInResult result);

        void onSignInCancel();
    }

    private final Activity activity;
    private GoogleSignInClient client;

    public GoogleCredentialHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * serverClientId (else ext_json's "server_client_id") asks for an id token for the account
     * server.
     */
    public void init(Activity activity, String serverClientId, String extJson) throws GooglePlayServicesNotAvailableException {
        checkAvailable(activity);
        // The JSON is read only when no id was passed in. A malformed string or a missing key
        // leaves the id null, so no id token is asked for.
        if (serverClientId == null && !TextUtils.isEmpty(extJson)) {
            try {
                serverClientId = new JSONObject(extJson).optString("server_client_id", null);
            } catch (Exception e) {
                serverClientId = null;
            }
        }
        GoogleSignInOptions.Builder options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail();
        if (!TextUtils.isEmpty(serverClientId)) {
            options.requestIdToken(serverClientId);
        }
        client = GoogleSignIn.getClient(activity, options.build());
    }

    public void signIn() throws GooglePlayServicesNotAvailableException {
        checkAvailable(activity);
        // Without an earlier init, the client asks only for the e-mail, the same as init with two
        // nulls.
        if (client == null) {
            init(activity, null, null);
        }
        activity.startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, GoogleLoginCallback callback)
            throws GooglePlayServicesNotAvailableException {
        if (requestCode != REQUEST_CODE_SIGN_IN) {
            return;
        }
        checkAvailable(activity);
        // A null intent counts as a cancel, and so does a failed result whose status is
        // SIGN_IN_CANCELLED. Any other failure still goes to onSignInResult, where the caller
        // checks isSuccess.
        GoogleSignInResult result = data == null ? null : Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result == null || (!result.isSuccess() && result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED)) {
            callback.onSignInCancel();
            return;
        }
        callback.onSignInResult(result);
    }

    /**
     * Forgets the chosen account, so that the next sign-in asks again.
     */
    public void signOut(final ResultCallback<Status> callback) {
        if (client == null) {
            // No client means no sign-in was made through this helper, so success is reported
            // without a call.
            callback.onResult(Status.RESULT_SUCCESS);
            return;
        }
        // Task success maps to RESULT_SUCCESS and any failure to RESULT_INTERNAL_ERROR. The
        // callback runs when the task completes, not before signOut returns.
        client.signOut().addOnCompleteListener(task ->
                callback.onResult(task.isSuccessful() ? Status.RESULT_SUCCESS : Status.RESULT_INTERNAL_ERROR));
    }

    public void disconnect(Activity activity) throws GooglePlayServicesNotAvailableException {
        checkAvailable(activity);
        // Dropping the client makes the next signIn build a fresh one through init.
        client = null;
    }

    private static void checkAvailable(Context context) throws GooglePlayServicesNotAvailableException {
        // Any code other than SUCCESS is thrown inside the exception, so the caller can read the
        // reason.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (code != ConnectionResult.SUCCESS) {
            throw new GooglePlayServicesNotAvailableException(code);
        }
    }
}
