package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's NativeAd (not served by the registry; no ad
 * network here): a loaded native ad. Nothing loads one.
 */
public abstract class NativeAd {
}
