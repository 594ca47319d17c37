package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's Ad (not served by the registry; no ad network
 * here): an ad of a placement.
 */
public interface Ad {
    String getPlacementId();
}
