package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeContentAd (the SDK is not served by the registry): a
 * loaded native ad of the older ad formats. The stand-in AdLoader never loads one.
 */
public abstract class NativeContentAd {
}
