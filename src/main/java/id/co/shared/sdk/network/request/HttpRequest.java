/*
 * Subclasses the library request only to swap in a default listener when the caller passes none.
 * The method number and the chosen listener go straight to the superclass constructor, and every
 * later callback reaches whichever listener was picked.
 */
package id.co.shared.sdk.network.request;

import android.util.Log;

import id.co.common.lib.net.http.HttpResponse;
import id.co.common.lib.net.http.HttpResponseListener;

/**
 * A request of the given kind (1 a GET), as in id.co.common.lib.net.http.HttpRequest; without a
 * listener its outcome is only logged.
 */
public class HttpRequest extends id.co.common.lib.net.http.HttpRequest {

    public HttpRequest(int method, HttpResponseListener listener) {
        // The null check sits inside the super call itself, because a Java constructor can run
        // nothing before calling super.
        super(method, listener != null ? listener : new HttpResponseListener() {
            @Override
            public void onProgress(id.co.common.lib.net.http.HttpRequest request, int percentageCompleted, double bytePerSec) {
                Log.d("HttpRequest", "progress: " + percentageCompleted);
            }

            @Override
            public void onResponse(id.co.common.lib.net.http.HttpRequest request, int errorCode, HttpResponse response) {
                Log.d("HttpRequest", "sent: " + response.getStatus());
            }

            @Override
            public void onError(id.co.common.lib.net.http.HttpRequest request, int status) {
                Log.d("HttpRequest", "failed: " + status);
            }
        });
    }
}
