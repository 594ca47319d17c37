package com.ss.android.application.article.ad.handler;

/**
 * Marker interface without members.
 */
public interface AdMarker {

}
