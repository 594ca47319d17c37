package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK's InitializationStatus (the SDK is not served by the
 * registry): handed to the listener when initialization completes.
 */
public interface InitializationStatus {
}
